/*
 * Screen of the password change flow where the current password is typed and sent. Each text edit
 * and button tap goes straight to AuthByPasswordViewModel, which is built from the GetInfoResult
 * that ChangePasswordRouter put in the arguments. The fragment only renders what the view model
 * exposes: whether forgot-password is offered, the password error, and the progress bar it hands
 * to the base fragment's observeBaseLiveData.
 */
package kz.albevo.authentication.password.change_password.auth_by_password.presentation.view

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.core.parameter.parametersOf

import kz.albevo.authentication.R
import kz.albevo.authentication.password.change_password.auth_by_password.presentation.AuthByPasswordViewModel
import kz.albevo.authentication.password.change_password.common.domain.model.GetInfoResult
import kz.albevo.authentication.password.change_password.common.presentation.CHANGE_PASSWORD_INFO_KEY
import kz.albevo.authentication.password.change_password.common.presentation.view.BaseChangePasswordFragment
import kz.albevo.authentication.password.presentation.textinput.PasswordErrorLayout
import kz.albevo.authentication.password.presentation.textinput.PasswordTextInput
import kz.albevo.authentication.settings.password.textinput.TextInputChangeListener

/**
 * Step where the current password is entered.
 */
class AuthByPasswordFragment : BaseChangePasswordFragment(R.layout.fragment_auth_by_password) {

    /**
     * The parameters lambda runs only when the view model is first created, so the arguments must
     * hold the info by then. A missing or differently typed value makes the cast throw.
     */
    private val viewModel by stateViewModel<AuthByPasswordViewModel>(owner = AuthByPasswordFragmentViewModelOwner(this)) {
        // Same key under which ChangePasswordRouter.createAuthByPasswordFragment stores the
        // GetInfoResult.
        parametersOf(requireArguments().getSerializable(CHANGE_PASSWORD_INFO_KEY) as GetInfoResult)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every edit passes the field's whole current text, not a delta, so the view model always
        // holds the latest value.
        view.findViewById<PasswordTextInput>(R.id.fragment_auth_by_password_text_input)
            .setInputEditTextValueChangeListener(object : TextInputChangeListener {
                override fun onValueChanged(value: String) = viewModel.onPasswordChanged(value)
            })
        val errorView = view.findViewById<PasswordErrorLayout>(R.id.fragment_auth_by_password_error_view)
        view.findViewById<View>(R.id.fragment_auth_by_password_next_button).setOnClickListener { viewModel.onNextClicked() }
        view.findViewById<View>(R.id.fragment_auth_by_password_forget_password_button).apply {
            // Read once when the view is created. A later change of isForgotPasswordAvailable is
            // not shown until the view is built again.
            isVisible = viewModel.isForgotPasswordAvailable
            setOnClickListener { viewModel.onForgotPasswordClicked() }
        }
        // A null error hides the error view and any other value shows it. Observing with
        // viewLifecycleOwner detaches the observer when the view is destroyed.
        viewModel.passwordErrorLiveData.observe(viewLifecycleOwner) { error ->
            if (error == null) errorView.hideError() else errorView.showError(error)
        }
        // Progress and the other base output are wired only after the screen's own listeners are
        // set.
        observeBaseLiveData(viewModel, view.findViewById(R.id.fragment_auth_by_password_progress_bar))
    }
}
