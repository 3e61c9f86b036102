/*
 * Reads a password complexity JSON string from the fetcher and parses it with Jackson into
 * PasswordComplexityRegexData. The first successful parse is kept in an instance field and
 * returned by later calls. The availability flag is read from the fetcher on every call.
 */
package kz.albevo.authentication.data

import com.fasterxml.jackson.databind.ObjectMapper

import java.io.IOException

import kz.albevo.authentication.data.model.PasswordComplexityRegexData
import kz.albevo.fetcher.Fetcher

private const val PASSWORD_COMPLEXITY_AVAILABILITY_KEY = "is_password_complexity_available"

private const val PASSWORD_COMPLEXITY_KEY = "password_complexity"

class DefaultPasswordComplexityDataSource(
    private val fetcher: Fetcher,
    private val objectMapper: ObjectMapper,
) : PasswordComplexityDataSource {

    /**
     * Set only after a parse succeeds, so a failed fetch or parse leaves it null and the next call
     * tries again.
     */
    private var passwordComplexityRegexDataCache: PasswordComplexityRegexData? = null

    @Throws(IOException::class)
    override fun getPasswordComplexityRegexData(): PasswordComplexityRegexData {
        if (passwordComplexityRegexDataCache != null) return passwordComplexityRegexDataCache!!

        val passwordComplexityRegexDataJson = fetcher.getString(PASSWORD_COMPLEXITY_KEY)

        // readValue throws on malformed JSON, which the repository turns into an Error response.
        return objectMapper.readValue(
            passwordComplexityRegexDataJson,
            PasswordComplexityRegexData::class.java
        ).also { passwordComplexityRegexDataCache = it }
    }

    /**
     * Not cached, so every call reads the fetcher again.
     */
    override fun isPasswordComplexityAvailable(): Boolean = fetcher.getBoolean(PASSWORD_COMPLEXITY_AVAILABILITY_KEY)
}
