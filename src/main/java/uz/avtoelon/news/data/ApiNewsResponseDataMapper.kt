/*
 * Converts a parsed news response into domain NewsData items, turning every missing field into an
 * empty string.
 */
package uz.avtoelon.news.data

import uz.avtoelon.news.data.model.ApiNewsResponseData
import uz.avtoelon.news.domain.model.NewsData

class ApiNewsResponseDataMapper {
    fun map(responseData: ApiNewsResponseData): List<NewsData> {
        // Null articles give an empty list; an item lacking imageUrl falls back to the image
        // urlPathFmt with its size placeholder replaced.
        return responseData.articles?.map { data ->
            NewsData(
                id = data.id.orEmpty(),
                title = data.title.orEmpty(),
                routePath = data.routePath.orEmpty(),
                imageUrl = data.imageUrl ?: data.image?.urlPathFmt.orEmpty().formatImageUrl(),
                imageMimeType = data.image?.mimeType.orEmpty()
            )
        }.orEmpty()
    }

    private fun String.formatImageUrl(): String {
        return replace(CMS_IMAGE_SIZE_FORMAT_TEMPLATE, PREFERRED_IMAGE_FORMAT)
    }
}
