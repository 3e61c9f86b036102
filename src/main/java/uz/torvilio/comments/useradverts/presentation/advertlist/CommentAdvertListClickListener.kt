package uz.torvilio.comments.useradverts.presentation.advertlist

import uz.torvilio.comments.useradverts.presentation.model.CommentsUserAdvertData

/**
 * Receives the advert behind the tapped row.
 */
interface CommentAdvertListClickListener {
    fun onCommentAdvertClicked(advert: CommentsUserAdvertData)
}
