/*
 * Contract for a view that reacts to a rating action, either by playing an animation drawable or
 * by opening a dialog built from the action data.
 */
package kz.albevo.message.common.presentation.base.mvp.view

import androidx.annotation.DrawableRes
import kz.albevo.message.domain.model.component.rating.MessageComponentModelRatingItemActionData

interface RatingActionView {

    fun showAnimation(@DrawableRes animationRes: Int)

    fun showDialog(ratingAction: MessageComponentModelRatingItemActionData)
}
