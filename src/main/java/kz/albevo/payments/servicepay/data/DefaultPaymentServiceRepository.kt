/*
 * Holds the service, advert and payment-method data for one paid-service purchase, and sends a
 * card payment whose result goes to live-data streams. The setupRepository overloads must run
 * before the read accessors, because service, advertStorageId and paymentMethodData are lateinit.
 * makeCardPayment splits the payment URL into a base address, a path id and a query map, then
 * enqueues the call. A usable response tells the listener first, then showCardPaymentResult turns
 * the result status into a success or error value.
 */
package kz.albevo.payments.servicepay.data

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import kz.albevo.payments.domain.errors.NetworkFailureExceptionFactory
import kz.albevo.payments.domain.models.PaymentResult
import kz.albevo.payments.domain.models.PaymentResultStatus
import kz.albevo.payments.domain.paymentmethods.models.PaymentMethodData
import kz.albevo.payments.servicepay.domain.models.PaymentService
import kz.albevo.payments.servicepay.domain.repositories.PaymentServiceRepository
import kz.albevo.payments.utils.Event
import kz.albevo.authentication.presentation.model.SingleLiveEvent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DefaultPaymentServiceRepository(
  private val paymentCardClient: PaymentCardClient,
  private val exceptionFactory: NetworkFailureExceptionFactory
) : PaymentServiceRepository {

  private val paymentSuccessMessageLiveData: SingleLiveEvent<PaymentService> = SingleLiveEvent()
  private val paymentErrorMessageLiveData: SingleLiveEvent<Int> = SingleLiveEvent()

  /**
   * Receives the server's message for PROVIDER_ERROR and SERVER_ERROR results, wrapped in an
   * Event.
   */
  val paymentCardErrorMessageLiveData: MutableLiveData<Event<String>> = MutableLiveData()

  /**
   * Reading any of these lateinit fields before setupRepository throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var paymentMethodData: PaymentMethodData
  private lateinit var service: PaymentService
  private lateinit var advertStorageId: String
  private var advertId: Long = 0

  private var isMyAdvert = false
  private var isSalesScreen = false

  /**
   * Public and set from outside; readPaymentAmount only returns it.
   */
  var paymentAmount: Long = 0

  override fun setupRepository(
    service: PaymentService,
    advertId: Long,
    advertStorageId: String
  ) {
    this.service = service
    this.advertId = advertId
    this.advertStorageId = advertStorageId
  }

  /**
   * Stores the full data and then delegates, so both initialization checks become true after this
   * call.
   */
  override fun setupRepository(paymentMethodData: PaymentMethodData) {
    this.paymentMethodData = paymentMethodData
    setupRepository(
      service = paymentMethodData.service,
      advertId = paymentMethodData.advertId,
      advertStorageId = paymentMethodData.advertStorage
    )
  }

  override fun readPaymentAmount(): Long = paymentAmount

  override fun readService(): PaymentService = service

  override fun readAdvertStorageId(): String = advertStorageId

  override fun readIsSalesScreenFlag(): Boolean = isSalesScreen

  override fun readAdvertId(): Long = advertId

  override fun readIsMyAdvertFlag(): Boolean = isMyAdvert

  /**
   * Lets callers check first, because readService throws until setupRepository has run.
   */
  override fun isPaymentServiceInitialized(): Boolean = this::service.isInitialized

  override fun isPaymentMethodDataInitialized(): Boolean {
    return this::paymentMethodData.isInitialized
  }

  override fun readPaymentMethodData(): PaymentMethodData = paymentMethodData

  override fun makeCardPayment(
    paymentUrl: String,
    nameForAnalytics: String,
    listener: PaymentApiListener
  ) {
    val paymentUri = Uri.parse(paymentUrl)
    paymentCardClient.createService(getHost(paymentUri))
      .makeCardPayment(
        paymentId = getPathWithoutHost(paymentUri),
        queryParameters = getQueryParametersMap(paymentUri)
      )
      .enqueue(object : Callback<PaymentResult> {
        override fun onResponse(call: Call<PaymentResult>, response: Response<PaymentResult>) {
          val paymentResult = response.body()
          // A 2xx response with a null body counts as an error.
          if (response.isSuccessful && paymentResult != null) {
            // onSuccess means a result arrived, so it also fires when the status is an error
            // status.
            listener.onSuccess()
            showCardPaymentResult(paymentResult)
          } else {
            // Prefers the error body text and falls back to the HTTP reason phrase.
            listener.onError(exceptionFactory.createException(getErrorMessage(response)))
          }
        }

        override fun onFailure(call: Call<PaymentResult>, t: Throwable) {
          // Transport and conversion failures go to the listener as they are, without passing
          // through exceptionFactory.
          listener.onError(t)
        }
      })
  }

  fun getPaymentSuccessMessageLiveData(): SingleLiveEvent<PaymentService> =
    paymentSuccessMessageLiveData

  fun getPaymentErrorMessageLiveData(): SingleLiveEvent<Int> = paymentErrorMessageLiveData

  fun showCardPaymentResult(paymentResult: PaymentResult) {
    when (paymentResult.status) {
      PaymentResultStatus.SUCCESS -> {
        // A SUCCESS result with no service set up publishes nothing.
        if (!isPaymentServiceInitialized()) return
        paymentSuccessMessageLiveData.value = readService()
      }

      PaymentResultStatus.PROVIDER_ERROR, PaymentResultStatus.SERVER_ERROR -> {
        // An error status with no message is dropped without any signal.
        val errorMessage = paymentResult.data?.message ?: return
        paymentCardErrorMessageLiveData.value = Event(errorMessage)
      }

      else -> {}
    }
  }

  private fun getPathWithoutHost(uri: Uri): String {
    // A null path becomes an empty id, and leading slashes are removed so the id is relative to
    // the base.
    return uri.path.orEmpty().trimStart('/')
  }

  private fun getQueryParametersMap(uri: Uri): Map<String, String> {
    val queryList = mutableMapOf<String, String>()
    uri.query?.split("&")?.forEach {
      val pair = it.split("=", limit = 2)
      // A part without "=" maps to itself. With several "=", all after the first becomes the
      // value, and a repeated key keeps its last value.
      queryList[pair.first()] = pair.last()
    }
    return queryList
  }

  private fun getHost(uri: Uri): String {
    // Port, user info and path are not kept, and a null scheme or host becomes the text "null".
    return "${uri.scheme}://${uri.host}"
  }

  private fun <T> getErrorMessage(response: Response<T>): String {
    // Reading the error body consumes it, so it can be read only once.
    return response.errorBody()?.string() ?: response.message()
  }
}
