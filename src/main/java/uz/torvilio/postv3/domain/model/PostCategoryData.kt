/*
 * Groups a category's title and name with its numeric id.
 */
package uz.torvilio.postv3.domain.model

data class PostCategoryData(
    val title: String,
    val name: String,
    val categoryId: Long
)
