/*
 * Internal contract that supplies password-complexity regex data and reports whether that data is
 * available. Loading may fail with I/O or Jackson parsing and mapping exceptions.
 */
package kz.albevo.authentication.data

import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.databind.JsonMappingException
import kz.albevo.authentication.data.model.PasswordComplexityRegexData
import java.io.IOException

internal interface PasswordComplexityDataSource {
    @Throws(IOException::class, JsonParseException::class, JsonMappingException::class)
    fun getPasswordComplexityRegexData(): PasswordComplexityRegexData

    fun isPasswordComplexityAvailable(): Boolean
}
