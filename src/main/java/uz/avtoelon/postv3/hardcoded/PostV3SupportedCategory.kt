package uz.avtoelon.postv3.hardcoded

/**
 * Contains category id and category name.
 */
data class PostV3SupportedCategory(
    val id: Long,
    val name: String
)
