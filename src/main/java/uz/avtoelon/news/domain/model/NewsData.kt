/*
 * A plain value holding one news item's text, route and image details.
 */
package uz.avtoelon.news.domain.model

data class NewsData(
    val id: String,
    val title: String,
    val routePath: String,
    val imageUrl: String,
    val imageMimeType: String,
)
