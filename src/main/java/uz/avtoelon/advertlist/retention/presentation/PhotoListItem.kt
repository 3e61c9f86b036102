/*
 * Draws one clickable listing card: a photo loaded asynchronously from photoUrl, an optional badge
 * in its top-start corner, a half-transparent price tag at its bottom-start corner, and then a
 * one-line model title and a one-line region line below it. The only local state is showShimmer.
 * The image loader's callbacks set it to true while loading and to false once the image arrives or
 * fails, and it is passed to ShimmerBrush to paint the photo box's background. All sizes and
 * colours come from resources, and text dimensions are turned into sp through their raw value.
 */
package uz.avtoelon.advertlist.retention.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import uz.avtoelon.R
import kz.albevo.kolesadesign.R as TorvilioDesignR
import kz.albevo.payments.R as PaymentsR

/**
 * Shared by the model and region texts, so each stays on a single line and ends in an ellipsis
 * when it is too long.
 */
private const val MAX_LINES = 1

/**
 * The strings are shown exactly as passed, with no formatting. A null badgeResId hides the badge.
 * The default clickListener does nothing, but the card still takes clicks.
 */
@Composable
fun PhotoListItem(
    photoUrl: String,
    price: String,
    model: String,
    region: String,
    badgeResId: Int?,
    clickListener: () -> Unit = {},
) {
    // It starts as true so the shimmer shows before any loader callback fires, and remember keeps
    // it across recompositions. If photoUrl changes, onLoading sets it back to true when the new
    // load begins.
    var showShimmer by remember { mutableStateOf(true) }

    // Padding comes before clip and background, so the spacing lies outside the rounded, coloured
    // card. Clickable comes after clip, so the click indication stays inside the rounded shape.
    Column(
        modifier = Modifier
            .padding(dimensionResource(PaymentsR.dimen.padding_4x))
            .clip(RoundedCornerShape(dimensionResource(R.dimen.corner_radius_8x)))
            .background(colorResource(R.color.photo_list_item_background))
            .clickable(onClick = clickListener)
    ) {
        // The image, badge and price are stacked here in draw order. The height follows the
        // image's fixed height. The shimmer background sits behind the image, so it is visible
        // only until the image paints over it.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(ShimmerBrush(showShimmer))
        ) {
            // Only the bottom corners are rounded here, and the top corners are rounded by the
            // outer Column clip. On failure, ic_no_photo is drawn and onError clears the shimmer,
            // so the placeholder appears on a plain background. Crop fills the fixed height and
            // trims whatever overflows.
            AsyncImage(
                model = photoUrl,
                contentDescription = null,
                modifier =
                    Modifier
                        .clip(
                            RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = 0.dp,
                                bottomEnd = dimensionResource(R.dimen.corner_radius_8x),
                                bottomStart = dimensionResource(R.dimen.corner_radius_8x)
                            )
                        )
                        .fillMaxWidth()
                        .height(dimensionResource(R.dimen.photo_list_item_image_height)),
                error = painterResource(R.drawable.ic_no_photo),
                onLoading = { showShimmer = true },
                onSuccess = { showShimmer = false },
                onError = { showShimmer = false },
                contentScale = ContentScale.Crop
            )

            // The badge is declared after the image so it is drawn on top of it. It is a square
            // whose side is badge_size.
            if (badgeResId != null) {
                Image(
                    painter = painterResource(badgeResId),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .align(Alignment.TopStart)
                            .width(dimensionResource(R.dimen.badge_size))
                            .height(dimensionResource(R.dimen.badge_size))
                )
            }

            // The price tag's bottom-start corner is rounded with the same radius as the image's
            // bottom corners, so it follows the photo's curved edge. Its top-end corner is also
            // rounded. The 0.5f alpha applies only to the background brush, so the photo shows
            // through while the text stays fully opaque.
            Box(
                modifier =
                    Modifier
                        .align(Alignment.BottomStart)
                        .background(
                            brush = SolidColor(colorResource(R.color.photo_list_item_parameters_background)),
                            shape = RoundedCornerShape(
                                topEnd = dimensionResource(R.dimen.corner_radius_8x),
                                bottomStart = dimensionResource(R.dimen.corner_radius_8x),
                            ),
                            alpha = 0.5f
                        )
            ) {
                // The padding is applied inside the tag's background, so it widens the tinted area
                // around the price.
                Text(
                    text = price,
                    modifier =
                        Modifier
                            .padding(
                                horizontal = dimensionResource(R.dimen.view_small_padding),
                                vertical = dimensionResource(R.dimen.view_thin_padding)
                            ),
                    style =
                        TextStyle(
                            color = colorResource(R.color.white_darker),
                            fontSize = dimensionResource(TorvilioDesignR.dimen.text_size_13x).value.sp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = dimensionResource(TorvilioDesignR.dimen.text_size_18x).value.sp,
                        )
                )
            }
        }

        // There is top padding but no bottom padding, so the region line sits directly under the
        // title.
        Text(
            text = model,
            modifier =
                Modifier
                    .padding(
                        start = dimensionResource(R.dimen.view_small_padding),
                        top = dimensionResource(R.dimen.view_small_padding),
                        end = dimensionResource(R.dimen.view_small_padding)
                    ),
            style =
                TextStyle(
                    color = colorResource(R.color.photo_list_item_title),
                    fontSize = dimensionResource(TorvilioDesignR.dimen.text_size_13x).value.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = dimensionResource(TorvilioDesignR.dimen.text_size_18x).value.sp,
                ),
            overflow = TextOverflow.Ellipsis,
            maxLines = MAX_LINES
        )

        // Only horizontal padding is set, so nothing adds space below the region line inside the
        // card.
        Text(
            text = region,
            modifier =
                Modifier
                    .padding(horizontal = dimensionResource(R.dimen.view_small_padding)),
            style =
                TextStyle(
                    color = colorResource(R.color.photo_list_item_sub_title),
                    fontSize = dimensionResource(TorvilioDesignR.dimen.text_size_11x).value.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = dimensionResource(TorvilioDesignR.dimen.text_size_16x).value.sp,
                ),
            overflow = TextOverflow.Ellipsis,
            maxLines = MAX_LINES
        )
    }
}

/**
 * Shows the card with sample values and the VIP badge for layout checks in the IDE.
 */
@Composable
@Preview()
private fun PhotoListItemPreview() {
    PhotoListItem(
        photoUrl = "https://www.google.com/images/branding/googlelogo/2x/googlelogo_color_92x30dp.png",
        price = "100 000 $",
        model = "Toyota Camry",
        region = "Tashkent",
        badgeResId = R.drawable.ic_paid_package_vip,
        clickListener = {}
    )
}
