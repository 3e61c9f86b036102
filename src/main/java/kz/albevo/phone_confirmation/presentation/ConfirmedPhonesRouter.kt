/*
 * Builds an explicit intent for ConfirmedPhonesActivity; the caller starts it.
 */
package kz.albevo.phone_confirmation.presentation

import android.content.Context
import android.content.Intent

class ConfirmedPhonesRouter {

    fun createIntent(context: Context): Intent = Intent(context, ConfirmedPhonesActivity::class.java)
}
