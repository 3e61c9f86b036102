/*
 * Contract for resolving the adverts linked from a list of comments, keyed by advert id.
 */
package uz.avtoelon.comments.domain

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.Comment

interface GetCommentAdvertsUseCase {
    fun getCommentAdverts(comments: List<Comment>): Map<Long, Advertisement?>
}
