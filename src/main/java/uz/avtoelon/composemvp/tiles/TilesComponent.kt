/*
 * Renders the menu as a grid of tappable tiles. Each TilesRow becomes one Row, and each Tile in it
 * becomes an equally weighted cell. A tile whose name equals POST_ADVERT_SECTION_NAME is drawn by
 * DarkTileComponent, and every other tile by LightTileComponent. Both tile composables load the
 * tile's icon from its URL with Coil and show its localized title below the icon. A tap passes the
 * tile to the optional listener.
 */
package uz.avtoelon.composemvp.tiles

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kz.albevo.compose.kolesadesign.theme.TorvilioTextStyle
import kz.albevo.kolesadesign.R
import kz.albevo.sdk.util.LocaleHelper
import uz.avtoelon.menu.presentation.MenuItemClickListener
import uz.avtoelon.menu.tiles.domain.model.Tile
import uz.avtoelon.menu.tiles.domain.model.TilesRow

/**
 * Compared exactly, and case-sensitively, with Tile.name to pick the dark style for a tile.
 */
private const val POST_ADVERT_SECTION_NAME = "advert.post"

/**
 * Rows stack top to bottom in list order. An empty list still draws the white background and its
 * padding, with no tiles.
 */
@Composable
fun TilesComponent(
    menuItems: List<TilesRow>,
    listener: MenuItemClickListener? = null,
) {

    Column(
        modifier = Modifier
            .background(
                color = colorResource(uz.avtoelon.R.color.app_white),
            )
            .padding(
                start = dimensionResource(R.dimen.padding_12x),
                top = 0.dp,
                end = dimensionResource(R.dimen.padding_12x),
                bottom = dimensionResource(R.dimen.padding_10x)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each TilesRow gives its own Row, so tiles never wrap from one row into the next. How
        // many cells a line holds depends only on how many tiles that row contains.
        menuItems.forEach { tileItem ->
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Every tile gets weight 1f, so the tiles of one row share the row's width
                // equally. For example, a row of two tiles gives each half, and a row of three
                // gives each a third, before their own padding is taken off.
                tileItem.tiles.forEach { tile ->
                    // The post-advert tile is shown in the dark style, all others in the light one
                    if (tile.name == POST_ADVERT_SECTION_NAME) {
                        DarkTileComponent(
                            modifier = Modifier
                                .padding(
                                    vertical = dimensionResource(kz.albevo.payments.R.dimen.padding_5x),
                                    horizontal = dimensionResource(kz.albevo.payments.R.dimen.padding_4x)
                                )
                                .weight(1f, fill = true),
                            tile = tile,
                            listener = listener,
                        )
                    } else {
                        LightTileComponent(
                            modifier = Modifier
                                .padding(
                                    vertical = dimensionResource(kz.albevo.payments.R.dimen.padding_5x),
                                    horizontal = dimensionResource(kz.albevo.payments.R.dimen.padding_4x)
                                )
                                .weight(1f, fill = true),
                            tile = tile,
                            listener = listener,
                        )
                    }
                }
            }

        }
    }
}

/**
 * The tile has a fixed height. The rounded background is drawn first, and the clip keeps the click
 * ripple inside the same corners. Because clickable comes before padding, the padded area is
 * tappable too. With a null listener the tile still reacts to touch but calls nothing. The end
 * padding here is smaller than in the dark tile.
 */
@Composable
private fun LightTileComponent(modifier: Modifier = Modifier, tile: Tile, listener: MenuItemClickListener?) {
    Column(
        modifier = modifier
            .height(dimensionResource(id = uz.avtoelon.R.dimen.item_menu_square_view_height))
            .background(
                colorResource(id = uz.avtoelon.R.color.bg_menu_light_style_color),
                shape = RoundedCornerShape(dimensionResource(id = uz.avtoelon.R.dimen.corner_radius_8x))
            )
            .clip(shape = RoundedCornerShape(size = dimensionResource(id = uz.avtoelon.R.dimen.corner_radius_8x)))
            .clickable(
                onClick = { listener?.onItemClicked(tile) }
            )
            .padding(
                start = dimensionResource(id = R.dimen.padding_8x),
                top = dimensionResource(id = R.dimen.padding_4x),
                end = dimensionResource(id = R.dimen.padding_6x),
                bottom = dimensionResource(id = R.dimen.padding_8x),
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // weight(1f, fill = false) lets the icon take up to the height the title leaves free,
        // without being forced to fill it. Crop then scales the image to cover its bounds,
        // trimming any overflow. The bottom padding keeps a gap above the title. Crossfade fades
        // the image in once it loads.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(tile.iconUrl)
                .crossfade(true)
                .build(),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .padding(bottom = dimensionResource(id = R.dimen.padding_4x))
                .fillMaxSize()
                .weight(weight = 1f, false),
        )

        // The title is shared with the icon through weighted space, and it is capped at two
        // centred lines ending in an ellipsis. The label is asserted non-null with !!, which
        // throws if getLabel returns null for this title.
        Text(
            text = LocaleHelper.getLabel(tile.title)!!,
            modifier = Modifier
                .fillMaxWidth()
                .weight(weight = 1f, false),
            style = TorvilioTextStyle.captionLH18Regular,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            lineHeight = 16.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Has the same structure as LightTileComponent. It differs in four ways: a dark background, equal
 * start and end padding, white title text, and an icon that fills only the width with no gap below
 * it.
 */
@Composable
private fun DarkTileComponent(modifier: Modifier = Modifier, tile: Tile, listener: MenuItemClickListener?) {
    Column(
        modifier = modifier
            .height(dimensionResource(id = uz.avtoelon.R.dimen.item_menu_square_view_height))
            .background(
                colorResource(id = uz.avtoelon.R.color.bg_menu_dark_style_color),
                shape = RoundedCornerShape(dimensionResource(id = uz.avtoelon.R.dimen.corner_radius_8x))
            )
            .clip(shape = RoundedCornerShape(size = dimensionResource(id = uz.avtoelon.R.dimen.corner_radius_8x)))
            .clickable(
                onClick = { listener?.onItemClicked(tile) }
            )
            .padding(
                start = dimensionResource(id = R.dimen.padding_8x),
                top = dimensionResource(id = R.dimen.padding_4x),
                end = dimensionResource(id = R.dimen.padding_8x),
                bottom = dimensionResource(id = R.dimen.padding_8x),
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // Unlike the light tile, there is no bottom padding between icon and title, and the icon
        // fills only the width. Its height comes from the unfilled weight.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(tile.iconUrl)
                .crossfade(true)
                .build(),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .weight(weight = 1f, false),
        )
        // The title is drawn in white so it stands out on the dark background. The two-line
        // ellipsis cap and the !! label assertion work as in the light tile.
        Text(
            text = LocaleHelper.getLabel(tile.title)!!,
            modifier = Modifier
                .fillMaxWidth()
                .weight(weight = 1f, false),
            style = TorvilioTextStyle.captionLH18Regular,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            lineHeight = 16.sp,
            textAlign = TextAlign.Center,
            color = colorResource(id = R.color.white),
        )
    }
}
