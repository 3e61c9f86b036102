/*
 * Normalizes phone number strings with libphonenumber into international form with a leading plus.
 * It also offers two plain string rewrites for numbers that start with 8.
 */
package kz.albevo.authentication.domain

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import kz.albevo.authentication.domain.model.AuthModuleConfig
import kz.albevo.sdk.util.Logger

private val TAG: String = Logger.makeLogTag("SimplePhoneNumberFormatter")

/**
 * Универсальный класс для форматирования номеров телефонов
 * в международный формат с плюсом спереди
 */
class SimplePhoneNumberFormatter(
    private val phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance(),
    private val authModuleConfig: AuthModuleConfig
) {

    // Outside the KZ default region a plus is added first, so the digits are read as
    // international. Any failure, such as a parse error, is logged and the input is returned
    // unchanged.
    fun format(phoneNumber: String): String = try {
        val phone = if (authModuleConfig.defaultRegion != "KZ") {
            getPhoneNumberWithPlus(phoneNumber)
        } else phoneNumber

        val parsedNumber: Phonenumber.PhoneNumber = phoneNumberUtil.parse(phone, authModuleConfig.defaultRegion)
        val normalizedNumber: String =
            phoneNumberUtil.format(parsedNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        getPhoneNumberWithPlus(normalizedNumber)
    } catch (e: Exception) {
        Logger.e(TAG, e.localizedMessage, e)
        phoneNumber
    }

    // Only one rule applies. A leading plus is dropped; otherwise a leading 8 becomes 7, so 8
    // followed by ten digits turns into 7 followed by the same ten digits.
    fun formatWithoutPlus(phoneNumber: String): String = if (phoneNumber.startsWith("+")) {
        phoneNumber.removePrefix("+")
    } else if (phoneNumber.startsWith("8")) {
        phoneNumber.replaceFirst("8", "7")
    } else phoneNumber

    // Swaps +8 for +7 only when the number is a plus, an 8 and ten more characters, because
    // dropping the plus then leaves exactly 11.
    fun replaceKazakhFormatPrefixPlusEight(phoneNumber: String): String {
        val phone = formatWithoutPlus(phoneNumber)
        return if (phoneNumber.startsWith("+8") && phone.length == 11)
            phoneNumber.replaceFirst("+8", "+7")
        else phoneNumber
    }

    private fun getPhoneNumberWithPlus(phoneNumber: String): String = when {// добавляем плюс спереди
        phoneNumber.trimStart().startsWith("+") -> phoneNumber
        else -> "+$phoneNumber"
    }
}
