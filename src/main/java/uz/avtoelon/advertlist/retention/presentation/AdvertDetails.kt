/*
 * Renders the details panel for one advert with Jetpack Compose. The panel stacks a swipeable
 * photo pager (with a close button and a "current/total" photo counter drawn over it), a title row
 * with a favourite heart, the price, one row per parameter and a green call button. Every value
 * comes from a single PhotoListItemData, and user actions go straight back out through the three
 * callback lambdas. The only local state is the pager position and a shimmer flag. PhotoCounter
 * reads the same PagerState the pager drives, so the counter recomposes as the user swipes, and a
 * LaunchedEffect keyed on advertId returns the pager to the first photo whenever a different
 * advert is passed in.
 */
package uz.avtoelon.advertlist.retention.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlinx.coroutines.launch
import kz.albevo.compose.kolesadesign.buttons.PrimaryGreenButton
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2Analytics
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2Parameter
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2Photo
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2Price
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2RentMonthPay
import uz.avtoelon.R
import uz.avtoelon.advertlist.retention.domain.model.PhotoListItemData
import java.util.Date

/**
 * Used both as the pager's initial page and as the target of the reset scroll, so a fresh panel
 * and a reused one both start on the first photo.
 */
private const val FIRST_PAGE_INDEX = 0
private const val NO_PAGE_OFFSET_FRACTION = 0F
/**
 * Filled by String.format in PhotoCounter with the 1-based page and the total, e.g. page index 2
 * of 7 photos gives "3/7".
 */
private const val PHOTO_COUNTER = "%s/%s"
/**
 * Opacity applied to the counter's background brush only; the icon and text inside stay fully
 * opaque.
 */
private const val PHOTO_COUNTER_ALPHA = 0.7F

/**
 * Wires each callback to exactly one control: onDismiss to the close button, onFavoriteClicked to
 * the heart in TitleRow, and onCallClicked to the green button. The composable never changes
 * photoListItemData itself.
 */
@Composable
fun AdvertDetails(
    onDismiss: () -> Unit,
    onCallClicked: () -> Unit,
    onFavoriteClicked: () -> Unit,
    photoListItemData: PhotoListItemData,
) {

    Column(
        modifier = Modifier
            .background(colorResource(R.color.photo_list_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Children of this Box are drawn in declaration order, so the pager comes first and
        // CloseButton and PhotoCounter land on top of it, each placing itself with BoxScope.align.
        Box(contentAlignment = Alignment.TopStart) {
            // pageCount is a lambda, so the pager re-reads restPhotoUrls.size when the list
            // changes. An empty list gives a pager with no pages.
            val pagerState = rememberPagerState(
                pageCount = { photoListItemData.restPhotoUrls.size },
                initialPage = FIRST_PAGE_INDEX,
                initialPageOffsetFraction = NO_PAGE_OFFSET_FRACTION,
            )
            val coroutineScope = rememberCoroutineScope()
            // One flag is shared by every page. Whichever image callback fired last decides
            // whether the shimmer brush is shown, and a success or an error both turn it off.
            var showShimmer by remember { mutableStateOf(true) }

            // currentPage is an index into restPhotoUrls, and it stays in range because pageCount
            // is tied to the same list. A failed load shows ic_no_photo cropped to the fixed image
            // height.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ShimmerBrush(showShimmer))
            ) { currentPage ->
                AsyncImage(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(height = dimensionResource(id = R.dimen.advert_details_image_height)),
                    model = photoListItemData.restPhotoUrls[currentPage],
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    error = painterResource(id = R.drawable.ic_no_photo),
                    onLoading = { showShimmer = true },
                    onSuccess = { showShimmer = false },
                    onError = { showShimmer = false },
                )
            }
            // Declared after the pager so both overlays are drawn above the photos.
            CloseButton(onClick = onDismiss)
            PhotoCounter(pagerState = pagerState, totalCount = photoListItemData.restPhotoUrls.size)
            // Go back to the first photo whenever another advert is shown
            LaunchedEffect(key1 = photoListItemData.advertId) {
                // The scroll runs in the remembered composition scope rather than the effect's own
                // scope. It is therefore not cancelled when the effect restarts for a new
                // advertId, only when this composable leaves composition.
                coroutineScope.launch {
                    // scrollToPage jumps without animation, and a zero offset fraction leaves the
                    // first photo fully aligned rather than partly scrolled.
                    pagerState.scrollToPage(
                        page = FIRST_PAGE_INDEX,
                        pageOffsetFraction = NO_PAGE_OFFSET_FRACTION
                    )
                }
            }
        }
        TitleRow(
            title = photoListItemData.title,
            isFavorite = photoListItemData.isFavorite,
            onFavoriteClicked = onFavoriteClicked
        )
        // The price is shown exactly as the string arrives; no currency or number formatting
        // happens here.
        Text(
            text = photoListItemData.price,
            modifier = Modifier.padding(
                horizontal = dimensionResource(id = R.dimen.view_large_margin),
            ),
            style = TextStyle(
                color = colorResource(id = kz.albevo.kolesadesign.R.color.blue_primary),
                fontSize = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.text_size_20x).value.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = dimensionResource(id = R.dimen.line_height_32x).value.sp,
            ),
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.view_slarge_margin)))
        // Rows follow the list order. An empty list renders no rows, so the spacer above is
        // followed directly by the call button.
        photoListItemData.parameters.forEach { advertisementParameter ->
            AdvertDetailsParameterRow(
                parameterName = advertisementParameter.label,
                parameterValue = advertisementParameter.value
            )
        }
        // The click lambda only forwards to onCallClicked, so any dialling or analytics is the
        // caller's job.
        PrimaryGreenButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = dimensionResource(id = R.dimen.view_large_margin)),
            content = ButtonContent.LargeTextAndIcon(
                title = stringResource(R.string.photo_list_advert_details_call_button_text),
                iconRes = R.drawable.ic_about_call,
            ),
            onClick = { onCallClicked.invoke() }
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.view_size_24x)))
    }
}

/**
 * Lays out the title and the favourite heart side by side. The title's weight(1F) gives it all the
 * width the icon does not take, so a long title wraps onto more lines instead of pushing the heart
 * out of the row. Top alignment keeps the heart level with the first line of a multi-line title.
 */
@Composable
fun TitleRow(title: String, isFavorite: Boolean, onFavoriteClicked: () -> Unit) {

    Row(
        modifier = Modifier
            .padding(top = dimensionResource(R.dimen.view_medium_padding)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.view_large_margin)
                )
                .weight(1F),
            text = title,
            style = TextStyle(
                color = colorResource(R.color.app_text_color_label),
                fontSize = dimensionResource(id = R.dimen.text_moderate_size).value.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = dimensionResource(id = R.dimen.line_height_24x).value.sp,
            ),
        )

        // The heart does not toggle itself on click. It only changes when the caller recomposes
        // with a new isFavorite, which picks the filled or the empty drawable.
        Image(
            modifier = Modifier
                .padding(
                    end = dimensionResource(id = R.dimen.view_large_margin)
                )
                .size(dimensionResource(id = R.dimen.view_size_18x))
                .clickable(onClick = onFavoriteClicked),
            painter = if (isFavorite) {
                painterResource(id = R.drawable.ic_favorite_heart_fill)
            } else {
                painterResource(id = R.drawable.ic_favorite_heart_empty)
            },
            contentDescription = "иконка избранного"
        )
    }
}

/**
 * Declared on BoxScope so it can align itself to the top-end corner of the enclosing Box, which
 * means it can only be called inside a Box. Because padding comes before size and clickable in the
 * modifier chain, only the 32-unit icon area responds to taps, not the margin around it.
 */
@Composable
fun BoxScope.CloseButton(onClick: () -> Unit) {

    Image(
        modifier = Modifier
            .padding(dimensionResource(R.dimen.view_large_margin))
            .align(Alignment.TopEnd)
            .size(dimensionResource(R.dimen.view_size_32x))
            .clickable(onClick = onClick),
        painter = painterResource(id = R.drawable.ic_close_round),
        contentDescription = null,
        contentScale = ContentScale.Crop
    )
}

/**
 * Builds the "current/total" text from the shared PagerState. currentPage is 0-based, so 1 is
 * added. coerceAtMost keeps the numerator from exceeding the total: with no photos, currentPage 0
 * gives 1, capped to 0, so the text reads "0/0" rather than "1/0".
 */
@Composable
fun BoxScope.PhotoCounter(pagerState: PagerState, totalCount: Int) {
    val photoCounterText = String.format(
        PHOTO_COUNTER,
        (pagerState.currentPage + 1).coerceAtMost(totalCount),
        totalCount
    )

    // A pill anchored to the bottom-end corner of the photo. wrapContentWidth lets it grow with
    // the text, so "10/12" is wider than "1/3", while its height stays fixed.
    Row(
        modifier = Modifier
            .align(Alignment.BottomEnd)
            .padding(
                end = dimensionResource(id = R.dimen.view_large_margin),
                bottom = dimensionResource(id = R.dimen.view_medium_margin),
            )
            .wrapContentWidth()
            .height(height = dimensionResource(id = R.dimen.view_size_20x))
            .background(
                brush = SolidColor(colorResource(id = R.color.app_text_color_label)),
                shape = RoundedCornerShape(
                    size = dimensionResource(id = R.dimen.medium_corner_radius)
                ),
                alpha = PHOTO_COUNTER_ALPHA
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon's small end margin and the text's small start margin together form the gap
        // between the camera glyph and the numbers.
        Image(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.view_small_margin),
                    top = dimensionResource(id = R.dimen.view_small_margin),
                    end = dimensionResource(id = R.dimen.view_tiny_margin),
                    bottom = dimensionResource(id = R.dimen.view_small_margin),
                )
                .size(
                    width = dimensionResource(id = R.dimen.view_size_16x),
                    height = dimensionResource(id = R.dimen.view_size_13x)
                ),
            painter = painterResource(id = R.drawable.ic_photo),
            contentDescription = null
        )
        // White text on the semi-transparent label-coloured pill; the string is recomputed on each
        // recomposition triggered by a page change.
        Text(
            text = photoCounterText,
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.view_tiny_margin),
                    end = dimensionResource(id = R.dimen.view_small_margin),
                ),
            style = TextStyle(
                color = colorResource(id = R.color.app_white),
                fontSize = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.text_size_13x).value.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = dimensionResource(id = R.dimen.line_height_20x).value.sp,
            ),
        )
    }
}

/**
 * Preview with an empty restPhotoUrls, so the pager shows no pages and the counter reads "0/0".
 * The nine parameters show how the details rows stack below the price.
 */
@Composable
@Preview
private fun AdvertDetailsPreview() {
    AdvertDetails(
        onDismiss = {},
        onCallClicked = {},
        onFavoriteClicked = {},
        photoListItemData = PhotoListItemData(
            "",
            1L,
            1L,
            Storage.LIVE,
            price = "11 500 у.е.",
            title = "Chevrolet Cobalt, 3 позиция",
            subTitle = "Самарканд, 2018 г.",
            parameters = listOf(
                AdvertisementV2Parameter(
                    label = "Торг есть",
                    value = "Да"
                ),
                AdvertisementV2Parameter(
                    label = "Объем двигателя, л",
                    value = "7"
                ),
                AdvertisementV2Parameter(
                    label = "Коробка передач",
                    value = "Механика"
                ),
                AdvertisementV2Parameter(
                    label = "Пробег",
                    value = "480 000 км"
                ),
                AdvertisementV2Parameter(
                    label = "Тип топлива",
                    value = "Газ-бензин"
                ),
                AdvertisementV2Parameter(
                    label = "Цвет",
                    value = "Серый"
                ),
                AdvertisementV2Parameter(
                    label = "Кузов",
                    value = "Седан"
                ),
                AdvertisementV2Parameter(
                    label = "Привод",
                    value = "Передний"
                ),
                AdvertisementV2Parameter(
                    label = "Город",
                    value = "Самарканд"
                )
            ),
            restPhotoUrls = emptyList(),
            isFavorite = false,
            advertisement = Advertisement(
                AdvertisementV2(
                    id = 1234L, storage = Storage.LIVE, catId = 1L, sectionId = 1L, ownerId = 1L,
                    title = "Chevrolet Cobalt", description = "", descriptionText = "", options = "",
                    region = "Самарканд", regionList = "", hasDelivery = false, photosAmount = 1L,
                    price = AdvertisementV2Price(11500L, 11500L), currency = 1L, color = "",
                    rentMonthPay = AdvertisementV2RentMonthPay(0L, 0L), rentTerms = emptyList(),
                    year = 2018L, run = 480000L, fuel = "", transm = "", parameters = emptyList(),
                    phones = emptyMap(), type = 1L,
                    analytics = AdvertisementV2Analytics("", "", "", "", "", ""),
                    commentsAllowedFor = 0L, badges = emptyList(),
                    photo = AdvertisementV2Photo(true, "", null, null), photos = emptyList(),
                    viewsCount = 100L, updatedAt = "", addDateFormatted = "",
                    addDateFormattedFull = "", briefCreditDetails = emptyList(),
                    creditDetails = emptyList(), creditDetailsButtonText = "", isFavorite = false,
                    favoriteAddedDate = Date(), expireDate = null, source = "", isByOwner = false,
                    isOnBazaar = false, newestBadgeText = null, greatPrice = null,
                    hasDiscount = null, originalPrice = null, hot = "", up = ""
                )
            ),
            badgeResId = R.drawable.ic_paid_package_vip,
            searchId = ""
        )
    )
}
