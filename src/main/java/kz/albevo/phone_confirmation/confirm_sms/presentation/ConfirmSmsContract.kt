/*
 * Splits the confirmation screen's view model API into two parts. Controller receives user
 * actions, and LiveDataProvider exposes the observable state; ConfirmSmsBottomSheetViewModel
 * implements both.
 */
package kz.albevo.phone_confirmation.confirm_sms.presentation

import androidx.lifecycle.LiveData
import kz.albevo.authentication.presentation.ProgressBarStatus
import kz.albevo.authentication.presentation.SmsCodeConfirmationError
import kz.albevo.authentication.presentation.TimerTextStatus

interface ConfirmSmsContract {
    /**
     * The shown view model acts on onCodeTyped only once the code reaches full length, so this can
     * be called on every edit.
     */
    interface Controller {
        fun onCodeTyped(code: String)

        fun onResendCodeClicked()

        fun onCloseClicked()
    }

    interface LiveDataProvider {
        val timerTextStatusLiveData: LiveData<TimerTextStatus>
        val progressBarStatusLiveData: LiveData<ProgressBarStatus>
        val errorStatusLiveData: LiveData<SmsCodeConfirmationError>
        val successConfirmationLiveData: LiveData<Unit>
    }
}
