/*
 * Checks phone input by length against a per-instance limit, and strips formatting. The limit
 * starts at 11. setPhoneNumberLimit replaces it with the length of a parsed, valid number, so it
 * has to run before getPhoneValidationResult for the region to count. The instance keeps the last
 * accepted limit.
 */
package kz.albevo.authentication.sms

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

class PhoneNumberUtils {

    private var maxPhoneLength = 11

    enum class ValidationResult {
        TOO_SHORT,
        TOO_LONG,
        VALID,
        INVALID
    }

    /**
     * Each run of characters other than '+' and digits becomes one separator. For example, "+7
     * (701) 123" with " " gives "+7 701 123".
     */
    fun clean(phone: String, separator: String = ""): String = phone.replace("[^+0-9]+".toRegex(), separator)

    /**
     * Compares only length: shorter than maxPhoneLength gives TOO_SHORT, longer gives TOO_LONG,
     * and equal gives VALID.
     */
    fun getPhoneValidationResult(phone: CharSequence): ValidationResult {
        val filteredPhone = phone.toString().replace("[^0-9]+", "")
        with (filteredPhone.length) {
            return when {
                this < maxPhoneLength -> ValidationResult.TOO_SHORT
                this > maxPhoneLength -> ValidationResult.TOO_LONG
                else -> ValidationResult.VALID
            }
        }
    }

    /**
     * Returns early and keeps the old limit when the input can't be parsed, the number has no
     * region, or the number is invalid.
     */
    fun setPhoneNumberLimit(phone: CharSequence, region: String, googleNumberUtil: PhoneNumberUtil) {
        val numberProto = try {
            googleNumberUtil.parse(phone, region)
        } catch (exception: NumberParseException) {
            return
        }

        val regionCode = googleNumberUtil.getRegionCodeForNumber(numberProto) ?: return

        if (!googleNumberUtil.isValidNumber(numberProto)) return
        maxPhoneLength = getMaxPhoneLength(regionCode, numberProto, googleNumberUtil)
    }

    private fun getMaxPhoneLength(
            regionCode: String,
            numberProto: Phonenumber.PhoneNumber,
            googleNumberUtil: PhoneNumberUtil
    ): Int {
        val maxLengthForRegion = googleNumberUtil.getCountryCodeForRegion(regionCode)
        val nationalSignificantNumber = googleNumberUtil.getNationalSignificantNumber(numberProto)

        // For country code 7 and national number 7011234567 this is "77011234567", length 11.
        return (maxLengthForRegion.toString() + nationalSignificantNumber).length
    }

    /**
     * Matches the characters that clean keeps.
     */
    fun isNonSeparator(c: Char) = c in '0'..'9' || c == '+'

    private fun String.replace(regexPattern: String, replacingValue: String) =
            Regex(regexPattern).replace(this, replacingValue)
}
