/*
 * Renders one news block for a list screen: a header with a title and a "show all" link, then a
 * horizontally scrolling row of news cards that ends with a "show all" tile. NewsBlockComposable
 * is the entry point. It takes a NewsBlockViewData and wraps each child callback so every click
 * also carries item.positionInList, which lets the host tell which block in its list was tapped.
 * The header link reports true to onShowAllNewsClicked and the trailing tile reports false. Each
 * card loads its picture through Coil and keeps its own loading flag to show a spinner, so no
 * state is shared between cards.
 */
package uz.avtoelon.news.presentation.advertlist

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import kz.albevo.compose.kolesadesign.theme.TorvilioTextStyle
import kz.albevo.kolesadesign.R as TorvilioDesignR
import uz.avtoelon.R
import uz.avtoelon.news.domain.model.NewsData
import uz.avtoelon.news.presentation.advertlist.model.NewsBlockViewData

/**
 * Renders the block with a single news entry at list position 0, and both callbacks do nothing, so
 * nothing reacts to clicks in the preview.
 */
@Preview
@Composable
private fun NewsBlockComposablePreview() {
    NewsBlockComposable(
        NewsBlockViewData(
            listOf(
                NewsData("", "Test news", "", "", "")
            ), 0
        ),
        { _, _ -> },
        { _, _ -> }
    )
}

/**
 * Child callbacks know nothing about the position; it is added here, so a block moved in the host
 * list reports its new position on the next recomposition.
 */
@Composable
fun NewsBlockComposable(
    item: NewsBlockViewData,
    onNewsClicked: (NewsData, Int) -> Unit,
    onShowAllNewsClicked: (Boolean, Int) -> Unit
) {
    // The Material components inside (Icon, Text, CircularProgressIndicator) read their default
    // colours and typography from this theme where the call does not set them.
    MaterialTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
        ) {
            Spacer(Modifier.height(dimensionResource(id = TorvilioDesignR.dimen.padding_8x)))
            // The header link passes true as the first argument, which tells the host that the tap
            // came from the header rather than the trailing tile.
            NewsBlockHeaderComposable { onShowAllNewsClicked(true, item.positionInList) }
            Spacer(Modifier.height(dimensionResource(id = TorvilioDesignR.dimen.padding_8x)))
            // Both body callbacks close over the same item, so a card tap becomes
            // onNewsClicked(newsData, position) and the tile becomes onShowAllNewsClicked(false,
            // position).
            NewsBlockBodyComposable(
                newsList = item.newsList,
                onNewsClicked = { newsData ->
                    onNewsClicked(newsData, item.positionInList)
                },
                onShowAllNewsClicked = {
                    onShowAllNewsClicked(false, item.positionInList)
                }
            )
            Spacer(Modifier.height(dimensionResource(id = TorvilioDesignR.dimen.padding_16x)))
        }
    }
}

@Composable
private fun NewsBlockHeaderComposable(onShowAllNewsClicked: () -> Unit) {
    // IntrinsicSize.Min fixes the row height to what its tallest child needs, which gives the
    // inner row's fillMaxHeight a bounded target, so the tappable link spans the full header
    // height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(horizontal = dimensionResource(id = TorvilioDesignR.dimen.padding_8x)),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(id = R.string.news_block_title),
            modifier = Modifier
                .weight(1f)
                .padding(
                    horizontal = dimensionResource(id = TorvilioDesignR.dimen.padding_8x),
                    vertical = dimensionResource(id = TorvilioDesignR.dimen.padding_8x)
                ),
            style = TorvilioTextStyle.body1Semibold
        )
        // The clickable sits on the whole inner row, so both the link text and the arrow icon
        // start the same callback.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .clickable(onClick = onShowAllNewsClicked),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(
                        start = dimensionResource(id = TorvilioDesignR.dimen.padding_8x),
                        top = dimensionResource(id = TorvilioDesignR.dimen.padding_8x),
                        bottom = dimensionResource(id = TorvilioDesignR.dimen.padding_8x)
                    ),
                text = stringResource(id = R.string.news_block_button),
                color = colorResource(id = TorvilioDesignR.color.blue_primary),
                textAlign = TextAlign.Center,
                style = TorvilioTextStyle.body1LH22Regular
            )
            // Color.Unspecified turns off the Icon's default content-colour tint, so the drawable
            // keeps its own colours.
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_right_16x),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(
                        start = dimensionResource(id = TorvilioDesignR.dimen.padding_4x),
                        top = dimensionResource(id = TorvilioDesignR.dimen.padding_2x),
                        end = dimensionResource(id = TorvilioDesignR.dimen.padding_8x)
                    ),
                tint = Color.Unspecified
            )
        }
    }
}

@Composable
private fun NewsBlockBodyComposable(
    newsList: List<NewsData>,
    onNewsClicked: (NewsData) -> Unit,
    onShowAllNewsClicked: () -> Unit
) {
    // spacedBy puts an 8x gap between every pair of items, including the edge spacers. The outer
    // edge gap is therefore the 8.dp spacer plus one 8x gap.
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = TorvilioDesignR.dimen.padding_8x)),
    ) {
        // A leading spacer is an item of its own rather than content padding, so it scrolls away
        // with the row.
        item { Spacer(modifier = Modifier.width(8.dp)) }
        // No key is given, so items are identified by their index, and reordering newsList
        // recomposes cards by position.
        items(newsList) { newsData ->
            NewsBlockItemComposable(newsData, onNewsClicked)
        }
        // The tile is always added after the cards. With an empty newsList the row holds only the
        // spacers and this tile.
        item { NewsBlockShowAllComposable { onShowAllNewsClicked() } }
        item { Spacer(modifier = Modifier.width(8.dp)) }
    }
}

@Composable
private fun NewsBlockItemComposable(
    data: NewsData,
    onNewsClicked: (NewsData) -> Unit
) {
    // The card reuses the show-all tile's width and height dimensions, so cards and tile line up.
    // The modifier order matters: the shaped background is drawn first, clip then bounds the
    // clickable ripple to the rounded corners, and padding comes after clickable, so the whole
    // card, padding included, is the tap target.
    Column(
        modifier = Modifier
            .size(
                width = dimensionResource(id = R.dimen.news_list_show_all_item_width),
                height = dimensionResource(id = R.dimen.news_list_show_all_item_height)
            )
            .background(
                color = colorResource(id = R.color.app_grey),
                shape = RoundedCornerShape(dimensionResource(id = TorvilioDesignR.dimen.corner_radius_16x)),
            )
            .clip(RoundedCornerShape(dimensionResource(id = TorvilioDesignR.dimen.corner_radius_16x)))
            .clickable(onClick = { onNewsClicked(data) })
            .padding(dimensionResource(id = TorvilioDesignR.dimen.padding_12x))
    ) {
        // The picture takes the full inner width, and the title below is sized to match it.
        AsyncImageWithGifComposable(imageUrl = data.imageUrl)
        Spacer(modifier = Modifier.height(dimensionResource(id = TorvilioDesignR.dimen.padding_12x)))
        // The title width is tied to the image width, so long titles wrap under the image and are
        // cut to two lines with an ellipsis.
        Text(
            text = data.title,
            modifier = Modifier
                .width(dimensionResource(id = R.dimen.news_list_block_image_width))
                .padding(
                horizontal = dimensionResource(
                    id = TorvilioDesignR.dimen.padding_4x
                )
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = TorvilioTextStyle.captionSemibold
        )
    }
}

@Composable
private fun NewsBlockShowAllComposable(onShowAllNewsClicked: () -> Unit) {
    // The tile shares the card dimensions and centres its arrow and label both ways inside them.
    Column(
        modifier = Modifier
            .size(
                width = dimensionResource(id = R.dimen.news_list_show_all_item_width),
                height = dimensionResource(id = R.dimen.news_list_show_all_item_height)
            )
            .background(
                color = colorResource(id = R.color.paid_blue),
                shape = RoundedCornerShape(dimensionResource(id = TorvilioDesignR.dimen.corner_radius_12x)),
            )
            .clip(RoundedCornerShape(dimensionResource(id = TorvilioDesignR.dimen.corner_radius_16x)))
            .clickable(onClick = onShowAllNewsClicked),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The drawable is drawn untinted, keeping its own round background colour.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_right_white_round_background),
            contentDescription = null,
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = TorvilioDesignR.dimen.padding_8x)))
        Text(
            text = stringResource(id = R.string.news_block_show_all_item_text),
            color = colorResource(id = TorvilioDesignR.color.blue_primary),
            style = TorvilioTextStyle.captionSemibold
        )
    }
}

@Composable
private fun AsyncImageWithGifComposable(imageUrl: String) {
    // GIFs are decoded with ImageDecoder on API 28+, otherwise with Coil's own GifDecoder
    val imageLoader = remember {
        // This block runs once per AsyncImageWithGifComposable instance, because remember has no
        // keys. The chosen decoder factory is reused across recompositions.
        when {
            android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                ImageDecoderDecoder.Factory()
            }
            else -> {
                GifDecoder.Factory()
            }
        }
    }
    // Each image keeps its own loading flag, which starts false, so a card shows no spinner until
    // Coil reports that loading has begun.
    val isLoadingState = remember { mutableStateOf(false) }
    Box(contentAlignment = Alignment.Center) {
        // Coil's state callbacks drive the flag. Success and error both clear it, and on error the
        // stub drawable replaces the image, so the spinner never stays over a failed load.
        AsyncImage(
            ImageRequest.Builder(LocalContext.current)
                .data(imageUrl)
                .decoderFactory(imageLoader)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .size(
                    width = dimensionResource(id = R.dimen.news_list_block_image_width),
                    height = dimensionResource(id = R.dimen.news_list_block_image_height)
                )
                .background(
                    color = colorResource(id = R.color.white_darker),
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius_8x))
                )
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius_8x))),
            error = painterResource(id = R.drawable.ic_news_block_item_empty_stub),
            onLoading = { isLoadingState.value = true },
            onSuccess = { isLoadingState.value = false },
            onError = { isLoadingState.value = false },
            contentScale = ContentScale.Crop
        )
        // The spinner is drawn after the image inside the Box, so it sits on top, centred by the
        // Box's contentAlignment, only while the flag is true.
        if (isLoadingState.value) {
            CircularProgressIndicator(
                color = colorResource(id = TorvilioDesignR.color.blue_primary),
                modifier = Modifier.size(dimensionResource(id = R.dimen.view_size_24x)),
                strokeWidth = 2.dp
            )
        }
    }
}
