/*
 * Callback for a comment post outcome: success with an optional advert status, or an error
 * message.
 */
package uz.avtoelon.comments.list.presentation.adapter

import uz.avtoelon.comments.post.presentation.model.CommentAdvertStatus

interface OnCommentPostListener {
    fun onCommentPostSuccess(commentAdvertStatus: CommentAdvertStatus?)
    fun onCommentPostError(error: String)
}
