/*
 * Declares the contract between the phone-list screen and its logic: the controller receives
 * start, remove-confirmation, retry, home, SMS-result, adapter-click and bottom-menu events, and
 * the live-data provider exposes list state, remove-confirmation state, navigation events and
 * messages for the view to observe.
 */
package kz.albevo.authentication.settings.phonelist.presentation

import androidx.lifecycle.LiveData
import kz.albevo.authentication.settings.phonelist.presentation.model.PhoneListNavigation
import kz.albevo.authentication.settings.phonelist.presentation.model.PhoneListState
import kz.albevo.authentication.settings.phonelist.presentation.model.PhoneViewData
import kz.albevo.authentication.settings.phonelist.presentation.model.RemoveNumberConfirmationState
import kz.albevo.kolesadesign.dialog.bottom_menu.BottomMenuListener

internal interface PhoneListContract {

    interface Controller : AdapterClickListener, BottomMenuListener {
        fun onStart()
        fun onRemovePhoneNumberConfirmed()
        fun onRemovePhoneNumberDenied()
        fun onRetryClick()
        fun onHomeClicked()
        /**
         * isResultSuccess tells whether the SMS confirmation step ended successfully.
         */
        fun onSmsConfirmed(isResultSuccess: Boolean)
    }

    interface LiveDataProvider {
        val phoneListLiveData: LiveData<PhoneListState>
        val confirmRemoveNumberLiveData: LiveData<RemoveNumberConfirmationState>
        val navigationLiveData: LiveData<PhoneListNavigation>
        val messageLiveData: LiveData<String>
    }

    /**
     * PhoneListAdapter takes this listener and hands it only to number rows.
     */
    interface AdapterClickListener {
        /*Нажали на иконку удаления номера телефона*/
        fun onRemoveNumberClick(item: PhoneViewData.Number)
        /*Номер телефона тапнули для редактирования*/
        fun onItemClick(item: PhoneViewData.Number)
    }

}
