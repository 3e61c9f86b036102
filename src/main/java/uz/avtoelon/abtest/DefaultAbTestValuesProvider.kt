/*
 * Builds A/B test JSON from every value the fetcher returns. It keeps only keys starting with the
 * feature_ prefix whose values contain letters, digits, underscore, dot or hyphen. It turns true
 * and false strings into booleans and drops empty values.
 */
package uz.avtoelon.abtest

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper

import kz.albevo.fetcher.Fetcher

open class DefaultAbTestValuesProvider(
    private val fetcher: Fetcher,
    private val objectMapper: ObjectMapper
) : AbTestValuesProvider {

    @Throws(JsonProcessingException::class)
    override fun getAbTestValuesJson(): String =
        fetcher.getAll()
            .filter { (key, _) -> key.startsWith(AB_TEST_PREFIX) }
            .filter { (_, value) -> REGEX_AB_TEST_VALID_VALUES.matches(value) }
            .mapValues { (_, value) -> value.toBooleanOrOriginalValue() }
            .filter { (_, value) -> value != EMPTY_STRING }
            .let { objectMapper.writeValueAsString(it) }

    private fun String.toBooleanOrOriginalValue(): Any =
        when (this) {
            // Only the exact lowercase literals match, so "True" stays a string.
            TRUE_VALUE, FALSE_VALUE -> this.toBoolean()
            else -> this
        }
}
