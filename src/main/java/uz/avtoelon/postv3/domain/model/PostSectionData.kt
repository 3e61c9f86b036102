/*
 * Groups categories under a section that has a name and title.
 */
package uz.avtoelon.postv3.domain.model

data class PostSectionData(
    val name: String,
    val title: String,
    val categories: List<PostCategoryData>,
)
