/*
 * Callback for opening the post-comment screen for a chosen user advert together with its comment
 * status.
 */
package uz.avtoelon.comments.useradverts.presentation

import uz.avtoelon.comments.post.presentation.model.CommentAdvertStatus
import uz.avtoelon.comments.useradverts.presentation.model.CommentsUserAdvertData

interface OnOpenPostCommentListener {
    fun openPostComment(
        advert: CommentsUserAdvertData,
        commentAdvertStatus: CommentAdvertStatus
    )
}
