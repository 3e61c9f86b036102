/*
 * Screen where the SMS code is typed. Its title shows the phone number from
 * SmsConfirmationFragmentViewData, and each text change is forwarded to CodeConfirmationViewModel,
 * which decides when the code is complete. Both the title and the view model read the same
 * parcelable argument, stored under CHANGE_PASSWORD_VIEW_DATA_KEY by ChangePasswordRouter.
 */
package kz.albevo.authentication.password.change_password.code_confirmation.presentation

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.core.parameter.parametersOf

import kz.albevo.authentication.R
import kz.albevo.authentication.password.change_password.common.presentation.CHANGE_PASSWORD_VIEW_DATA_KEY
import kz.albevo.authentication.password.change_password.common.presentation.view.BaseChangePasswordFragment
import kz.albevo.authentication.presentation.smsconfirmationrouter.SmsConfirmationFragmentViewData
import kz.albevo.sdk.util.AbstractTextWatcher

/**
 * Step where the code sent to the phone is entered; a full code is checked at once.
 */
class CodeConfirmationFragment : BaseChangePasswordFragment(R.layout.fragment_code_confirmation) {

    /**
     * The getter unparcels the arguments again on each access. requireNotNull throws if the router
     * did not store the view data.
     */
    private val viewData: SmsConfirmationFragmentViewData
        get() = requireNotNull(requireArguments().getParcelable(CHANGE_PASSWORD_VIEW_DATA_KEY))
    /**
     * The view model gets the same view data, so the code length it checks and the phone in the
     * title come from one source.
     */
    private val viewModel by stateViewModel<CodeConfirmationViewModel>(owner = CodeConfirmationFragmentViewModelOwner(this)) {
        parametersOf(viewData)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The phone number fills the format string's placeholder as it is, with no further
        // formatting here.
        view.findViewById<TextView>(R.id.fragment_code_confirmation_title).text =
            getString(R.string.fragment_code_confirmation_send_code_fmt, viewData.phoneNumber)
        // afterTextChanged gives the full text after every edit. Short codes are passed too and
        // are dropped by the view model.
        view.findViewById<EditText>(R.id.layout_sms_confirmation_sms_code_edit_text).addTextChangedListener(object : AbstractTextWatcher() {
            override fun afterTextChanged(editable: Editable) = viewModel.onCodeChanged(editable.toString())
        })
        // The progress bar shown while the code is checked is handed to the base fragment.
        observeBaseLiveData(viewModel, view.findViewById(R.id.fragment_code_confirmation_progress_bar))
    }
}
