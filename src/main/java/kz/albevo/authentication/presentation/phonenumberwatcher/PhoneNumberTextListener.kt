package kz.albevo.authentication.presentation.phonenumberwatcher

/**
 * Told each change of the phone number field.
 */
interface PhoneNumberTextListener {
    fun onPhoneNumberChanged(phone: CharSequence)
}
