/*
 * Navigation events for the comment list; its single case opens comment posting for the given
 * advert.
 */
package uz.avtoelon.comments.useradverts.presentation

import uz.avtoelon.comments.useradverts.presentation.model.CommentsUserAdvertData

sealed class CommentListNavigation {

    class PostCommentNavigation(
        val advert: CommentsUserAdvertData
    ) : CommentListNavigation()
}
