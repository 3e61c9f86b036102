/*
 * Shows the category step of the post flow. It inflates the layout, binds a RecyclerView to
 * PostCategoryAdapter and renders the states emitted by PostCategoryViewModel. The same view model
 * is seen through two lazily cast interfaces: LiveDataProvider for observed state and Controller
 * for user and lifecycle events. Loading is requested from onResume while the adapter is empty.
 * Section states switch the progress and error views, and navigation events and rules-link taps
 * are handed to the activity-level shared controller.
 */
package uz.torvilio.postv3.presentation.screen.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.kolesadesign.errorview.ErrorViewWithAction
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hideKeyboard
import kz.albevo.sdk.util.extension.view.setUrlSpannable
import kz.albevo.sdk.util.extension.view.show
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import uz.torvilio.R
import uz.torvilio.postv3.domain.model.makeEmptyScreenProgress
import uz.torvilio.postv3.presentation.PostAdvertContract
import uz.torvilio.postv3.presentation.PostAdvertSharedViewModel
import uz.torvilio.postv3.presentation.model.PostCategoryNavigation
import uz.torvilio.postv3.presentation.screen.category.adapter.PostCategoryAdapter
import uz.torvilio.postv3.presentation.screen.category.model.SectionsState

class PostCategoryFragment : Fragment() {

    private lateinit var sectionsView: RecyclerView
    private lateinit var progressView: View
    private lateinit var rulesView: TextView
    private lateinit var adapter: PostCategoryAdapter
    private lateinit var errorView: ErrorViewWithAction

    /**
     * Koin's sharedViewModel scopes this to the host activity, so the instance outlives this
     * fragment and is the one the rest of the flow reports to.
     */
    private val sharedController: PostAdvertContract.SharedController by sharedViewModel<PostAdvertSharedViewModel>()
    private val postCategoryViewModel: PostCategoryViewModel by viewModel()
    /**
     * Both casts run on first access and throw ClassCastException if PostCategoryViewModel stops
     * implementing the matching contract interface.
     */
    private val liveDataProvider by lazy { postCategoryViewModel as PostCategoryContract.LiveDataProvider }
    private val controller by lazy { postCategoryViewModel as PostCategoryContract.Controller }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_new_post_category, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Reports an empty progress as soon as the view exists, before any section is loaded or
        // chosen.
        sharedController.onScreenProgress(
            makeEmptyScreenProgress(),
        )
        initViews(view)
        observeLiveData()
    }

    override fun onResume() {
        super.onResume()
        // The adapter is lateinit and set in initViews, which onViewCreated runs before any
        // onResume. Calling onStart only when the list is empty means a resume with sections
        // already shown does not reload them.
        if (adapter.isEmpty) {
            controller.onStart()
        }
    }

    private fun initViews(view: View) {
        sectionsView = view.findViewById(R.id.fragment_post_category_sections)
        progressView = view.findViewById(R.id.fragment_post_category_progress)
        rulesView = view.findViewById(R.id.fragment_post_category_rules)
        errorView = view.findViewById(R.id.fragment_post_category_error)

        sectionsView.layoutManager =
            LinearLayoutManager(requireContext())

        adapter = PostCategoryAdapter(
            controller,
        )

        sectionsView.adapter = adapter

        // Retry only calls the controller. The error view is hidden again when the next Loading or
        // Sections state arrives.
        errorView.setOnRetryButtonClickListener {
            controller.onRetryClick()
        }
    }

    private fun observeLiveData() {
        liveDataProvider.sectionsLiveData.observe(viewLifecycleOwner) {
            handleSectionsState(it)
        }
        // Navigation is observed through observeOnce, while sections and rules use plain observe.
        liveDataProvider.navigationLiveData.observeOnce(viewLifecycleOwner) {
            handleNavigation(it)
        }
        liveDataProvider.rulesUrlLiveData.observe(viewLifecycleOwner) {
            handleRules(it)
        }
    }

    private fun handleSectionsState(state: SectionsState) {
        when (state) {
            is SectionsState.Sections -> {
                progressView.gone()
                adapter.submitList(state.items)
                errorView.gone()
            }
            is SectionsState.Loading -> {
                // Loading hides the keyboard and leaves any items already submitted in the list.
                view?.hideKeyboard()
                progressView.show()
                errorView.gone()
            }
            is SectionsState.Failed -> {
                progressView.gone()
                errorView.show()
            }
        }
    }

    private fun handleNavigation(it: PostCategoryNavigation) {
        when (it) {
            is PostCategoryNavigation.OpenOldPost -> {
                // Refreshes every row before the shared controller takes over with the chosen
                // category id.
                adapter.notifyDataSetChanged()
                sharedController.onOpenOldPost(it.categoryId)
            }
            is PostCategoryNavigation.OpenScreen -> {
                sharedController.onOpenScreen(it.screen, it.postScreenProgress)
            }
        }
    }

    private fun handleRules(rulesUrl: String) {
        val fullRulesText = getString(R.string.fragment_post_category_rules)
        val highlightedRulesText = getString(R.string.fragment_post_category_rules_highlighted_words)

        // Passes the full rules text, the words to highlight and the URL. The click callback
        // forwards the same URL to the shared controller.
        rulesView.setUrlSpannable(
            fullRulesText,
            highlightedRulesText,
            rulesUrl
        ) {
            sharedController.onOpenRules(rulesUrl)
        }
    }
}
