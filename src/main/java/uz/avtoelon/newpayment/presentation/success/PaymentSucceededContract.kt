/*
 * Defines the success screen contract: Controller receives the start and forward-button events,
 * while LiveDataProvider exposes the screen texts and navigation for the view to observe.
 */
package uz.avtoelon.newpayment.presentation.success

import androidx.lifecycle.LiveData
import uz.avtoelon.newpayment.presentation.model.PaymentSucceededNavigation
import uz.avtoelon.newpayment.presentation.success.model.PaymentSucceededTextData

interface PaymentSucceededContract {
    interface Controller {

        fun onStart()

        fun onForwardButtonClicked()
    }

    interface LiveDataProvider {

        val viewTextsLiveData: LiveData<PaymentSucceededTextData>

        val navigationLiveData: LiveData<PaymentSucceededNavigation>

    }
}
