/*
 * Builds CommentPostFragment instances with their arguments Bundle. Both newInstance overloads
 * store a PostCommentData under POST_COMMENT_DATA_KEY; the second also adds the user's advert data
 * and its status under their own keys. The key constants are public, so the fragment side can read
 * the same entries back.
 */
package uz.avtoelon.comments.post.presentation

import android.os.Bundle

import uz.avtoelon.comments.post.presentation.model.CommentAdvertStatus
import uz.avtoelon.comments.post.presentation.model.PostCommentData
import uz.avtoelon.comments.useradverts.presentation.model.CommentsUserAdvertData

const val POST_COMMENT_DATA_KEY: String = "post_comment_data_key"
const val COMMENT_ADVERT_KEY: String = "comment_advert_key"
const val COMMENT_ADVERT_STATUS_KEY: String = "comment_advert_status_key"

/**
 * Used when replyName is null, so PostCommentData always gets a non-null name.
 */
private const val EMPTY = ""

class CommentPostRouter {
    fun newInstance(type: String, objectId: Long, replyTo: Long, replyName: String?): CommentPostFragment {
        val commentPostFragment = CommentPostFragment()
        commentPostFragment.arguments = wrapPostCommentData(type, objectId, replyTo, replyName)
        return commentPostFragment
    }

    fun newInstance(type: String, objectId: Long, replyTo: Long, replyName: String?, commentsUserAdvertData: CommentsUserAdvertData, commentAdvertStatus: CommentAdvertStatus): CommentPostFragment {
        val commentPostFragment = CommentPostFragment()
        val bundle = wrapPostCommentData(type, objectId, replyTo, replyName).apply {
            putParcelable(COMMENT_ADVERT_KEY, commentsUserAdvertData)
            // Stored with putSerializable, so CommentAdvertStatus must be Serializable for this
            // call to compile.
            putSerializable(COMMENT_ADVERT_STATUS_KEY, commentAdvertStatus)
        }
        commentPostFragment.arguments = bundle
        return commentPostFragment
    }

    private fun wrapPostCommentData(type: String, objectId: Long, replyTo: Long, replyName: String?): Bundle {
        return Bundle().apply {
            putParcelable(POST_COMMENT_DATA_KEY, PostCommentData(type, objectId, replyTo, replyName ?: EMPTY))
        }
    }
}
