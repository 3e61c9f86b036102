/*
 * Shows a list of post parameters and forwards the user's choices to a view model. That view model
 * serves as both the data provider and the controller. initViews must run before observeLiveData,
 * because the observers touch the lateinit views that initViews assigns. onResume asks the
 * controller to start loading only while the adapter holds no items. List states drive the
 * progress view and the adapter. Button states control the skip button. Navigation and
 * second-stage events are passed on to sharedController from the base class.
 */
package uz.avtoelon.postv3.presentation.screen.list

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
import uz.avtoelon.postv3.presentation.model.PostRegularButtonState
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.postv3.presentation.screen.list.adapter.PostListAdapter
import uz.avtoelon.postv3.presentation.screen.list.adapter.PostListDividerItemDecoration
import uz.avtoelon.postv3.presentation.screen.list.adapter.PostListOffsetItemDecoration
import uz.avtoelon.postv3.presentation.screen.list.model.PostParametersListState
import uz.avtoelon.postv3.presentation.screen.sectionlist.OnPostParameterListItemClickListener
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.scrollToSelectedItem

/**
 * Equals the single divider decoration added in initViews, so a count at or below this means the
 * offset decoration has not been added yet.
 */
private const val DIVIDER_DECORATION_COUNT = 1

class PostListFragment : PostAdvertScreenFragment(), View.OnClickListener {

    /**
     * The screenData from the base class is handed to the view model's constructor as a Koin
     * parameter.
     */
    internal val postListViewModel by viewModel<PostListViewModel> { parametersOf(screenData) }

    /**
     * Both contracts resolve to the same view model instance, exposed through two separate
     * interfaces.
     */
    private val liveDataProvider: PostListContract.LiveDataProvider by lazy { postListViewModel }
    private val controller: PostListContract.Controller by lazy { postListViewModel }

    private lateinit var progressView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var skipButton: Button
    private lateinit var adapter: PostListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_post_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        observeLiveData()
    }

    override fun onResume() {
        super.onResume()
        // Loading starts only when the list is empty, so resuming with items already shown does
        // not request them again.
        if (adapter.isEmpty()) {
            controller.onStart()
        }
    }

    override fun onClick(v: View?) {
        // A null view or any id other than the skip button's is ignored.
        when (v?.id) {
            skipButton.id -> controller.onSkipButtonClick()
            else -> return
        }
    }

    override fun onErrorRetryClick() {
        controller.onRetryClick()
    }

    private fun initViews(view: View) {
        progressView = view.findViewById(R.id.fragment_post_list_progress)
        recyclerView = view.findViewById(R.id.fragment_post_list_recyclerview)
        skipButton = view.findViewById(R.id.fragment_post_list_skip_button)
        // The controller is cast to the click-listener type, so the view model must implement that
        // interface or this line throws at runtime.
        adapter = PostListAdapter(controller as OnPostParameterListItemClickListener)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(PostListDividerItemDecoration(requireContext()))
        recyclerView.adapter = adapter
        skipButton.setOnClickListener(this)
    }

    private fun observeLiveData() {
        liveDataProvider.postParametersLiveData.observe(viewLifecycleOwner, ::handlePostParameters)
        // Navigation and the second-stage finish go through observeOnce, while list and button
        // state use a plain observe.
        liveDataProvider.postNavigationLiveData.observeOnce(viewLifecycleOwner, ::handlePostNavigation)
        liveDataProvider.postButtonStateLiveData.observe(viewLifecycleOwner, ::handleButtonState)
        liveDataProvider.finishSecondStagePostLiveData.observeOnce(viewLifecycleOwner) { handleTwoStage() }
    }

    private fun handlePostParameters(postParametersState: PostParametersListState) {
        when (postParametersState) {
            is PostParametersListState.PostParameters -> {
                // With only the divider present, the count is 1, so the offset decoration is added
                // and the count becomes 2. Later states then fail the check, so the offset is
                // never added twice.
                if (postParametersState.shouldAddItemOffset && recyclerView.itemDecorationCount <= DIVIDER_DECORATION_COUNT) {
                    recyclerView.addItemDecoration(PostListOffsetItemDecoration(requireContext()))
                }
                adapter.submitItems(postParametersState.listItems)
                // Scrolling runs after submitting, using the same list, so it can reach the
                // selected entry.
                recyclerView.scrollToSelectedItem(postParametersState.listItems)
                progressView.gone()
            }
            is PostParametersListState.Failed -> progressView.gone()
            is PostParametersListState.Loading -> progressView.show()
        }
    }

    private fun handlePostNavigation(navigation: PostRegularNavigation) {
        // GoForward passes both its screen data and its progress value to the shared controller,
        // while the other cases take no arguments.
        when (navigation) {
            is PostRegularNavigation.GoForward -> sharedController.onOpenScreen(
                navigation.screenData,
                navigation.postScreenProgress
            )
            is PostRegularNavigation.PostFinish -> sharedController.onPostFinish()
            is PostRegularNavigation.PostClose -> sharedController.onPostClose()
        }
    }

    private fun handleButtonState(buttonState: PostRegularButtonState) {
        when (buttonState) {
            PostRegularButtonState.Visible -> skipButton.show()
            // Hiding the button also sets the recycler padding, using the 64x dimension as the
            // third Padding argument. Visible shows the button but leaves that padding unchanged.
            PostRegularButtonState.Gone -> {
                skipButton.gone()
                recyclerView.setPadding(
                    Padding(
                        null,
                        null,
                        resources.getDimensionPixelSize(R.dimen.view_padding_64x)
                    )
                )
            }
            else -> return
        }
    }

    /**
     * The event carries no data used here and only triggers the shared controller's second-stage
     * send.
     */
    private fun handleTwoStage() {
        sharedController.onSendAdvertInSecondStage()
    }
}
