/*
 * Pairs a validation error map, possibly null, with a focus index.
 */
package uz.avtoelon.post.selectparam.validator

data class ValidateParametersData(
    val errors: MutableMap<String, String>?,
    val focus: Int
)
