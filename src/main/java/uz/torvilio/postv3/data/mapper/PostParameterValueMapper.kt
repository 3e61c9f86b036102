/*
 * Converts parameter values to and from JSON strings and flattens values into name-value pairs for
 * query parameters. A serialization failure yields null and a parse failure yields Empty, so no
 * exception reaches callers.
 */
package uz.torvilio.postv3.data.mapper

import com.fasterxml.jackson.databind.ObjectMapper
import uz.torvilio.postv3.data.serialization.PostParameterObjectMapperFactory
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue

class PostParameterValueMapper(objectMapper: ObjectMapper) {
    /**
     * The injected mapper is passed to the factory, and every conversion here uses the mapper the
     * factory returns.
     */
    private val objectMapper = PostParameterObjectMapperFactory().getObjectMapper(objectMapper)

    fun valueToString(valueContainer: PostParameterValue): String? {
        return runCatching {
            objectMapper.writeValueAsString(valueContainer)
        }.getOrNull()
    }

    fun stringToValue(value: String): PostParameterValue {
        return runCatching {
            objectMapper.readValue(value, PostParameterValue::class.java)
        }.getOrDefault(PostParameterValue.Empty)
    }

    fun mapToGetParameters(name: String, valueContainer: PostParameterValue): List<Pair<String, String>> {
        // Map entries recurse, with each entry's key replacing the outer name, so the map {a: 1,
        // b: "x"} gives [(a, "1"), (b, "x")] and the outer name is dropped.
        if (valueContainer is PostParameterValue.MapValue) {
            return valueContainer.value.entries.flatMap {
                mapToGetParameters(it.key, it.value)
            }
        }

        return mapSimpleValue(name, valueContainer)
    }

    /**
     * Long lists use the default ", " separator, pairs become "first:second", and any other type
     * produces no pairs.
     */
    private fun mapSimpleValue(name: String, valueContainer: PostParameterValue): List<Pair<String, String>> {
        val result = when (valueContainer) {
            is PostParameterValue.StringValue -> name to valueContainer.value
            is PostParameterValue.FloatValue -> name to valueContainer.value.toString()
            is PostParameterValue.LongValue -> name to valueContainer.value.toString()
            is PostParameterValue.IntValue -> name to valueContainer.value.toString()
            is PostParameterValue.BooleanValue -> name to valueContainer.value.toString()
            is PostParameterValue.LongListValue -> name to valueContainer.value.joinToString()
            is PostParameterValue.IntStringPairValue -> name to "${valueContainer.first}:${valueContainer.second}"
            else -> return emptyList()
        }

        return listOf(result)
    }
}
