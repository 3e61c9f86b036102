/*
 * Immutable category value; isPostWebView is a Long, so callers compare numbers, not booleans.
 */
package uz.avtoelon.postv3.domain.model

data class PostCategoryData(
    val title: String,
    val name: String,
    val categoryId: Long,
    val isPostWebView: Long,
)
