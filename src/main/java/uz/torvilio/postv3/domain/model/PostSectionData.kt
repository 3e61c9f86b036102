/*
 * Pairs a section title with the post categories that belong to it.
 */
package uz.torvilio.postv3.domain.model

data class PostSectionData(
    val title: String,
    val categories: List<PostCategoryData>,
)
