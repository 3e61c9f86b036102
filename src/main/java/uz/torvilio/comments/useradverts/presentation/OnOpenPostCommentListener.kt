package uz.torvilio.comments.useradverts.presentation

import uz.torvilio.comments.post.presentation.model.CommentAdvertStatus
import uz.torvilio.comments.useradverts.presentation.model.CommentsUserAdvertData

/**
 * Receives the chosen advert and its status for the post comment.
 */
interface OnOpenPostCommentListener {
    fun openPostComment(
        advert: CommentsUserAdvertData,
        commentAdvertStatus: CommentAdvertStatus
    )
}
