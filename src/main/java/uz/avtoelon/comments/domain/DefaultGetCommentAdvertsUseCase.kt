/*
 * Resolves the adverts linked from comments. Each Link entry's last path segment is parsed as an
 * advert id, fetched synchronously through the API client and stored in one map keyed by id. A
 * null value marks an advert the API reported as not found. An absent id means the parse failed,
 * the result was null or another error occurred.
 */
package uz.avtoelon.comments.domain

import kz.albevo.network.exception.NotFoundException
import kz.albevo.sdk.api.APIClient
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.Comment
import kz.albevo.sdk.util.Logger

class DefaultGetCommentAdvertsUseCase(private val apiClient: APIClient) : GetCommentAdvertsUseCase {
    override fun getCommentAdverts(comments: List<Comment>): Map<Long, Advertisement?> {
        val commentAdverts = HashMap<Long, Advertisement?>()
        for (comment in comments) {
            appendAdvertsByComment(comment, commentAdverts)
        }
        return commentAdverts
    }

    private fun appendAdvertsByComment(comment: Comment, commentAdverts: MutableMap<Long, Advertisement?>) {
        for (pair in comment.contents) {
            if (pair.first == Comment.CommentType.Link) {
                val advertIdString = getAdvertIdStringByLink(pair.second)
                try {
                    // Parsing happens before the request, so a non-numeric segment is logged and
                    // never reaches the API.
                    val advertId = advertIdString.toLong()
                    val advertisement = apiClient.getAdvertisement(advertId).result

                    if (advertisement != null) {
                        commentAdverts[advertId] = advertisement
                    }
                } catch (e: Exception) {
                    if (e is NumberFormatException) {
                        Logger.e(TAG, e.message, e)
                    } else if (e is NotFoundException) {
                        // Re-parsing cannot fail here, because the id was already parsed before
                        // the request threw.
                        commentAdverts[advertIdString.toLong()] = null
                    }
                }
            }
        }
    }

    // The advert id is the last path segment of the link
    private fun getAdvertIdStringByLink(link: String): String {
        // For ".../adverts/4521" this keeps "4521"; a link with no slash gives -1 + 1 = 0 and
        // keeps the whole link.
        val advertIdIndex = link.lastIndexOf(SLASH) + 1
        return link.substring(advertIdIndex)
    }
}
