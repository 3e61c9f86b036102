/*
 * Base fragment for picking a category, driving a CategoryView from three LiveData streams on a
 * view model that the subclass supplies. onViewCreated finds the view and registers the fragment
 * as its listener. onActivityCreated then attaches the observers, which relies on categoryView
 * already being set. onDestroyView removes those observers so the next view creation does not add
 * a second set. Reload clicks from the view are forwarded to the view model.
 */
package uz.avtoelon.category.presentation.common

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import kz.albevo.archextension.extensions.observe
import uz.avtoelon.category.presentation.categoryview.CategoryView
import uz.avtoelon.category.presentation.categoryview.CategoryViewItem
import uz.avtoelon.category.presentation.categoryview.DefaultCategoryView
import uz.avtoelon.ui.fragment.BaseFragment

abstract class BaseSelectCategoryFragment : BaseFragment(), CategoryView.CategoryViewListener {

    /**
     * Set in onViewCreated; any observer callback that runs before then would throw.
     */
    private lateinit var categoryView: CategoryView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The id must point at a DefaultCategoryView, because findViewById is typed to that class.
        categoryView = view.findViewById<DefaultCategoryView>(categoryViewId).apply {
            setListener(this@BaseSelectCategoryFragment)
            setLastDividerVisibility(true)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViewModel(selectCategoryViewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeObservers(selectCategoryViewModel)
    }

    override fun onReloadButtonClicked() {
        selectCategoryViewModel.onReloadClicked()
    }

    private fun setupViewModel(viewModel: BaseSelectCategoryViewModel) = with(viewModel) {
        categoriesLiveData.observe(this@BaseSelectCategoryFragment) { bindCategoriesResult(it) }
        loadingActionLiveData.observe(this@BaseSelectCategoryFragment) { categoryView.showLoadingAnimation(it) }
        errorActionLiveData.observe(this@BaseSelectCategoryFragment) { categoryView.showLoadingError(it) }
    }

    /**
     * A new list clears any error and the spinner before the items are set.
     */
    private fun bindCategoriesResult(result: List<CategoryViewItem>) {
        categoryView.apply {
            hideLoadingError()
            showLoadingAnimation(false)
            setCategories(result)
        }
    }

    /**
     * The fragment is passed as the owner, so only observers registered under that owner are
     * removed.
     */
    private fun removeObservers(viewModel: BaseSelectCategoryViewModel) = with(viewModel) {
        categoriesLiveData.removeObservers(this@BaseSelectCategoryFragment)
        loadingActionLiveData.removeObservers(this@BaseSelectCategoryFragment)
        errorActionLiveData.removeObservers(this@BaseSelectCategoryFragment)
    }

    @get:IdRes
    abstract val categoryViewId: Int

    abstract val selectCategoryViewModel: BaseSelectCategoryViewModel

    abstract val sectionId: Long
}
