/*
 * Actions a comment item can trigger: delete, complain, reply to a comment, or preview an
 * advertisement.
 */
package uz.avtoelon.comments.post.presentation

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.Comment

interface OnCommentClickListener {
    fun onDelete(comment: Comment)
    fun onComplain(comment: Comment)
    fun onPreview(advertisement: Advertisement)
    fun onReply(comment: Comment)
}
