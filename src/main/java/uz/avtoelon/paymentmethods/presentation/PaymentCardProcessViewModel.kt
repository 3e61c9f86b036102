/*
 * Runs one card payment for the data given at construction and publishes the outcome. onStart
 * launches a coroutine that calls payViaCard off the main thread. It then posts the Response's
 * result to successLiveData or its error to errorLiveData, so observers of each LiveData see only
 * their own case.
 */
package uz.avtoelon.paymentmethods.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.paymentmethods.domain.model.CardPaymentResultData
import uz.avtoelon.paymentmethods.domain.repository.PaymentMethodsRepository
import uz.avtoelon.paymentmethods.presentation.model.PaymentCardProcessData

internal class PaymentCardProcessViewModel(
    private val paymentCardProcessData: PaymentCardProcessData,
    private val paymentMethodsRepository: PaymentMethodsRepository,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) : ViewModel() {

    private val _successLiveData: MutableLiveData<CardPaymentResultData.Success> =
        TorvilioMutableLiveData()
    val successLiveData: LiveData<CardPaymentResultData.Success> = _successLiveData

    private val _errorLiveData: MutableLiveData<CardPaymentResultData.Error> =
        TorvilioMutableLiveData()
    val errorLiveData: LiveData<CardPaymentResultData.Error> = _errorLiveData

    /**
     * Each call starts a new payViaCard request; the coroutine is cancelled when the ViewModel is
     * cleared, and nothing is posted in that case.
     */
    fun onStart() {
        viewModelScope.launch {
            val response = withContext(ioContext) {
                paymentMethodsRepository.payViaCard(
                    cardId = paymentCardProcessData.cardId,
                    service = paymentCardProcessData.service,
                    storage = paymentCardProcessData.storage,
                    amount = paymentCardProcessData.amount,
                    identifiers = paymentCardProcessData.identifiers,
                )
            }

            // Execution is back on viewModelScope's main dispatcher here, so setting value
            // directly is allowed.
            when (response) {
                is Response.Success -> _successLiveData.value = response.result
                is Response.Error -> _errorLiveData.value = response.error
            }
        }
    }
}
