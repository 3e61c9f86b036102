/*
 * Gives tests text built from app resources, through a Koin-injected ResourceManager, so expected
 * strings can be compared with what the UI shows.
 */
package kz.albevo.kolespresso.utils

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.test.KoinTest
import org.koin.test.inject

class TextUtils : KoinTest {

    val resourceManager: ResourceManager by inject()

    /**
     * formatArgs are spread into the format call; with none given, Kotlin picks the
     * single-argument overload below.
     */
    fun getString(@StringRes textRes: Int, vararg formatArgs: Any): String {
        return resourceManager.getString(textRes, *formatArgs)
    }

    fun getString(@StringRes textRes: Int): String {
        return resourceManager.getString(textRes)
    }

    fun getPhoneString(phone: String): String {
        // Removes every plus sign, so "+123" becomes "123".
        return phone.replace("+", "")
    }

    fun getQuantityText(
        @PluralsRes textRes: Int,
        quantity: Int,
        vararg formatArgs: Any
    ): String {
        // quantity chooses the plural form, and formatArgs fill its placeholders.
        return resourceManager.getQuantityString(textRes, quantity, *formatArgs)
    }
}
