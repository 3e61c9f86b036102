/*
 * Decides whether a login is an e-mail or a phone number, and isValid accepts either one.
 */
package kz.albevo.authentication.validator

import android.util.Patterns
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * A typed phone may contain only digits, plus, space, parentheses and hyphen. A letter anywhere
 * rejects the login before any parsing.
 */
private const val PHONE_CHARACTERS_PATTERN = "[+0-9 ()-]+"
private const val NOT_DIGITS_PATTERN = "[^0-9]"

/**
 * Checks e-mails with the platform pattern and phone numbers (with country code) with
 * libphonenumber.
 */
class GoogleUtilLoginValidator(
    private val phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
) : LoginValidator {

    override fun isValid(login: String?): Boolean = isEmailLogin(login) || isPhoneNumber(login)

    override fun isEmailLogin(login: String?): Boolean =
        !login.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(login.trim()).matches()

    override fun isPhoneNumber(login: String?): Boolean {
        if (login.isNullOrBlank() || !login.trim().matches(Regex(PHONE_CHARACTERS_PATTERN))) return false
        // The number is rebuilt as "+" followed by its digits, so libphonenumber reads the country
        // from the leading digits. For example, "+1 (202) 555-0100" becomes "+12025550100".
        val digits = login.replace(Regex(NOT_DIGITS_PATTERN), "")
        return try {
            phoneNumberUtil.isValidNumber(phoneNumberUtil.parse("+$digits", null))
        } catch (exception: NumberParseException) {
            // Text that libphonenumber cannot parse is reported as not a phone number instead of
            // raising an error.
            false
        }
    }
}
