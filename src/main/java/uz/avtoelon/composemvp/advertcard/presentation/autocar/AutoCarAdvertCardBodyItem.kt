/*
 * Lays out one advert card body as a horizontal row, with the photo block first and the parameter
 * list beside it. The image URL, placeholder, photo count and paid-package icon go to the photo
 * composable, and the parameter list goes to the description composable.
 */
package uz.avtoelon.composemvp.advertcard.presentation.autocar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import kz.albevo.kolesadesign.R
import uz.avtoelon.data.ParameterIconData

@Composable
fun AutoCarAdvertCardBodyItem(
    modifier: Modifier = Modifier,
    imageUrl: String,
    @DrawableRes paidPackageIconRes: Int,
    @DrawableRes placeHolderRes: Int,
    photoCount: String,
    parameters: List<ParameterIconData>
) {
    // The caller's modifier comes first and the top padding is added after it, so both children
    // share the same vertical offset inside the row.
    Row(
        modifier = modifier
            .padding(
                top = dimensionResource(R.dimen.padding_4x)
            ),
    ) {
        AutoCarAdvertCardPhoto(
            imageUrl = imageUrl,
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.padding_16x)
                ),
            placeHolderRes = placeHolderRes,
            photoCount = photoCount,
            paidPackageIconRes = paidPackageIconRes
        )
        // The description gets no weight modifier, so its width comes from its own content, with
        // an 8x inset on each side.
        AutoCarAdvertCardDescription(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.padding_8x),
                    end = dimensionResource(R.dimen.padding_8x)
                ),
            parameters = parameters
        )
    }
}
