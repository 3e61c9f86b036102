/*
 * Repository implementation that hands each post request straight to the injected data source and
 * returns its Response unchanged, with no caching, mapping or error handling of its own.
 */
package uz.avtoelon.comments.post.data

import com.fasterxml.jackson.databind.JsonNode

import kz.albevo.network.model.Response

import uz.avtoelon.comments.post.data.datasource.CommentPostDataSource
import uz.avtoelon.comments.post.domain.CommentPostRepository
import uz.avtoelon.comments.post.domain.model.PostCommentRequestData

class DefaultCommentPostRepository(
    private val commentPostDataSource: CommentPostDataSource
) : CommentPostRepository {
    override fun postNewComment(postCommentRequestData: PostCommentRequestData): Response<JsonNode> {
        return commentPostDataSource.postNewComment(postCommentRequestData)
    }
}
