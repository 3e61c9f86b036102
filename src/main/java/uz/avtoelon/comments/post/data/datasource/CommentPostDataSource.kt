/*
 * Data-layer contract for sending one new comment and getting back the JSON response.
 */
package uz.avtoelon.comments.post.data.datasource

import com.fasterxml.jackson.databind.JsonNode

import kz.albevo.network.model.Response

import uz.avtoelon.comments.post.domain.model.PostCommentRequestData

interface CommentPostDataSource {
    fun postNewComment(postCommentRequestData: PostCommentRequestData): Response<JsonNode>
}
