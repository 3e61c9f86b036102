/*
 * Splits the phone list screen's view model into the calls the screen makes and the LiveData it
 * observes; ConfirmedPhonesViewModel implements both.
 */
package kz.albevo.phone_confirmation.presentation

import androidx.lifecycle.LiveData
import kz.albevo.phone_confirmation.presentation.adapter.ConfirmedPhonesAdapterCallback
import kz.albevo.phone_confirmation.presentation.model.ConfirmedPhonesViewData
import kz.albevo.phone_confirmation.presentation.model.PhoneConfirmationType
import kz.albevo.phone_confirmation.presentation.model.RemoveNumberConfirmationState

internal interface ConfirmedPhonesContract {

    /**
     * Takes the screen's actions and the list rows' clicks.
     */
    interface Controller : ConfirmedPhonesAdapterCallback {
        fun onStart()
        fun onRemovePhoneNumberConfirmed()
        fun onRemovePhoneNumberDenied()
        fun onPhoneConfirmedSuccessfully()
    }

    interface LiveDataProvider {
        val confirmedPhonesLiveData: LiveData<List<ConfirmedPhonesViewData>>
        val progressVisibilityLiveData: LiveData<Boolean>
        val toastMessageLiveData: LiveData<String>
        /**
         * Carries the removal dialog through its show, loading, success, error and dismiss states.
         */
        val confirmRemoveNumberLiveData: LiveData<RemoveNumberConfirmationState>
        /**
         * Tells the input dialog whether to add a number or replace the main one.
         */
        val openInputPhoneDialogLiveData: LiveData<PhoneConfirmationType>
    }
}
