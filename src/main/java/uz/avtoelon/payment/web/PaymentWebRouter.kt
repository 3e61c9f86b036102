/*
 * Builds the explicit Intent that starts PaymentWebActivity. It checks the service key and id
 * first, then packs every argument into extras under the keys declared below.
 */
package uz.avtoelon.payment.web

import android.content.Context
import android.content.Intent
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.PaymentMethod

/**
 * Class that creates intent for [PaymentWebActivity]
 */
class PaymentWebRouter(private val context: Context) {

    /**
     * JvmOverloads generates Java overloads that drop the trailing defaulted parameters from the
     * right.
     */
    @JvmOverloads
    fun createIntent(
        paymentMethod: PaymentMethod,
        serviceKey: String,
        id: Long,
        constructorServices: List<String>? = null,
        price: Int? = null,
        source: String? = null,
        advertisement: Advertisement? = null
    ): Intent {
        // An empty key, or an id of zero or below, throws IllegalArgumentException before any
        // Intent is created.
        require(serviceKey.isNotEmpty()) {
            "Argument service cannot be an empty string"
        }
        require(id > 0L) {
            "Argument id cannot be equal or less than 0"
        }
        return Intent(context, PaymentWebActivity::class.java).apply {
            putExtra(METHOD_KEY, paymentMethod)
            putExtra(SERVICE_KEY, serviceKey)
            putExtra(PRICE_KEY, price)
            putExtra(SOURCE_KEY, source)
            putExtra(ID_KEY, id)
            // The list is copied into an ArrayList because putStringArrayListExtra takes that
            // type, and a null list leaves the extra absent rather than empty.
            constructorServices?.let { putStringArrayListExtra(CONSTRUCTOR_SERVICES, ArrayList(it)) }
            putExtra(ADVERT_KEY, advertisement)
        }
    }
}

//Constants for intent extra property keys
const val METHOD_KEY = "method_key"
const val SERVICE_KEY = "service_key"
const val PRICE_KEY = "price"
const val SOURCE_KEY = "source"
const val ID_KEY = "id_key"
const val CONSTRUCTOR_SERVICES = "constructor_services"
const val ADVERT_KEY = "advert_key"
