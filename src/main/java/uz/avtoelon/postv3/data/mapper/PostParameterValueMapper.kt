/*
 * Converts post parameter values to and from JSON text using the Jackson mapper returned by the
 * factory, and flattens a value into name/value pairs for a query string. mapToGetParameters
 * handles nested maps and passes every other variant to mapSimpleValue.
 */
package uz.avtoelon.postv3.data.mapper

import com.fasterxml.jackson.databind.ObjectMapper
import uz.avtoelon.postv3.data.serialization.PostParameterObjectMapperFactory
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue

class PostParameterValueMapper(
    objectMapper: ObjectMapper
) {

    private val objectMapper = PostParameterObjectMapperFactory().getObjectMapper(objectMapper)

    fun valueToString(valueContainer: PostParameterValue): String? {
        // Any serialization failure is swallowed and returns null, so callers must handle a
        // missing string.
        return runCatching { objectMapper.writeValueAsString(valueContainer) }
            .getOrNull()
    }

    fun stringToValue(value: String): PostParameterValue {
        // Unparseable or mismatched text falls back to Empty instead of throwing.
        return runCatching { objectMapper.readValue(value, PostParameterValue::class.java) }
            .getOrElse { PostParameterValue.Empty }
    }

    fun mapToGetParameters(name: String, valueContainer: PostParameterValue): List<Pair<String, String>> {
        return when(valueContainer) {
            is PostParameterValue.MapValue -> {
                // Nested entries are flattened, each keyed by its own name
                val value = valueContainer.value
                // The map's own name is dropped, so {a: Int 1, b: {c: "x"}} yields a=1 and c=x,
                // and an empty map yields no pairs.
                value.flatMap { entry ->
                    mapToGetParameters(entry.key, entry.value)
                }
            }
            else -> mapSimpleValue(name, valueContainer)
        }
    }

    /**
     * Each supported value becomes one pair. A long list is joined with ", ", so [1, 2] gives "1,
     * 2". An int/string pair 3 and "x" gives "3:x". Any other variant gives no pairs.
     */
    private fun mapSimpleValue(name: String, valueContainer: PostParameterValue): List<Pair<String, String>> {
        return when(valueContainer) {
            is PostParameterValue.StringValue -> listOf(name to valueContainer.value)
            is PostParameterValue.FloatValue -> listOf(name to valueContainer.value.toString())
            is PostParameterValue.LongValue -> listOf(name to valueContainer.value.toString())
            is PostParameterValue.IntValue -> listOf(name to valueContainer.value.toString())
            is PostParameterValue.BooleanValue -> listOf(name to valueContainer.value.toString())
            is PostParameterValue.LongListValue -> listOf(name to valueContainer.value.joinToString())
            is PostParameterValue.IntStringPairValue -> listOf(name to "${valueContainer.first}:${valueContainer.second}")
            else -> emptyList()
        }
    }
}
