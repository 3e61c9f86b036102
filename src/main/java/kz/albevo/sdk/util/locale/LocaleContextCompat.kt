package kz.albevo.sdk.util.locale

import android.content.Context
import kz.albevo.sdk.util.LocaleHelper

/**
 * Gives the application context in the app's chosen language.
 */
class LocaleContextCompat(private val context: Context) {

    fun getLocalizedContext(): Context = LocaleHelper.updateContext(context)
}
