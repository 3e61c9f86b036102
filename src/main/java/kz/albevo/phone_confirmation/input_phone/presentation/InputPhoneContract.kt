/*
 * Splits the phone input view model into what the view observes (open-confirmation events, input
 * state and title) and what it calls (continue with the entered number).
 */
package kz.albevo.phone_confirmation.input_phone.presentation

import androidx.lifecycle.LiveData

import kz.albevo.phone_confirmation.confirm_sms.presentation.model.ConfirmSmsViewData
import kz.albevo.phone_confirmation.input_phone.presentation.model.InputPhoneState

internal interface InputPhoneContract {

    interface LiveDataProvider {

        val openSmsConfirmationLiveData: LiveData<ConfirmSmsViewData>
        val stateLiveData: LiveData<InputPhoneState>
        val dialogTitleLiveData: LiveData<String>

    }

    interface Controller {

        fun onContinueClick(phoneNumber: String)

    }

}
