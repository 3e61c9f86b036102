/*
 * Shows year periods in a RecyclerView and sends user actions to one view model, which serves as
 * both its data source and its controller. After the view is built, the fragment observes the
 * years state to fill the adapter and toggle a progress view, and it passes navigation events to
 * the shared controller. Loading starts on resume only while the adapter is empty, so coming back
 * to the screen keeps the list already shown.
 */
package uz.avtoelon.postv3.presentation.screen.year

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.PostAdvertScreenFragment
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.postv3.presentation.screen.list.adapter.PostListDividerItemDecoration
import uz.avtoelon.postv3.presentation.screen.year.adapter.PostYearPeriodAdapter
import uz.avtoelon.postv3.presentation.screen.year.model.PostYearViewState

class PostYearFragment: PostAdvertScreenFragment() {

    /**
     * Koin builds the view model with this screen's screenData as its parameter.
     */
    private val postYearViewModel by viewModel<PostYearViewModel> { parametersOf(screenData) }

    /**
     * Both lazy casts point to the same view model and fail with ClassCastException on first
     * access if it lacks that interface.
     */
    private val liveDataProvider by lazy { postYearViewModel as PostYearContract.LiveDataProvider }
    private val controller by lazy { postYearViewModel as PostYearContract.Controller }

    private lateinit var adapter: PostYearPeriodAdapter

    private lateinit var progressView: View
    private lateinit var recyclerView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_new_post_year, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews(view)

        observeLiveData()
    }

    /**
     * onResume runs after onViewCreated, so the lateinit adapter is already set here.
     */
    override fun onResume() {
        super.onResume()

        // Load the years only while nothing has been shown yet
        if (adapter.isEmpty()) {
            controller.onStart()
        }
    }

    /**
     * The base fragment's retry action for its error view is passed to the controller.
     */
    override fun onErrorRetryClick() {
        controller.onRetryClick()
    }

    private fun initViews(view: View) {
        progressView = view.findViewById(R.id.fragment_post_year_progress)

        recyclerView = view.findViewById(R.id.fragment_post_year_recyclerview)

        // The adapter gets the controller as its ItemClickListener, so year and period clicks go
        // straight to the view model.
        adapter = PostYearPeriodAdapter(controller)

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(PostListDividerItemDecoration(requireContext()))
        recyclerView.adapter = adapter
    }

    private fun observeLiveData() {
        // Bound to viewLifecycleOwner, so a recreated view observes again and gets the latest
        // state.
        liveDataProvider.yearsLiveData.observe(viewLifecycleOwner) { yearViewState ->
            handleYearsState(yearViewState)
        }

        liveDataProvider.postNavigationLiveData.observeOnce(viewLifecycleOwner) { navigation ->
            handlePostNavigation(navigation)
        }
    }

    private fun handleYearsState(yearsViewState: PostYearViewState) {
        // A Failed state only hides the progress view and leaves any items shown earlier in the
        // adapter.
        when (yearsViewState) {
            is PostYearViewState.YearPeriods -> {
                adapter.submitItems(yearsViewState.items)
                progressView.gone()
            }

            is PostYearViewState.Loading -> progressView.show()

            is PostYearViewState.Failed -> progressView.gone()
        }
    }

    private fun handlePostNavigation(navigation: PostRegularNavigation) {
        when (navigation) {
            is PostRegularNavigation.GoForward -> {
                // Opening the next screen also passes its progress value to the shared controller.
                sharedController.onOpenScreen(navigation.screenData, navigation.postScreenProgress)
            }

            is PostRegularNavigation.PostFinish -> {
                sharedController.onPostFinish()
            }

            is PostRegularNavigation.PostClose -> {
                sharedController.onPostClose()
            }
        }
    }

}
