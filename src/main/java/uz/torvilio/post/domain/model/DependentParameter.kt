/*
 * Holds a parameter key with an optional value and optional selected keys, and @JvmOverloads lets
 * Java callers omit the trailing arguments.
 */
package uz.torvilio.post.domain.model

data class DependentParameter @JvmOverloads constructor(
        val parameterKey: String,
        val value: String? = null,
        val selectedKeys: List<DependentParameterKey>? = null
)
