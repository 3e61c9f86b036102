/*
 * Draws an advert thumbnail as a fixed-size rounded tile. The tile shows a remotely loaded photo
 * or a placeholder drawable, then layers an optional paid-package icon at the top-left and an
 * optional photo-count badge at the bottom-right. Box children are drawn in order, so the icon and
 * badge always sit above the photo.
 */
package uz.avtoelon.composemvp.advertcard.presentation

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import coil.request.ImageRequest
import uz.avtoelon.R

@Composable
fun AdvertCardPhoto(
    modifier: Modifier = Modifier,
    imageUrl: String,
    @DrawableRes paidPackageIconRes: Int,
    @DrawableRes placeHolderRes: Int,
    photoCount: String,
) {
    // The rounded background colour shows wherever the image does not cover the tile, for example
    // while the photo is still loading.
    Box(
        modifier = modifier
            .height(
                dimensionResource(id = R.dimen.layout_item_search_results_advert_photo_height)
            )
            .width(
                dimensionResource(id = R.dimen.layout_item_search_results_advert_photo_width)
            )
            .background(
                color = colorResource(id = R.color.layout_item_photo_placeholder_bg),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius_8x)),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // A blank or whitespace-only URL skips the network request and falls back to the
        // placeholder resource.
        if (imageUrl.isNotBlank()) {
            // Crop fills the whole tile and cuts off any overflow. The clip repeats the Box's
            // corner radius because a background shape does not clip children.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .crossfade(true)
                    .build(),
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius_8x))),
                contentDescription = null,
                contentScale = ContentScale.Crop,
            )
        } else {
            // This placeholder has no size modifier, so it is laid out at its drawable's intrinsic
            // size from the top-left corner.
            Image(
                painter = painterResource(id = placeHolderRes),
                contentDescription = null
            )
        }
        // Zero is never a valid resource id, so 0 means no paid package. Unspecified tint keeps
        // the drawable's own colours.
        if (paidPackageIconRes != 0) {
            Icon(
                painter = painterResource(id = paidPackageIconRes),
                contentDescription = null,
                tint = Color.Unspecified
            )
        }
        // Unlike the URL check, a whitespace-only count still shows the badge. The first padding
        // offsets the badge from the tile edges, the background paints the pill, and the second
        // padding spaces the text inside it. Swapping these would move the colour onto the outer
        // margin.
        if (photoCount.isNotEmpty()) {
            Text(
                text = photoCount,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = dimensionResource(id = kz.albevo.payments.R.dimen.padding_4x),
                        bottom = dimensionResource(id = kz.albevo.payments.R.dimen.padding_4x)
                    )
                    .background(
                        color = colorResource(id = R.color.bg_item_search_results_advert_photo_count_color),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.default_corner_radius))
                    )
                    .padding(
                        vertical = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_2x),
                        horizontal = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_8x)),
                color = colorResource(id = R.color.app_white)
            )
        }
    }
}
