/*
 * Shows the phone in the title and asks the view model for a code when the next button is pressed,
 * with observeBaseLiveData connecting the view model to the progress bar.
 */
package kz.albevo.authentication.password.change_password.auth_by_code.presentation.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.core.parameter.parametersOf

import kz.albevo.authentication.R
import kz.albevo.authentication.password.change_password.auth_by_code.presentation.AuthByCodeViewModel
import kz.albevo.authentication.password.change_password.common.presentation.CHANGE_PASSWORD_PHONE_KEY
import kz.albevo.authentication.password.change_password.common.presentation.view.BaseChangePasswordFragment

/**
 * Step that sends a code to the account's phone.
 */
class AuthByCodeFragment : BaseChangePasswordFragment(R.layout.fragment_auth_by_code) {

    /**
     * Read from the arguments on every access. It throws from requireArguments when there are no
     * arguments, and from requireNotNull when the key is absent.
     */
    private val phone: String get() = requireNotNull(requireArguments().getString(CHANGE_PASSWORD_PHONE_KEY))
    /**
     * The phone is passed as the Koin parameter that the module's AuthByCodeViewModel definition
     * reads by type.
     */
    private val viewModel by stateViewModel<AuthByCodeViewModel> { parametersOf(phone) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.fragment_auth_by_code_title).text =
            getString(R.string.fragment_auth_by_code_send_code_by_phone_fmt, phone)
        view.findViewById<View>(R.id.fragment_auth_by_code_next_button).setOnClickListener { viewModel.onGetCodeClicked() }
        observeBaseLiveData(viewModel, view.findViewById(R.id.fragment_auth_by_code_progress_bar))
    }
}
