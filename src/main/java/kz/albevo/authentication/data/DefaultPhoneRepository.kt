/*
 * Keeps a list of temporary phone numbers in SharedPreferences as one string under the TEMP_PHONES
 * key, and converts between the list and the string with the two injected mappers. Adding reads
 * the stored list, reduces the new number to digits, merges it without duplicates and writes the
 * whole list back. Clearing removes the key.
 */
package kz.albevo.authentication.data

import android.content.SharedPreferences
import androidx.core.content.edit
import kz.albevo.authentication.domain.PhoneRepository
import kz.albevo.authentication.domain.mapper.PhonesStringMapper
import kz.albevo.authentication.domain.mapper.StringPhonesMapper
import kz.albevo.authentication.domain.model.Phone
import kz.albevo.sdk.util.Mapper

/**
 * Regex character class that matches any character other than an ASCII digit.
 */
private const val PHONE_PATTERN = "[^0-9]"
private const val EMPTY = ""
private const val TEMP_PHONES = "temp_phones"

class DefaultPhoneRepository(
    private val sharedPreferences: SharedPreferences,
    private val phonesStringMapper: Mapper<List<Phone>, String> = PhonesStringMapper(),
    private val stringPhonesMapper: Mapper<String, List<Phone>> = StringPhonesMapper()
) : PhoneRepository {
    /**
     * Saves a new local phone number to the SharedPreferences under the [TEMP_PHONES] key.
     */
    override suspend fun addTempPhone(phone: Phone) {
        // The new number is reduced to digits first, so "+7 (701) 123-45-67" is stored as
        // "77011234567". The union is a set operation, so a number already present (by Phone
        // equality) is not added twice, and existing entries keep their order ahead of the new
        // one.
        val newTempPhones = (getTempPhones() union listOf(Phone(getCleanedPhoneNumber(phone.number)))).toList()
        sharedPreferences.edit {
            // Replaces the stored string with the whole merged list rather than appending to it.
            putString(TEMP_PHONES, phonesStringMapper.map(newTempPhones))
        }
    }

    override suspend fun getTempPhones(): List<Phone> =
        sharedPreferences.getString(TEMP_PHONES, EMPTY)?.let { stringPhonesMapper.map(it) } ?: emptyList()

    /**
     * Clears the locally stored phone number list.
     */
    override suspend fun clearTempPhones() {
        sharedPreferences.edit {
            remove(TEMP_PHONES)
        }
    }

    /**
     * Builds the regex on each call and replaces every match with nothing, keeping only the
     * digits.
     */
    private fun getCleanedPhoneNumber(phone: String) = phone.replace(PHONE_PATTERN.toRegex(), EMPTY)
}
