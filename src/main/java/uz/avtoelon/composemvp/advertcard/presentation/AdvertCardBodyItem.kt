/*
 * Lays out an advert card body as a row: a photo block fed the image URL, placeholder,
 * paid-package icon and photo count, then a description block fed the description and region text.
 */
package uz.avtoelon.composemvp.advertcard.presentation

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import kz.albevo.kolesadesign.R

@Composable
fun AdvertCardBodyItem(
    modifier: Modifier = Modifier,
    imageUrl: String,
    description: String,
    region: String,
    @DrawableRes paidPackageIconRes: Int,
    @DrawableRes placeHolderRes: Int,
    photoCount: String,
) {
    // IntrinsicSize.Min sets the row height to its tallest child's minimum intrinsic height, so
    // fillMaxHeight on the description stretches it to match the photo rather than to all
    // available space.
    Row(
        modifier = modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        AdvertCardPhoto(
            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.padding_16x)),
            imageUrl = imageUrl,
            paidPackageIconRes = paidPackageIconRes,
            placeHolderRes = placeHolderRes,
            photoCount = photoCount,
        )
        // Horizontal padding leaves an 8x gap after the photo and an 8x inset at the end of the
        // row.
        AdvertCardDescription(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.padding_8x))
                .fillMaxHeight(),
            description = description,
            region = region,
        )
    }
}
