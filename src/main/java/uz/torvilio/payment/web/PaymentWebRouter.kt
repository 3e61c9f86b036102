/*
 * Builds Intents that open PaymentWebActivity, passing the payment details as extras under the
 * keys from PaymentWebRouterKt. The TorvilioService form turns the service into a string key and
 * hands off to the full string-key form. It then adds the service object itself, so only that path
 * carries the SERVICE extra. The string-key form checks its arguments before building the Intent.
 * The fixed-arity overloads fill the missing trailing arguments with null and call one of the two
 * full forms.
 */
package uz.torvilio.payment.web

import android.content.Context
import android.content.Intent
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.PaymentMethod
import uz.torvilio.model.TorvilioService

class PaymentWebRouter(private val context: Context) {
    fun createIntent(
        paymentMethod: PaymentMethod,
        service: TorvilioService,
        id: Long,
        constructorServices: List<String>? = null,
        advertisement: Advertisement? = null,
        price: Int? = null,
        source: String? = null,
    ): Intent {
        // The string-key form takes price, source and advertisement in a different order from this
        // one, so the arguments are reordered here.
        val intent = createIntent(paymentMethod, getServiceName(service), id, constructorServices, price, source, advertisement)
        // This is added after the shared extras, so Intents built from a plain string key never
        // carry SERVICE.
        intent.putExtra(SERVICE, service)

        return intent
    }

    fun createIntent(
        paymentMethod: PaymentMethod,
        serviceKey: String,
        id: Long,
        constructorServices: List<String>? = null,
        price: Int? = null,
        source: String? = null,
        advertisement: Advertisement? = null,
    ): Intent {
        // Both checks throw IllegalArgumentException before any Intent is built. An empty
        // accountKey from getServiceName also fails here.
        require(serviceKey.isNotEmpty()) { "Argument service cannot be an empty string" }
        // For example, an id of 0 or -5 is rejected, while 1 is accepted.
        require(id > 0L) { "Argument id cannot be equal or less than 0" }

        return Intent(context, PaymentWebActivity::class.java).apply {
            putExtra(METHOD_KEY, paymentMethod)
            putExtra(SERVICE_KEY, serviceKey)
            // Price and source are written even when they are null, so the extra is present with a
            // null value.
            putExtra(PRICE_KEY, price)
            putExtra(SOURCE_KEY, source)
            putExtra(ID_KEY, id)
            // Unlike the other extras, this one is written only for a non-null list. It is copied
            // into an ArrayList because putStringArrayListExtra accepts only that type.
            constructorServices?.let { services ->
                putStringArrayListExtra(CONSTRUCTOR_SERVICES, ArrayList(services))
            }
            putExtra(ADVERT_KEY, advertisement)
        }
    }

    /**
     * Maps Restore to the literal "restore". Every other service uses its accountKey.
     */
    private fun getServiceName(service: TorvilioService): String {
        return if (service == TorvilioService.Restore)
            "restore"
        else
            service.accountKey
    }
    /**
     * The string-key overloads pass null for every argument they omit and delegate to the
     * seven-argument string-key form.
     */
    fun createIntent(paymentMethod: PaymentMethod, serviceKey: String, id: Long): Intent =
        createIntent(paymentMethod, serviceKey, id, null, null, null, null)
    fun createIntent(paymentMethod: PaymentMethod, serviceKey: String, id: Long, constructorServices: List<String>?): Intent =
        createIntent(paymentMethod, serviceKey, id, constructorServices, null, null, null)
    fun createIntent(paymentMethod: PaymentMethod, serviceKey: String, id: Long, constructorServices: List<String>?, price: Int?): Intent =
        createIntent(paymentMethod, serviceKey, id, constructorServices, price, null, null)
    fun createIntent(paymentMethod: PaymentMethod, serviceKey: String, id: Long, constructorServices: List<String>?, price: Int?, source: String?): Intent =
        createIntent(paymentMethod, serviceKey, id, constructorServices, price, source, null)

    /**
     * The TorvilioService overloads pass null for every argument they omit and delegate to the
     * seven-argument TorvilioService form.
     */
    fun createIntent(paymentMethod: PaymentMethod, service: TorvilioService, id: Long): Intent =
        createIntent(paymentMethod, service, id, null, null, null, null)
    fun createIntent(paymentMethod: PaymentMethod, service: TorvilioService, id: Long, constructorServices: List<String>?): Intent =
        createIntent(paymentMethod, service, id, constructorServices, null, null, null)
    /**
     * In the TorvilioService forms the fifth argument is advertisement. In the string-key forms it
     * is price.
     */
    fun createIntent(paymentMethod: PaymentMethod, service: TorvilioService, id: Long, constructorServices: List<String>?, advertisement: Advertisement?): Intent =
        createIntent(paymentMethod, service, id, constructorServices, advertisement, null, null)
    /**
     * Source is always null on this path.
     */
    fun createIntent(
        paymentMethod: PaymentMethod,
        service: TorvilioService,
        id: Long,
        constructorServices: List<String>?,
        advertisement: Advertisement?,
        price: Int?,
    ): Intent =
        createIntent(paymentMethod, service, id, constructorServices, advertisement, price, null)
}
