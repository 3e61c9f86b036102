/*
 * Closed set of rating action kinds, each carrying a fixed string value: a like animation, a
 * dislike animation and a dialog.
 */
package kz.albevo.message.conversation.domain.model

sealed class RatingDataActionType(val value: String) {

    object AnimationLike : RatingDataActionType("animation_like")

    object AnimationDislike : RatingDataActionType("animation_dislike")

    object Dialog : RatingDataActionType("dialog")
}
