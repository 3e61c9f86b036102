/*
 * Supplies A/B test values serialized as one JSON string; serialization may throw
 * JsonProcessingException.
 */
package uz.avtoelon.abtest

import com.fasterxml.jackson.core.JsonProcessingException

interface AbTestValuesProvider {

    @Throws(JsonProcessingException::class)
    fun getAbTestValuesJson(): String
}
