/*
 * Identifies one selected key by parameter name, optional key and id.
 */
package uz.avtoelon.post.domain.model

data class DependentParameterKey(
    val parameterName: String,
    val parameterKey: String?,
    val parameterId: Long,
)
