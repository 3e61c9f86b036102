/*
 * Draws a fixed-size, rounded photo tile for a car advert card. The tile shows the photo or a
 * placeholder, then an optional paid package icon, then an optional photo count badge at the
 * bottom start. Later children of the Box draw over earlier ones. Each layer checks only its own
 * input, so any combination can appear.
 */
package uz.avtoelon.composemvp.advertcard.presentation.autocar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import uz.avtoelon.R

@Composable
fun AutoCarAdvertCardPhoto(
    modifier: Modifier = Modifier,
    imageUrl: String,
    paidPackageIconRes: Int,
    placeHolderRes: Int,
    photoCount: String,
) {
    // The background colour shows while the image loads or if it fails. The caller's modifier
    // comes first in the chain, before the fixed size and background.
    Box(
        modifier = modifier
            .height(dimensionResource(id = R.dimen.layout_item_search_results_advert_photo_height))
            .width(dimensionResource(id = R.dimen.layout_item_search_results_advert_photo_width))
            .background(
                color = colorResource(id = R.color.layout_item_photo_placeholder_bg),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius_8x))
            )
    ) {
        // A blank URL, including one made only of spaces, skips the network load and shows the
        // placeholder resource instead.
        if (imageUrl.isNotBlank()) {
            // Crop fills the tile and trims any overflow. The clip uses the same corner radius as
            // the background, so the image edges match it.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(shape = RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius_8x)))
                ,
                contentScale = ContentScale.Crop
            )
        } else {
            // With no size modifier, the placeholder keeps its own size at the box's default
            // top-start position.
            Image(
                painter = painterResource(id = placeHolderRes),
                contentDescription = null
            )
        }

        // A zero resource id means there is no paid package icon to show
        if (paidPackageIconRes != 0) {
            // With no align modifier, the icon sits at the top-start corner over the photo. An
            // unspecified tint keeps the drawable's own colours.
            Icon(
                painter = painterResource(id = paidPackageIconRes),
                contentDescription = null,
                tint = Color.Unspecified
            )
        }

        // An empty string hides the badge, but a string of spaces still shows it.
        if (photoCount.isNotEmpty()) {
            // The first padding sets the badge in from the tile's edges. The background is drawn
            // inside that padding. The second padding adds space between the rounded background
            // and the icon and text.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(
                        start = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_4x),
                        bottom = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_4x)
                    )
                    .background(
                        color = colorResource(id = R.color.bg_item_search_results_advert_photo_count_color),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.default_corner_radius))
                    )
                    .padding(
                        horizontal = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_8x),
                        vertical = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_4x)
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_photo),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
                // The dimension's number is reused as sp, so 13dp would become 13sp. The white
                // text is drawn at 80 percent opacity.
                Text(
                    modifier = Modifier
                        .padding(start = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_5x)),
                    text = photoCount,
                    color = colorResource(id = R.color.app_white)
                        .copy(alpha = 0.8F),
                    fontSize = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.text_size_13x).value.sp
                )
            }
        }
    }
}
