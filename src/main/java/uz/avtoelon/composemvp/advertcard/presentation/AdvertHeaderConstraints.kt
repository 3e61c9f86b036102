/*
 * Positions the advert header between the top anchor and the advert body, spanning from the
 * parent's start to the favorite icon. The top anchor depends on the data. When
 * ownAdvertProlongText is non-empty, the header sits below the prolong view. Otherwise it starts
 * at the parent's top.
 */
package uz.avtoelon.composemvp.advertcard.presentation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import uz.avtoelon.composemvp.advertcard.presentation.autocar.model.AdvertCardData

internal class AdvertHeaderConstraints(
    private val data: AdvertCardData.Advert,
    private val ownAdvertProlongView: ConstrainedLayoutReference,
    private val advertBody: ConstrainedLayoutReference,
    private val favoriteIcon: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(
            if (data.ownAdvertProlongText.isNotEmpty()) {
                ownAdvertProlongView.bottom
            } else {
                constrainAs.parent.top
            }
        )
        // The body links its top to the header's bottom, and this line links back, so the two form
        // a vertical chain.
        constrainAs.bottom.linkTo(advertBody.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        // Ending at the icon's start keeps the header's filled width clear of the favorite icon.
        constrainAs.end.linkTo(favoriteIcon.start)
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.preferredWrapContent
    }
}
