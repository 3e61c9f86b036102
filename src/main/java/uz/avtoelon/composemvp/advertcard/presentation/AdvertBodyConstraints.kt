/*
 * Places the advert body below the header with a margin8x gap and stretches it between the
 * parent's start and end edges.
 */
package uz.avtoelon.composemvp.advertcard.presentation

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class AdvertBodyConstraints(
    private val advertHeader: ConstrainedLayoutReference,
    private val margin8x: Dp
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(advertHeader.bottom, margin8x)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // fillToConstraints sets the width to the span between the start and end links, so it
        // matches the parent's width.
        constrainAs.width = Dimension.fillToConstraints
        // The height follows the content but can shrink to fit within its constraints.
        constrainAs.height = Dimension.preferredWrapContent
    }
}
