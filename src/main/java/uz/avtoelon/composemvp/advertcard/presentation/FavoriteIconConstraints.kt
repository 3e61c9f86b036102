/*
 * Pins the favorite icon to the parent's end edge, with its top aligned to the advert header's
 * top.
 */
package uz.avtoelon.composemvp.advertcard.presentation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class FavoriteIconConstraints(
    private val advertHeader: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(advertHeader.top)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // Only the end edge is linked horizontally, so no start link bounds this width.
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.preferredWrapContent
    }
}
