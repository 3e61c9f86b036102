/*
 * Bundles an optional string-keyed error map with an integer focus value.
 */
package uz.torvilio.post.selectparam.validator

data class ValidateParametersData(
    val errors: Map<String, String>?,
    val focus: Int
)
