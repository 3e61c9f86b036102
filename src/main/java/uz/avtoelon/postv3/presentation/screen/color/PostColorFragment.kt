/*
 * Shows the color parameter step as a RecyclerView with a progress view and a skip button, backed
 * by a Koin PostColorViewModel that receives this screen's screenData. The same view model serves
 * as both the LiveData provider and the controller. Clicks, retry and skip go to it, and its list
 * state drives the adapter and the progress view. Loading starts from onResume only while the
 * adapter is empty, and navigation and the second-stage finish signal are forwarded to
 * sharedController.
 */
package uz.avtoelon.postv3.presentation.screen.color

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.sdk.util.domain.model.Padding
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.setPadding
import kz.albevo.sdk.util.extension.view.show

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.PostAdvertScreenFragment
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation.GoForward
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation.PostClose
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation.PostFinish
import uz.avtoelon.postv3.presentation.screen.color.adapter.PostColorAdapter
import uz.avtoelon.postv3.presentation.screen.list.adapter.PostListDividerItemDecoration
import uz.avtoelon.postv3.presentation.screen.list.adapter.PostListOffsetItemDecoration
import uz.avtoelon.postv3.presentation.screen.list.model.PostParametersListState
import uz.avtoelon.postv3.presentation.screen.list.model.PostParametersListState.Failed
import uz.avtoelon.postv3.presentation.screen.list.model.PostParametersListState.Loading
import uz.avtoelon.postv3.presentation.screen.list.model.PostParametersListState.PostParameters
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.scrollToSelectedItem

internal class PostColorFragment : PostAdvertScreenFragment(), View.OnClickListener {

    private val postListViewModel: PostColorViewModel by viewModel { parametersOf(screenData) }

    private lateinit var progressView: View

    private lateinit var recyclerView: RecyclerView

    private lateinit var adapter: PostColorAdapter
    private lateinit var skipButton: Button

    /**
     * Both resolve to postListViewModel; the split only narrows which members each caller sees.
     */
    private val liveDataProvider: PostColorContract.LiveDataProvider by lazy { postListViewModel }
    private val controller: PostColorContract.Controller by lazy { postListViewModel }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_new_post_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        observeLiveData()
    }

    /**
     * The adapter is set in onViewCreated, which runs before onResume. Parameters are requested
     * only while the adapter has no items, so returning to a filled screen does not reload it.
     */
    override fun onResume() {
        super.onResume()
        if (adapter.isEmpty()) {
            controller.onStart()
        }
    }

    /**
     * Only the skip button is handled; a null view or any other id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            skipButton.id -> controller.onSkipButtonClick()
        }
    }

    /**
     * A retry from the error handling of PostAdvertScreenFragment is passed on to the view model.
     */
    override fun onErrorRetryClick() {
        controller.onRetryClick()
    }

    private fun initViews(view: View) {
        progressView = view.findViewById(R.id.fragment_post_list_progress)
        recyclerView = view.findViewById(R.id.fragment_post_list_recyclerview)
        skipButton = view.findViewById(R.id.fragment_post_list_skip_button)

        // The adapter gets the controller, so item clicks go straight to the view model.
        adapter = PostColorAdapter(controller)

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The divider is the first decoration, and handlePostParameters relies on this count when
        // it decides whether to add the offset decoration.
        recyclerView.addItemDecoration(PostListDividerItemDecoration(requireContext()))
        recyclerView.adapter = adapter

        skipButton.setOnClickListener(this)

        val paddingValue = resources.getDimensionPixelSize(R.dimen.view_padding_64x)
        recyclerView.setPadding(Padding(bottom = paddingValue))
    }

    private fun observeLiveData() {
        liveDataProvider.postParametersLiveData.observe(viewLifecycleOwner, ::handlePostParameters)
        liveDataProvider.postNavigationLiveData.observeOnce(viewLifecycleOwner, ::handlePostNavigation)
        liveDataProvider.finishSecondStagePostLiveData.observeOnce(viewLifecycleOwner) { handleTwoStage() }
    }

    private fun handlePostParameters(postParametersState: PostParametersListState) {
        when (postParametersState) {
            is PostParameters -> {
                // The offset decoration is added only while at most the divider is present. With a
                // count of 1 it is added, making the count 2, so later PostParameters states see 2
                // and add nothing, and repeated updates never stack offsets.
                if (postParametersState.shouldAddItemOffset) {
                    if (recyclerView.itemDecorationCount <= 1) {
                        recyclerView.addItemDecoration(PostListOffsetItemDecoration(requireContext()))
                    }
                }
                adapter.submitItems(postParametersState.listItems)
                // Scrolls to the selected entry among the submitted items before the progress view
                // is hidden.
                recyclerView.scrollToSelectedItem(postParametersState.listItems)
                progressView.gone()
            }
            is Failed -> progressView.gone()
            is Loading -> progressView.show()
        }
    }

    /**
     * Each navigation variant maps to one sharedController call; GoForward passes the next screen
     * and its progress along.
     */
    private fun handlePostNavigation(navigation: PostRegularNavigation) {
        when (navigation) {
            is GoForward -> sharedController.onOpenScreen(
                navigation.screenData, navigation.postScreenProgress
            )

            is PostFinish -> sharedController.onPostFinish()

            is PostClose -> sharedController.onPostClose()
        }
    }

    /**
     * Asks sharedController to send the advert in its second stage when the view model emits the
     * finish signal.
     */
    private fun handleTwoStage() {
        sharedController.onSendAdvertInSecondStage()
    }
}
