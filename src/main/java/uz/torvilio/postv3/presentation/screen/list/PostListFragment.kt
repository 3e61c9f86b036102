/*
 * Shows the list of post parameters with a progress view and a skip button, and passes user
 * actions to its view model. The view model is reached through two lazily read interface views,
 * one for the LiveData streams and one for the controller calls. The views and adapter are built
 * before the observers are attached, and onResume starts loading only while the adapter is empty.
 * Parameter states fill the list, navigation events go to the shared controller, and button states
 * show or hide the skip button.
 */
package uz.torvilio.postv3.presentation.screen.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.torvilio.R
import uz.torvilio.postv3.presentation.PostAdvertScreenFragment
import uz.torvilio.postv3.presentation.model.PostRegularButtonState
import uz.torvilio.postv3.presentation.model.PostRegularNavigation
import uz.torvilio.postv3.presentation.screen.list.adapter.PostListAdapter
import uz.torvilio.postv3.presentation.screen.list.adapter.PostListDividerItemDecoration
import uz.torvilio.postv3.presentation.screen.list.adapter.PostListOffsetItemDecoration
import uz.torvilio.postv3.presentation.screen.list.model.PostParametersListState
import uz.torvilio.postv3.presentation.screen.sectionlist.model.scrollToSelectedItem

/**
 * initViews adds exactly one divider decoration, so a count at or below this value means the
 * offset decoration has not been added yet.
 */
private const val DIVIDER_DECORATION_COUNT = 1

internal class PostListFragment : PostAdvertScreenFragment(), View.OnClickListener {

    /**
     * The fragment's screenData is passed to the view model as a Koin parameter.
     */
    internal val postListViewModel: PostListViewModel by viewModel {
        parametersOf(screenData)
    }

    private val liveDataProvider: PostListContract.LiveDataProvider by lazy {
        postListViewModel
    }

    private val controller: PostListContract.Controller by lazy {
        postListViewModel
    }

    private lateinit var adapter: PostListAdapter

    private lateinit var recyclerView: RecyclerView
    private lateinit var progressView: View
    private lateinit var skipButton: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.fragment_new_post_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initViews must run first, because the handlers use the lateinit views and adapter that
        // it sets.
        this.initViews(view)
        this.observeLiveData()
    }

    override fun onResume() {
        super.onResume()

        // The adapter is recreated with each new view, so a new view loads again, while a resumed
        // view that still shows items does not.
        if (adapter.isEmpty()) {
            controller.onStart()
        }
    }

    override fun onClick(v: View?) {
        // Only the skip button is registered with this listener, and the id check keeps any other
        // view from triggering a skip.
        if (v?.id == skipButton.id) {
            controller.onSkipButtonClick()
        }
    }

    override fun onErrorRetryClick() {
        controller.onRetryClick()
    }

    private fun initViews(view: View) {
        progressView = view.findViewById(R.id.fragment_post_list_progress)
        recyclerView = view.findViewById(R.id.fragment_post_list_recyclerview)
        skipButton = view.findViewById(R.id.fragment_post_list_skip_button)

        // The adapter reports item clicks straight to the controller.
        adapter = PostListAdapter(controller)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(PostListDividerItemDecoration(requireContext()))
        recyclerView.adapter = adapter

        skipButton.setOnClickListener(this)
    }

    private fun observeLiveData() {
        liveDataProvider.postParametersLiveData.observe(viewLifecycleOwner, ::handlePostParameters)
        liveDataProvider.postNavigationLiveData.observeOnce(viewLifecycleOwner, ::handlePostNavigation)
        liveDataProvider.postButtonStateLiveData.observe(viewLifecycleOwner, ::handleButtonState)
    }

    private fun handlePostParameters(postParametersState: PostParametersListState) {
        when (postParametersState) {
            is PostParametersListState.Loading -> progressView.show()
            is PostParametersListState.Failed -> {
                // Failed only hides the progress view here, and the list keeps any items it
                // already shows.
                progressView.gone()
            }
            is PostParametersListState.PostParameters -> {
                if (postParametersState.shouldAddItemOffset) {
                    val currentItemDecorationCount = recyclerView.itemDecorationCount
                    // This check keeps offsets from stacking: the first list with an offset sees a
                    // count of 1 and adds the decoration, which makes the count 2, so later lists
                    // add nothing.
                    if (currentItemDecorationCount <= DIVIDER_DECORATION_COUNT) {
                        recyclerView.addItemDecoration(PostListOffsetItemDecoration(requireContext()))
                    }
                }

                adapter.submitItems(postParametersState.listItems)
                // The scroll runs after submitItems and gets the same list, so it works from the
                // items just shown.
                recyclerView.scrollToSelectedItem(postParametersState.listItems)

                progressView.gone()
            }
        }
    }

    private fun handlePostNavigation(navigation: PostRegularNavigation) {
        when (navigation) {
            is PostRegularNavigation.GoForward -> sharedController.onOpenScreen(navigation.screenData, navigation.postScreenProgress)
            is PostRegularNavigation.PostFinish -> sharedController.onPostFinish()
            is PostRegularNavigation.PostClose -> sharedController.onPostClose()
        }
    }

    private fun handleButtonState(buttonState: PostRegularButtonState) {
        when (buttonState) {
            // Any other button state falls through to the empty branch and leaves the skip button
            // as it is.
            PostRegularButtonState.Visible -> skipButton.show()
            PostRegularButtonState.Gone -> skipButton.gone()
            else -> {}
        }
    }
}
