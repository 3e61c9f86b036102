/*
 * Base class for the change-password step fragments. It inflates the given layout and mirrors a
 * step view model's progress onto a progress bar. It also shows the view model's snackbar data and
 * swaps itself for whichever next step the navigation LiveData names. Subclasses call
 * observeBaseLiveData once their view exists, and navigation then runs through
 * ChangePasswordRouter and the parent fragment manager.
 */
package kz.albevo.authentication.password.change_password.common.presentation.view

import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment

import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.authentication.R
import kz.albevo.authentication.password.change_password.common.presentation.ChangePasswordRouter
import kz.albevo.authentication.password.change_password.common.presentation.model.ChangePasswordNavigation
import kz.albevo.authentication.password.change_password.utils.BaseChangePasswordViewModel
import kz.albevo.custom_snack_bar.extension.showCustomSnackbar
import kz.albevo.custom_snack_bar.model.SnackBarData

/**
 * The layout id is passed to Fragment's constructor, which inflates it as this fragment's view.
 */
open class BaseChangePasswordFragment(@LayoutRes private val layoutRes: Int) : Fragment(layoutRes) {

    /**
     * This uses requireActivity, so it throws if the fragment is not attached when called.
     */
    fun handleSnackBar(data: SnackBarData) {
        requireActivity().showCustomSnackbar(data)
    }

    /**
     * Shows the step's progress and failures, and opens the step it leads to.
     */
    protected fun observeBaseLiveData(viewModel: BaseChangePasswordViewModel, progressBar: ContentLoadingProgressBar) {
        // viewLifecycleOwner throws while no view exists, so observeBaseLiveData must be called
        // from onViewCreated or later. The observers stop when the view is destroyed.
        viewModel.progressLiveData.observe(viewLifecycleOwner) { progress -> progressBar.isVisible = progress }
        viewModel.snackBarLiveData.observeOnce(viewLifecycleOwner) { data -> handleSnackBar(data) }
        viewModel.navigationLiveData.observeOnce(viewLifecycleOwner) { navigation -> openNextStep(navigation) }
    }

    private fun openNextStep(navigation: ChangePasswordNavigation) {
        val router = ChangePasswordRouter()
        // Because the when is used as an expression, the compiler demands a branch for every
        // navigation subclass, so adding a subclass breaks the build here until it is handled.
        val fragment = when (navigation) {
            is ChangePasswordNavigation.AuthByPassword -> router.createAuthByPasswordFragment(navigation.info)
            is ChangePasswordNavigation.AuthByCode -> router.createAuthByCodeFragment(navigation.phone)
            is ChangePasswordNavigation.CodeConfirmation -> router.createCodeConfirmationFragment(navigation.viewData)
            is ChangePasswordNavigation.SetupPassword -> router.createSetupPasswordFragment(navigation.type)
        }
        // The next step takes this one's place in the activity's container.
        parentFragmentManager
            .beginTransaction()
            .replace(R.id.activity_change_password_container, fragment)
            .commit()
    }
}
