/*
 * Insets an element from the parent by margin8x at the top and margin16x on each side. It fills
 * the width between those side insets and wraps its height.
 */
package uz.avtoelon.composemvp.advertcard.presentation

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal class ParentConstraints(
    private val margin8x: Dp,
    private val margin16x: Dp
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, margin8x)
        constrainAs.start.linkTo(constrainAs.parent.start, margin16x)
        constrainAs.end.linkTo(constrainAs.parent.end, margin16x)
        constrainAs.width = Dimension.fillToConstraints
        // The height follows the content while still yielding to any limits the constraints
        // impose.
        constrainAs.height = Dimension.preferredWrapContent
    }
}
