/*
 * Draws a Compose promotion card for the user's own advert from a MainPageItem.OwnAdvertPromote.
 * The card is a blue block that holds a title, a white rounded body with a thumbnail and text
 * lines, and a full-width button, with a grey strip below it. OwnAdvertItem is the only public
 * entry point. It hands fields down to private composables, and each one reads its own dimension
 * and colour resources. No state is held here, and the button is the only interaction: it calls
 * the supplied callback with no arguments. Blank optional texts are dropped, and a blank image
 * path switches to a local placeholder.
 */
package uz.avtoelon.composemvp.advertcard.presentation.ownadvert

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kz.albevo.compose.kolesadesign.theme.TorvilioTextStyle
import kz.albevo.kolesadesign.R as TorvilioR
import kz.albevo.payments.R as PaymentsR
import uz.avtoelon.R
import uz.avtoelon.composemvp.model.MainPageItem

/**
 * The outer Column stacks the blue block above Shadow, so the grey strip lies outside the blue
 * background. onPromoteButtonClicked is passed unchanged to PromoteButton.
 */
@Composable
fun OwnAdvertItem(
    data: MainPageItem.OwnAdvertPromote,
    onPromoteButtonClicked: () -> Unit
) {
    Column {
        // The blue background covers only this inner Column, so it spans the title, body and
        // button as they are laid out top to bottom.
        Column(
            modifier = Modifier.background(
                color = colorResource(id = R.color.paid_blue)
            )
        ) {
            TitleText(data.titleText)
            Body(data)
            PromoteButton(data.buttonText, onPromoteButtonClicked)
        }
        Shadow()
    }
}

/**
 * Only start and top padding are applied. The title gets no end inset and can reach the right edge
 * of the blue block.
 */
@Composable
private fun TitleText(text: String) {
    Text(
        modifier = Modifier
            .padding(
                start = dimensionResource(id = TorvilioR.dimen.margin_16x),
                top = dimensionResource(id = TorvilioR.dimen.margin_16x)
            ),
        text = text,
        style = TorvilioTextStyle.subtitleSemibold
    )
}

/**
 * The preview uses an empty imagePath, so it shows the placeholder branch of AdvertImage rather
 * than a network load.
 */
@Preview
@Composable
private fun OwnAdvertItemPreview() {
    OwnAdvertItem(
        MainPageItem.OwnAdvertPromote(
            advertId = 0L,
            categoryId = 0L,
            titleText = "Получите больше просмотров",
            buttonText = "Рекламировать объявление",
            imagePath = "",
            onModerationText = "На проверке",
            markModelText = "Chevrolet Cobalt",
            positionText = "2 позиция",
            priceText = "12 000 у.е"
        ),
        onPromoteButtonClicked = {}
    )
}

@Composable
private fun Body(promote: MainPageItem.OwnAdvertPromote) {
    // Modifier order matters here. The first padding acts as a margin outside the white rounded
    // background, and the second padding insets the content inside it. Swapping them would paint
    // white into the margins. heightIn keeps a minimum card height even when blank texts are
    // dropped.
    Row(
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .padding(
                start = dimensionResource(id = TorvilioR.dimen.margin_16x),
                top = dimensionResource(id = TorvilioR.dimen.margin_12x),
                end = dimensionResource(id = TorvilioR.dimen.margin_16x)
            )
            .fillMaxWidth()
            .heightIn(
                min = dimensionResource(
                    id = R.dimen.item_search_results_own_advert_promote_banner_advert_container_height
                )
            )
            .background(
                color = colorResource(id = TorvilioR.color.white),
                shape = RoundedCornerShape(
                    dimensionResource(id = R.dimen.corner_radius_8x)
                )
            )
            .padding(
                horizontal = dimensionResource(id = TorvilioR.dimen.padding_16x),
                vertical = dimensionResource(id = TorvilioR.dimen.padding_16x)
            )
    ) {
        // The thumbnail sits at the left, top-aligned. The text Column follows it in the same Row.
        AdvertImage(promote.imagePath)
        Column {
            ModerationText(promote.onModerationText)
            MarkModelText(promote.markModelText)
            PositionText(promote.positionText)
            PriceText(promote.priceText)
        }
    }
}

@Composable
private fun AdvertImage(imagePath: String) {
    // isBlank treats both empty and whitespace-only paths as missing, so such paths never reach
    // Coil.
    if (imagePath.isBlank())
        AdvertImagePlaceholder()
    else
        AdvertImageAsync(imagePath)
}

@Composable
private fun AdvertImagePlaceholder() {
    // This uses the same width, height and clip as AdvertImageAsync, so the Row keeps the same
    // layout whichever branch is taken.
    Image(
        painter = painterResource(id = R.drawable.ic_no_photo),
        contentDescription = null,
        modifier = Modifier
            .width(dimensionResource(id = R.dimen.item_search_results_own_advert_promote_banner_advert_image_width))
            .height(dimensionResource(id = R.dimen.item_search_results_own_advert_promote_banner_advert_image_height))
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius_8x))),
        contentScale = ContentScale.Crop
    )
}

@Composable
private fun AdvertImageAsync(imagePath: String) {
    val context = LocalContext.current
    // The error drawable matches the placeholder, so a failed load looks the same as a blank path.
    // Crossfade fades the loaded image in.
    val request = ImageRequest
        .Builder(context)
        .data(imagePath)
        .crossfade(true)
        .error(R.drawable.ic_no_photo)
        .build()
    AsyncImage(
        model = request,
        contentDescription = null,
        modifier = Modifier
            .width(dimensionResource(id = R.dimen.item_search_results_own_advert_promote_banner_advert_image_width))
            .height(dimensionResource(id = R.dimen.item_search_results_own_advert_promote_banner_advert_image_height))
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius_8x))),
        contentScale = ContentScale.Crop,
    )
}

@Composable
private fun ModerationText(onModerationText: String) {
    // The early return emits nothing, so a blank label leaves no yellow chip and no bottom margin,
    // and MarkModelText follows directly.
    if (onModerationText.isBlank()) return
    // There are three layers: an outer start and bottom margin, a yellow rounded chip background,
    // then a horizontal-only inner padding around the text.
    Text(
        modifier = Modifier
            .padding(
                start = dimensionResource(id = TorvilioR.dimen.margin_12x),
                bottom = dimensionResource(id = TorvilioR.dimen.margin_4x)
            )
            .background(
                color = colorResource(TorvilioR.color.yellow_primary),
                shape = RoundedCornerShape(dimensionResource(id = TorvilioR.dimen.corner_radius_4x))
            )
            .padding(
                horizontal = dimensionResource(id = PaymentsR.dimen.padding_4x),
                vertical = 0.dp
            ),
        text = onModerationText,
        style = TorvilioTextStyle.captionRegular
    )
}

@Composable
private fun MarkModelText(markModelText: String) {
    if (markModelText.isBlank()) return
    // Long mark and model names are cut to two lines with an ellipsis. Top and bottom margins
    // separate this line from the chip above and the position line below.
    Text(
        modifier = Modifier.padding(
            start = dimensionResource(id = TorvilioR.dimen.margin_12x),
            top = dimensionResource(id = TorvilioR.dimen.margin_4x),
            bottom = dimensionResource(id = TorvilioR.dimen.margin_4x)
        ),
        text = markModelText,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = TorvilioTextStyle.body2Regular
    )
}

@Composable
private fun PositionText(positionText: String) {
    // As with the other optional lines, a blank value removes the whole Text together with its
    // padding.
    if (positionText.isBlank()) return
    Text(
        modifier = Modifier.padding(
            start = dimensionResource(id = TorvilioR.dimen.margin_12x),
            bottom = dimensionResource(id = TorvilioR.dimen.margin_4x)
        ),
        text = positionText,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = TorvilioTextStyle.body2Regular
    )
}

@Composable
private fun PriceText(priceText: String) {
    // Unlike the lines above, there is no blank check here. An empty price still emits a Text with
    // its start padding, and it stays last in the column with no bottom margin.
    Text(
        modifier = Modifier.padding(
            start = dimensionResource(id = TorvilioR.dimen.margin_12x),
            bottom = 0.dp
        ),
        text = priceText,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = TorvilioTextStyle.body1Semibold
    )
}

@Composable
private fun PromoteButton(buttonText: String, onPromoteButtonClicked: () -> Unit) {
    // The button fills the width left after the 16x start and end margins. Its height comes from a
    // fixed resource, and its text is white over the dark menu background colour.
    Button(
        onClick = { onPromoteButtonClicked() },
        modifier = Modifier
            .padding(
                start = dimensionResource(id = TorvilioR.dimen.margin_16x),
                top = dimensionResource(id = TorvilioR.dimen.margin_12x),
                end = dimensionResource(id = TorvilioR.dimen.margin_16x),
                bottom = dimensionResource(id = TorvilioR.dimen.margin_16x),
            )
            .fillMaxWidth()
            .height(dimensionResource(id = TorvilioR.dimen.any_button_height)),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius_8x)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(
                id = R.color.bg_menu_dark_style_color
            )
        ),
        content = {
            Text(
                text = buttonText,
                color = colorResource(
                    id = TorvilioR.color.white
                ),
                style = TorvilioTextStyle.body1Regular
            )
        }
    )
}

@Composable
private fun Shadow() {
    // The Spacer draws a full-width grey band of fixed height under the blue block, separating
    // this item from whatever follows it.
    Spacer(
        modifier = Modifier
            .height(dimensionResource(id = R.dimen.layout_item_search_results_advert_shadow))
            .fillMaxWidth()
            .background(color = colorResource(id = R.color.app_grey))
    )
}
