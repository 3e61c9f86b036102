/*
 * Last step of the password change, where the new password is typed and saved. The
 * SetupPasswordType read from the arguments decides which proof SetupPasswordViewModel sends. The
 * fragment forwards edits and the save tap, and on the saved event ends the hosting activity with
 * a result.
 */
package kz.albevo.authentication.password.change_password.setup_password.presentation.view

import android.app.Activity
import android.os.Bundle
import android.view.View
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.core.parameter.parametersOf

import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.authentication.R
import kz.albevo.authentication.password.change_password.common.presentation.CHANGE_PASSWORD_SETUP_TYPE_KEY
import kz.albevo.authentication.password.change_password.common.presentation.view.BaseChangePasswordFragment
import kz.albevo.authentication.password.change_password.setup_password.domain.model.SetupPasswordType
import kz.albevo.authentication.password.change_password.setup_password.presentation.SetupPasswordViewModel
import kz.albevo.authentication.password.presentation.textinput.PasswordTextInput
import kz.albevo.authentication.settings.password.textinput.TextInputChangeListener

/**
 * Step where the new password is entered and saved; a saved password closes the screen with
 * RESULT_OK.
 */
class SetupPasswordFragment : BaseChangePasswordFragment(R.layout.fragment_setup_password) {

    private val viewModel by stateViewModel<SetupPasswordViewModel>(owner = StateViewModelOwnerProvider(this)) {
        // Same key ChangePasswordRouter.createSetupPasswordFragment writes. requireNotNull throws
        // if the type is missing.
        parametersOf(requireNotNull(requireArguments().getParcelable<SetupPasswordType>(CHANGE_PASSWORD_SETUP_TYPE_KEY)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each edit stores the whole text in the view model, so save uses the latest value.
        view.findViewById<PasswordTextInput>(R.id.fragment_setup_password_new_password_text_input)
            .setInputEditTextValueChangeListener(object : TextInputChangeListener {
                override fun onValueChanged(value: String) = viewModel.onPasswordChanged(value)
            })
        // Each tap calls onSaveClicked.
        view.findViewById<View>(R.id.fragment_setup_password_save_button).setOnClickListener { viewModel.onSaveClicked() }
        viewModel.passwordSetLiveData.observeOnce(viewLifecycleOwner) {
            // The result has to be set before finish so that it reaches the activity that started
            // this one.
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
        // The progress bar set around the save request is handed to the base fragment.
        observeBaseLiveData(viewModel, view.findViewById(R.id.fragment_setup_password_progress_bar))
    }
}
