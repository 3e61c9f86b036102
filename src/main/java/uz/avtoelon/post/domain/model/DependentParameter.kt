package uz.avtoelon.post.domain.model

/**
 * Параметр, являющийся зависимым
 * */
data class DependentParameter @JvmOverloads constructor(
    val parameterKey: String,
    val value: String? = null,
    val selectedKeys: List<DependentParameterKey>? = null,
)
