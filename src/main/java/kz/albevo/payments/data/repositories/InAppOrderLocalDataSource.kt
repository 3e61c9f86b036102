/*
 * Keeps at most one pending in-app order in SharedPreferences as a single string under a fixed
 * key. write overwrites that string, read unpacks it and clear removes it.
 */
package kz.albevo.payments.data.repositories

import android.content.SharedPreferences
import kz.albevo.payments.domain.inapp.models.InAppOrder

private const val IN_APP_ORDER_KEY = "in_app_order"
private const val DELIMITER = ":"
private const val ORDER_ID_POSITION = 0
private const val PAYLOAD_POSITION = 1

class InAppOrderLocalDataSource(private val sharedPreferences: SharedPreferences) {

    // Stored as "orderId:payload"
    fun write(value: InAppOrder) {
        val inAppOrder = "${value.orderId}$DELIMITER${value.payload}"
        sharedPreferences.edit().putString(IN_APP_ORDER_KEY, inAppOrder).apply()
    }

    fun read(): InAppOrder? {
        // The split limit of 2 keeps later delimiters inside the payload, so "7:a:b" reads back as
        // order id "7" and payload "a:b".
        return sharedPreferences.getString(IN_APP_ORDER_KEY, null)
            ?.split(DELIMITER, limit = 2)
            ?.let { InAppOrder(it[ORDER_ID_POSITION], it[PAYLOAD_POSITION]) }
    }

    fun clear() {
        sharedPreferences.edit().remove(IN_APP_ORDER_KEY).apply()
    }
}
