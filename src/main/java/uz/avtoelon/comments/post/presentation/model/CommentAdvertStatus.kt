/*
 * Two states for an advert shown with comments, LIVE or MODERATION, serializable for passing
 * between screens.
 */
package uz.avtoelon.comments.post.presentation.model

import java.io.Serializable

enum class CommentAdvertStatus : Serializable {
    LIVE,
    MODERATION
}
