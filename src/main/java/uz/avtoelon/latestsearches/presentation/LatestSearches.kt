/*
 * Shows a titled, horizontally scrolling strip of recent searches that animates in the first time
 * it appears. LatestSearches owns the entry animation and passes the list and both callbacks down
 * to LatestSearchesLazyRow. That row reports scroll start and stop through onScrollActive and
 * builds one card per entry. Each card shows an icon with an optional count badge, a title and a
 * subtitle. Tapping a card hands its data to onSearchClick and then snaps the row back to its
 * first item.
 */
package uz.avtoelon.latestsearches.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Badge
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlinx.coroutines.launch
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPayedBlue
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryBlue
import kz.albevo.compose.kolesadesign.theme.TorvilioTextStyle
import kz.albevo.compose.kolesadesign.theme.robotoFontFamily
import kz.albevo.kolesadesign.R as DesignR
import uz.avtoelon.R
import uz.avtoelon.latestsearches.domain.model.LatestSearchData

/**
 * Opacity the fade-in starts from, so the content begins partly visible instead of fully
 * transparent.
 */
private const val INITIAL_ANIMATION_ALPHA = 0.3f
/**
 * Item index the row snaps back to after a card is tapped.
 */
private const val ZERO_INDEX = 0

/**
 * Wraps the title and row in AnimatedVisibility, so the whole block slides, expands and fades in
 * together.
 */
@Composable
fun LatestSearches(
    title: String,
    latestSearches: List<LatestSearchData>,
    onSearchClick: (LatestSearchData) -> Unit = {},
    onScrollActive: (Boolean) -> Unit = {}
) {
    // Kept with rememberSaveable so it outlives recreation; once true, the transition below starts
    // already visible and the entry animation does not play again.
    val isAnimationCompletedState = rememberSaveable { mutableStateOf(value = false) }
    // Starts at the saved flag and always targets visible. With the flag false, current and target
    // differ, so the enter transition runs on first composition. With it true they match and
    // nothing animates.
    val transitionState = remember {
        MutableTransitionState(isAnimationCompletedState.value).apply { targetState = true }
    }
    val density = LocalDensity.current
    // slideInVertically takes a pixel offset, so this dimension is turned into pixels with the
    // current density inside the lambda.
    val offset = dimensionResource(R.dimen.latest_searches_slide_in_offset)

    // A positive initial Y offset makes the content start that far below its resting place and
    // slide up, while its height grows from the top edge and its alpha rises from
    // INITIAL_ANIMATION_ALPHA.
    AnimatedVisibility(
        visibleState = transitionState,
        enter = slideInVertically(
            initialOffsetY = { with(density) { offset.roundToPx() } }
        ) + expandVertically(
            expandFrom = Alignment.Top
        ) + fadeIn(
            initialAlpha = INITIAL_ANIMATION_ALPHA
        )
    ) {
        // Set while the animated content composes, so the flag turns true as soon as the content
        // first appears, not when the animation ends.
        isAnimationCompletedState.value = true
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.White)
                .padding(
                    top = dimensionResource(DesignR.dimen.padding_12x),
                    bottom = dimensionResource(DesignR.dimen.padding_16x)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(
                    start = dimensionResource(DesignR.dimen.padding_16x),
                    bottom = dimensionResource(DesignR.dimen.padding_12x)
                ),
                style = TorvilioTextStyle.body1Semibold
            )
            LatestSearchesLazyRow(latestSearches, onSearchClick, onScrollActive)
        }
    }
}

@Composable
private fun LatestSearchesLazyRow(
    latestSearches: List<LatestSearchData>,
    onSearchClick: (LatestSearchData) -> Unit = {},
    onScrollActive: (Boolean) -> Unit = {}
) {
    // scrollToItem is a suspend function and the click callback is not, so the reset is launched
    // in a scope tied to this composition.
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // Keyed on listState, so the collector starts once and restarts only if the state object
    // changes. snapshotFlow emits only when isScrollInProgress changes, so onScrollActive gets
    // true when a scroll starts and false when it settles.
    LaunchedEffect(key1 = listState) {
        snapshotFlow { listState.isScrollInProgress }
            .collect { onScrollActive(it) }
    }
    LazyRow(
        state = listState,
        contentPadding = PaddingValues(horizontal = dimensionResource(DesignR.dimen.padding_16x)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.padding_8x))
    ) {
        // No key is given, so items are tracked by position and a change in list order recomposes
        // cards by index.
        items(latestSearches) { searchData ->
            LatestSearch(
                data = searchData,
                onSearchClick = onSearchClick,
                // Scrolls the row back to its first item after a search is picked.
                updateListState = {
                    coroutineScope.launch {
                        // Jumps without animation, even if the tapped card was far along the row.
                        listState.scrollToItem(index = ZERO_INDEX)
                    }
                }
            )
        }
    }
}

@Composable
private fun LatestSearch(
    data: LatestSearchData,
    onSearchClick: (LatestSearchData) -> Unit = {},
    updateListState: () -> Unit = {}
) {
    // Used for clipping; the background below builds its own shape from the same radius, so the
    // two outlines match.
    val shape = RoundedCornerShape(dimensionResource(R.dimen.corner_radius_8x))
    // Min and max height share one dimension, so every card has the same fixed height. The width
    // stays between the min and max dimensions, and longer text is cut off with an ellipsis.
    Row(
        modifier = Modifier
            .sizeIn(
                minWidth = dimensionResource(R.dimen.item_latest_searches_surface_min_width),
                minHeight = dimensionResource(R.dimen.item_latest_searches_surface_height),
                maxWidth = dimensionResource(R.dimen.item_latest_searches_surface_max_width),
                maxHeight = dimensionResource(R.dimen.item_latest_searches_surface_height)
            )
            .background(
                color = Color.torvilioPayedBlue,
                shape = RoundedCornerShape(dimensionResource(R.dimen.corner_radius_8x))
            )
            .clip(shape)
            .clickable {
                // The caller's callback runs before the row scrolls back, so it sees the tapped
                // data while the row is still where the user left it.
                onSearchClick(data)
                updateListState()
            }
            .padding(
                start = dimensionResource(DesignR.dimen.padding_12x),
                top = dimensionResource(DesignR.dimen.padding_12x),
                end = dimensionResource(R.dimen.padding_20x),
                bottom = dimensionResource(DesignR.dimen.padding_12x)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        val iconUrl = data.iconUrl
        val badgeTitle = data.count
        // The count string becomes the badge text; an empty count leaves the icon without a badge.
        LatestSearchBrandIconWithBadge(badgeTitle, iconUrl, data.iconDrawableRes)

        Column(
            modifier = Modifier.padding(start = dimensionResource(DesignR.dimen.padding_12x)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // One line each for title and subtitle with an ellipsis, so long text cannot push the
            // card past its fixed height.
            Text(
                text = data.title,
                color = Color.torvilioPrimaryBlue,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TorvilioTextStyle.body1LH22Regular
            )
            Text(
                text = data.subTitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TorvilioTextStyle.captionLH18Regular
            )
        }
    }
}

@Composable
private fun LatestSearchBrandIconWithBadge(
    badgeText: String,
    iconUrl: String,
    iconRes: Int
) {
    // TopEnd places the badge at the icon's top-right corner, and the badge's own offset shifts it
    // from there.
    Box(
        contentAlignment = Alignment.TopEnd
    ) {
        SearchBrandIcon(iconUrl, iconRes)
        LatestSearchBadge(badgeText)
    }
}

@Composable
private fun LatestSearchBadge(badgeText: String) {
    // An empty string composes nothing, so no empty red dot is drawn.
    if (badgeText.isEmpty()) return

    Badge(
        modifier = Modifier
            .offset(
                x = dimensionResource(R.dimen.item_latest_searches_surface_badge_x_offset),
                y = dimensionResource(R.dimen.item_latest_searches_surface_badge_y_offset)
            )
            .sizeIn(
                minHeight = dimensionResource(DesignR.dimen.view_size_16x)
            ),
        backgroundColor = Color.Red
    ) {
        // The font size and line height reuse the numeric value of dimension resources as sp. For
        // example, a 12dp dimension becomes 12.sp, which then scales with the user's font setting.
        Text(
            text = badgeText,
            color = Color.White,
            fontSize = dimensionResource(DesignR.dimen.text_size_12x).value.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = robotoFontFamily,
            letterSpacing = 0.sp,
            lineHeight = dimensionResource(R.dimen.line_height_15x).value.sp,
            maxLines = 1
        )
    }
}

@Composable
private fun SearchBrandIcon(
    iconUrl: String,
    iconRes: Int
) {
    val modifier = Modifier.size(dimensionResource(R.dimen.view_size_40x))
    // An empty URL draws the local drawable straight away. Otherwise Coil loads the URL, with the
    // same drawable used only if the load fails. No placeholder is set, so the slot is empty while
    // the image loads.
    if (iconUrl.isEmpty()) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.FillBounds
        )
    } else {
        AsyncImage(
            model = iconUrl,
            contentDescription = null,
            modifier = modifier,
            error = painterResource(iconRes),
            contentScale = ContentScale.FillBounds
        )
    }
}

/**
 * Both sample entries have empty URLs, so the preview draws only local drawables. The counts "99+"
 * and "8" show a wide badge and a narrow one.
 */
@Preview
@Composable
private fun LatestSearchesPreview() {
    val datas = listOf(
        LatestSearchData(
            iconUrl = "",
            categoryId = 2L,
            createdAt = "",
            iconDrawableRes = R.drawable.ic_brand_chevrolet,
            count = "99+",
            title = "Chevrolet, Lacceti, 2 позиция",
            subTitle = "Весь Узбекистан",
            searchParams = mapOf(),
            analyticsData = mapOf()
        ),
        LatestSearchData(
            iconUrl = "",
            categoryId = 2L,
            createdAt = "",
            iconDrawableRes = R.drawable.ic_category_cars_blue,
            count = "8",
            title = "BYD, Song Champion DM-I Plus",
            subTitle = "Ташкент, Ташкентская область",
            searchParams = mapOf(),
            analyticsData = mapOf()
        )
    )

    // The preview omits both callbacks, so the default no-op lambdas are used.
    LatestSearches(
        title = "Вы искали",
        latestSearches = datas
    )
}
