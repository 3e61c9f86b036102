/*
 * Declares the analytics events a comments screen reports: comments shown, comment, complaint and
 * reply clicks, and posting success or failure.
 */
package uz.avtoelon.comments.analytics

import kz.albevo.sdk.api.models.Comment

interface CommentsAnalyticsFacade {

    fun sendEventOnCommentsShowed(commentList: List<Comment>?, sourceScreen: String?)

    fun sendEventOnCommentClicked()

    fun sendEventOnComplainClicked()

    fun sendEventOnReplyClicked()

    fun sendEventOnSuccessPosted(sourceScreen: String?)

    fun sendEventOnErrorPosted(error: String)
}
