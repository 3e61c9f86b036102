/*
 * Picks the string for the app's saved language out of a TranslatableString. The language code is
 * read from the "localization" preferences on every call, and unknown or missing codes fall back
 * to Russian.
 */
package kz.albevo.nps.presentation.localization

import android.content.Context
import java.util.Locale
import kz.albevo.nps.domain.model.TranslatableString
import kz.albevo.sdk.util.LocaleHelper.LOCALE_RU
import kz.albevo.sdk.util.LocaleHelper.LOCALE_UZ

private val LOCALE_KZ = Locale("kk", "KZ")
private val LOCALE_EN = Locale("en")

class SimpleLocaleHelper(private val context: Context) {

    fun getLocalized(translatable: TranslatableString?): String {
        val currentLocale = loadLocale()
        // For example, a saved "en" gives engString and a saved "de" gives rusString; a null
        // locale also lands in else.
        val localizedString = when (currentLocale) {
            LOCALE_RU -> translatable?.rusString
            LOCALE_KZ -> translatable?.kazString
            LOCALE_EN -> translatable?.engString
            LOCALE_UZ -> translatable?.uzbString
            else -> translatable?.rusString
        }

        // A null translatable or a null field for the chosen language gives an empty string.
        return localizedString.orEmpty()
    }

    private fun loadLocale(): Locale? {
        val language = context.getSharedPreferences("localization", Context.MODE_PRIVATE)
            .getString("locale_key", LOCALE_RU.language) ?: return null
        return when (language) {
            LOCALE_KZ.language -> LOCALE_KZ
            LOCALE_EN.language -> LOCALE_EN
            LOCALE_UZ.language -> LOCALE_UZ
            else -> LOCALE_RU
        }
    }
}
