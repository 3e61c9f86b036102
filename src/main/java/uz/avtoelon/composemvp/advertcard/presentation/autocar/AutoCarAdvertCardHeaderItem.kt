/*
 * Renders the top of a car advert card: a text column on the left and a favourite toggle on the
 * right. The column stacks the title, then the price and label chips from
 * AutoCarAdvertPriceAndLabels, then an optional credit badge and an optional rent price line.
 * Every piece of content and every flag comes in as a parameter. The favourite callback is passed
 * straight through to AdvertCardFavoriteIcon.
 */
package uz.avtoelon.composemvp.advertcard.presentation.autocar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import kz.albevo.compose.kolesadesign.extensions.text.highlightCustomBoldPart
import kz.albevo.compose.kolesadesign.theme.TorvilioTextStyle
import kz.albevo.sdk.api.models.CreditDetail

import uz.avtoelon.R
import uz.avtoelon.composemvp.advertcard.presentation.AdvertCardFavoriteIcon

/**
 * Default for autoCarRentPrice; leaving it empty hides the rent line, because that line is drawn
 * only for a non-empty value.
 */
private const val EMPTY_STRING = ""

/**
 * All flags default to false and the optional values to null or empty, so a caller that passes
 * only title, price, isFavorite and the callback gets just the title, the price and the favourite
 * icon. The modifier applies only to the outer Row; the inner children build their own modifiers.
 */
@Composable
fun AutoCarAdvertCardHeaderItem(
    modifier: Modifier = Modifier,
    isFavorite: Boolean,
    title: String,
    price: String,
    autoCarRentPrice: String = EMPTY_STRING,
    isInArchive: Boolean = false,
    hasTorg: Boolean = false,
    oldPrice: String? = null,
    isGreatPrice: Boolean = false,
    hasDiscount: Boolean = false,
    creditDetail: CreditDetail? = null,
    favoriteClickListener: (Boolean) -> Unit,
) {
    // Top alignment pins the favourite icon level with the start of the title instead of centring
    // it against a column whose height grows with wrapped chips and optional rows.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight 1f with fill = true gives this column all the width left after the icon takes its
        // natural size. Long titles and wrapping chips therefore stay inside that width and cannot
        // push the icon off the row. The start padding is taken from inside the weighted width.
        Column(
            modifier = Modifier
                .weight(weight = 1f, fill = true)
                .padding(start = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_16x)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Limiting the title to two lines with an ellipsis bounds the header height however
            // long the title is.
            Text(
                text = title,
                modifier = Modifier.padding(top = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_12x)),
                color = colorResource(id = R.color.app_accent),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TorvilioTextStyle.body1Regular
            )

            Spacer(
                Modifier.height(dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_8x))
            )

            // Arguments are passed by position, so their order must match the private function's
            // parameters: isInArchive, hasDiscount, isGreatPrice, hasTorg, price, oldPrice.
            // Swapping two of the Booleans still compiles but shows the wrong chips.
            AutoCarAdvertPriceAndLabels(
                isInArchive,
                hasDiscount,
                isGreatPrice,
                hasTorg,
                price,
                oldPrice
            )

            // When creditDetail is null, the row and its top padding are left out entirely, so
            // nothing reserves space below the prices.
            if (creditDetail != null) {
                Row(
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_4x)
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // This Text has no padding modifier, so the leading and trailing spaces are
                    // what keep the title off the edges of the yellow rounded background. The font
                    // size takes the dimension's number via .value and reuses it as sp, so it
                    // follows the user's font scale.
                    Text(
                        text = " ${creditDetail.title} ",
                        modifier = Modifier.background(
                            color = colorResource(id = kz.albevo.kolesadesign.R.color.yellow_primary),
                            shape = RoundedCornerShape(dimensionResource(id = kz.albevo.kolesadesign.R.dimen.corner_radius_4x)),
                        ),
                        color = colorResource(id = R.color.text_primary),
                        fontSize = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.text_size_16x).value.sp,
                        fontWeight = FontWeight.W500
                    )
                    // The value sits beside the badge with the usual 4/1 chip padding but no
                    // background of its own.
                    Text(
                        text = creditDetail.value,
                        modifier = Modifier.padding(
                            start = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_4x),
                            end = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_4x),
                            top = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_1x),
                            bottom = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_1x)
                        ),
                        color = colorResource(id = R.color.text_primary),
                        fontSize = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.text_size_14x).value.sp,
                        fontWeight = FontWeight.W400
                    )
                }
            }
            // Only an empty string hides this line; a whitespace-only value still draws it. The
            // text goes through highlightCustomBoldPart before display.
            if (autoCarRentPrice.isNotEmpty()) {
                Text(
                    text = autoCarRentPrice.highlightCustomBoldPart(),
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_6x),
                            end = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_4x),
                            bottom = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_2x)
                        ),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.text_size_13x).value.sp
                )
            }
        }

        // Placed after the weighted column, the icon is measured first at its own size, and the
        // column fills the rest.
        AdvertCardFavoriteIcon(
            isFavorite = isFavorite,
            favoriteIconClickListener = favoriteClickListener
        )
    }
}

/**
 * FlowRow children are emitted in a fixed order: archive chip, price (with an optional discount
 * icon), old price, best-price chip, bargaining chip. Items wrap to new lines when the width runs
 * out. For example, with every flag set and an oldPrice given, five items flow left to right.
 */
@Composable
private fun AutoCarAdvertPriceAndLabels(
    isInArchive: Boolean,
    hasDiscount: Boolean,
    isGreatPrice: Boolean,
    hasTorg: Boolean,
    price: String,
    oldPrice: String?
) {
    // spacedBy puts 8 horizontal units between items on one line and 4 vertical units between
    // wrapped lines, so the chips need no outer margins for spacing.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_8x)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_4x))
    ) {

        // Here background comes before padding in the modifier chain, so the coloured rounded area
        // includes the inner padding around the text.
        if (isInArchive) {
            Text(
                text = stringResource(id = R.string.layout_search_results_advert_withdrawn_from_sale_text),
                modifier = Modifier
                    .background(
                        color = colorResource(id = R.color.bg_item_search_results_advert_archive_color),
                        shape = RoundedCornerShape(dimensionResource(id = kz.albevo.kolesadesign.R.dimen.corner_radius_4x)),
                    )
                    .padding(
                        start = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_4x),
                        end = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_4x),
                        top = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_1x),
                        bottom = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_1x)
                    )
                    .align(Alignment.CenterVertically),
                color = colorResource(id = R.color.app_white),
                fontSize = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.text_size_13x).value.sp,
                lineHeight = dimensionResource(id = R.dimen.line_height_20x).value.sp
            )
        }

        // The discount icon and the price share one Row, so the FlowRow treats them as a single
        // item and never wraps the icon away from its price.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (hasDiscount) {
                // Color.Unspecified keeps the drawable's own colours rather than tinting it. A
                // null content description marks the icon as decorative.
                Icon(
                    painter = painterResource(id = R.drawable.ic_advert_list_low_price_label),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    tint = Color.Unspecified
                )
                Spacer(
                    Modifier.width(dimensionResource(id = kz.albevo.kolesadesign.R.dimen.margin_4x))
                )
            }
            // The price is always shown, even when empty; it has no background and only the
            // semibold subtitle style.
            Text(
                text = price,
                modifier = Modifier.align(Alignment.CenterVertically),
                style = TorvilioTextStyle.subtitleSemibold,
            )
        }

        // A null oldPrice omits this item. An empty string still emits a Text that takes a FlowRow
        // slot with its spacing. The strike-through is added by copying the body style rather than
        // defining a new one.
        oldPrice?.let {
            Text(
                text = oldPrice,
                modifier = Modifier
                    .padding(top = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_2x))
                    .align(Alignment.CenterVertically),
                style = TorvilioTextStyle.body2LH22Regular.copy(
                    color = colorResource(id = R.color.text_secondary),
                    textDecoration = TextDecoration.LineThrough
                )
            )
        }

        // Modifier order matters here. The fixed 20-unit height bounds the whole chip. The first
        // start padding sits outside the background, adding 8 units on top of the FlowRow spacing.
        // The second padding sits inside the green area around the icon and text.
        if (isGreatPrice) {
            Row(
                modifier = Modifier
                    .height(dimensionResource(id = kz.albevo.kolesadesign.R.dimen.view_size_20x))
                    .padding(start = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_8x))
                    .background(
                        color = colorResource(id = kz.albevo.kolesadesign.R.color.green_darker),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.medium_corner_radius)),
                    )
                    .padding(
                        start = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_4x),
                        end = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_4x),
                        top = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_1x),
                        bottom = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_1x)
                    )
                    .align(Alignment.CenterVertically),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon and the label are vertically centred in the fixed-height chip, with a
                // 4-unit gap set by the spacer below.
                Icon(
                    painter = painterResource(id = R.drawable.ic_best_price_tag),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
                Spacer(
                    Modifier.width(dimensionResource(id = kz.albevo.kolesadesign.R.dimen.margin_4x))
                )
                Text(
                    text = stringResource(
                        id = R.string.search_results_advert_list_item_best_price_text
                    ),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = colorResource(id = R.color.app_white),
                    textAlign = TextAlign.Center,
                    style = TorvilioTextStyle.captionRegular,
                )
            }
        }

        // This chip has the same fixed height and the same background-then-padding order as the
        // best-price chip. It has no outer start padding, so only the FlowRow spacing separates it
        // from the item before it.
        if (hasTorg) {
            Text(
                text = stringResource(id = R.string.layout_payment_advert_preview_torg_text),
                modifier = Modifier
                    .height(dimensionResource(id = kz.albevo.kolesadesign.R.dimen.view_size_20x))
                    .background(
                        color = colorResource(id = R.color.bg_bargain_service_color),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.medium_corner_radius)),
                    )
                    .padding(
                        start = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_4x),
                        end = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_4x),
                        top = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_1x),
                        bottom = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_1x)
                    )
                    .align(Alignment.CenterVertically),
                color = colorResource(id = R.color.app_white),
                textAlign = TextAlign.Center,
                style = TorvilioTextStyle.captionRegular
            )
        }
    }
}
