/*
 * Identifies a selected parameter by name and id, with a key that may be null.
 */
package uz.torvilio.post.domain.model

data class DependentParameterKey(
        val parameterName: String,
        val parameterKey: String?,
        val parameterId: Long
)
