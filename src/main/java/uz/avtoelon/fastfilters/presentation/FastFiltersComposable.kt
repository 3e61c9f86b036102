/*
 * Renders a themed horizontal strip of tappable filter cards from a FastFiltersViewData.
 * FastFiltersComposable draws a heading above a LazyRow and hands each entry of data.filters to
 * FastFilterItemComposable. That card stacks a local placeholder under an image that Coil loads
 * asynchronously from the item's URL. A tap passes the tapped item, unchanged, to the caller's
 * onClick. The scroll position lives in the LazyListState, which the caller may supply or leave to
 * the remembered default.
 */
package uz.avtoelon.fastfilters.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kz.albevo.compose.kolesadesign.theme.TorvilioMaterialTheme
import kz.albevo.compose.kolesadesign.theme.TorvilioTextStyle
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.fastfilters.presentation.model.FastFiltersItemViewData
import uz.avtoelon.fastfilters.presentation.model.FastFiltersTitleViewData
import uz.avtoelon.fastfilters.presentation.model.FastFiltersViewData

/**
 * Colors arrive as ARGB ints wrapped by Color(Int). The title size is a plain integer read as sp,
 * so a size of 16 becomes 16.sp and replaces body1Semibold's own font size.
 */
@Composable
public fun FastFiltersComposable(
    data: FastFiltersViewData,
    state: LazyListState = rememberLazyListState(),
    onClick: (FastFiltersItemViewData) -> Unit
) {
    // The theme wraps the whole strip so the design-system text styles and colors resolve inside
    // it.
    TorvilioMaterialTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color(data.backgroundColor)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A 12x gap sits above the title and another below it, then 16x below the row. The
            // strip therefore has no fixed height and grows with the card height.
            Spacer(modifier = Modifier.height(dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_12x)))
            Text(
                text = data.title.text,
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_16x)),
                color = Color(data.title.color),
                style = TorvilioTextStyle.body1Semibold.copy(fontSize = data.title.size.sp),
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_12x)))
            val filterList = data.filters

            // spacedBy inserts an 8x gap between every pair of items, including the edge spacers.
            // So the first card starts 8x (spacer) plus 8x (gap) from the left edge, and the last
            // card ends the same distance from the right.
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth(),
                state = state,
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_8x))
            ) {
                // The leading spacer is a scrollable item rather than padding, so it scrolls away
                // with the content.
                item {
                    Spacer(
                        modifier = Modifier.width(dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_8x))
                    )
                }

                // No key is given, so items are identified by position. Reordering the list
                // recomposes cards by index.
                items(filterList) {
                    FastFilterItemComposable(
                        data = it,
                        onClick = onClick
                    )
                }

                // The trailing spacer mirrors the leading one so the last card keeps the same
                // inset at the end of the scroll.
                item {
                    Spacer(
                        modifier = Modifier.width(dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_8x))
                    )
                }
            }
            Spacer(modifier = Modifier.height(dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_16x)))
        }
    }
}

/**
 * Each card has a fixed 80x height and a width taken from data.width in dp, so 72 gives 72.dp. The
 * clip comes before clickable, so the press ripple is also cut to the rounded corners.
 */
@Composable
internal fun FastFilterItemComposable(
    data: FastFiltersItemViewData,
    onClick: (FastFiltersItemViewData) -> Unit
) {
    Box(
        modifier = Modifier
            .height(dimensionResource(id = uz.avtoelon.R.dimen.view_size_80x))
            .width(data.width.dp)
            .clip(RoundedCornerShape(dimensionResource(id = uz.avtoelon.R.dimen.corner_radius_8x)))
            .clickable { onClick(data) },
        contentAlignment = Alignment.TopStart,
    ) {

        // Shown underneath until the background image is loaded
        FastFilterItemPlaceholderComposable(
            alternativeText = data.alternativeText
        )

        // Box draws its children in order, so the AsyncImage added after the placeholder covers it
        // once the image arrives.
        val context = LocalContext.current

        // Crossfade fades the loaded image in over the placeholder. No error image is set, so the
        // placeholder stays visible if loading fails.
        val request = ImageRequest.Builder(context)
            .data(data.backgroundImageUrl)
            .crossfade(true)
            .build()

        // Crop fills the whole card regardless of the image's aspect ratio. contentDescription is
        // null because the placeholder text carries the label.
        AsyncImage(
            model = request,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
private fun FastFilterItemPlaceholderComposable(
    alternativeText: String
) {
    // The placeholder fills the clipped card, with the fallback drawable underneath and the
    // alternative text at the top start.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(id = uz.avtoelon.R.drawable.ic_fast_filters_no_photo),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // The line height reuses the dimension's numeric value as sp, so the number stored in dp
        // becomes the same number in sp.
        Text(
            text = alternativeText,
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_6x),
                    vertical = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_8x),
                ),
            style = TorvilioTextStyle.caption2Semibold.copy(
                lineHeight = dimensionResource(id = uz.avtoelon.R.dimen.line_height_15x).value.sp
            )
        )
    }
}

/**
 * The preview uses one 72-wide card with an empty URL and empty text, so only the fallback
 * drawable appears under the title.
 */
@Preview
@Composable
private fun FastFiltersComposablePreview() {
    FastFiltersComposable(
        data = FastFiltersViewData(
            backgroundColor = android.graphics.Color.parseColor("#ffffff"),
            title = FastFiltersTitleViewData(
                text = "Авто по низким ценам",
                color = android.graphics.Color.parseColor("#1c1819"),
                size = 16
            ),
            filters = listOf(
                FastFiltersItemViewData(
                    analyticKind = "Отличная цена",
                    backgroundImageUrl = "",
                    searchQueryBuilder = SearchQueryBuilder(),
                    width = 72,
                    alternativeText = ""
                )
            )
        ),
        onClick = {}
    )
}
