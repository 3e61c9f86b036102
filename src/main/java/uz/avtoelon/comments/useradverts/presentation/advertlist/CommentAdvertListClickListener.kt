/*
 * Receives the advert entry that was tapped in the advert list.
 */
package uz.avtoelon.comments.useradverts.presentation.advertlist

import uz.avtoelon.comments.useradverts.presentation.model.CommentsUserAdvertData

interface CommentAdvertListClickListener {
    fun onCommentAdvertClicked(advert: CommentsUserAdvertData)
}
