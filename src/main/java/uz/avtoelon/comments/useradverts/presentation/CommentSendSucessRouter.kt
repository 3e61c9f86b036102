/*
 * Builds the send-success sheet and stores the status under the key the fragment reads back; a
 * null status leaves the arguments unset, so the description stays hidden.
 */
package uz.avtoelon.comments.useradverts.presentation

import android.os.Bundle

import uz.avtoelon.comments.post.presentation.model.CommentAdvertStatus

class CommentSendSucessRouter {
    fun newInstance(commentAdvertStatus: CommentAdvertStatus?): CommentSendSuccessFragment {
        return CommentSendSuccessFragment().apply {
            commentAdvertStatus?.let {
                arguments = Bundle().apply {
                    putSerializable("comment_advert_status_key", it)
                }
            }
        }
    }
}
