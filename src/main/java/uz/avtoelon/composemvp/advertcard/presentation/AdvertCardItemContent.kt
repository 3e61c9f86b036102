/*
 * Lays out a plain advert card in one ConstraintLayout whose five references tie the pieces
 * together. The optional prolong banner is constrained to the parent. The header's constraints
 * receive the banner, body and icon references, and the icon and body are placed against the
 * header. The footer column stretches below the body. Events flow out through callbacks: the
 * banner reports being shown and clicked, and favorite taps go through FavoriteStateChangeListener
 * together with the screenshot state.
 */
package uz.avtoelon.composemvp.advertcard.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.smarttoolfactory.screenshot.ScreenshotState
import kz.albevo.compose.kolesadesign.extensions.text.highlightCustomBoldPart
import kz.albevo.compose.kolesadesign.theme.TorvilioTextStyle
import uz.avtoelon.R
import uz.avtoelon.composemvp.advertcard.presentation.autocar.model.AdvertCardData

/**
 * The card of a plain advert: an own advert's prolong banner on top, then the header (title,
 * price, rent price) beside the favorite icon, the body, the additional info labels and the footer.
 */
@Composable
internal fun AdvertCardItemContent(
    data: AdvertCardData.Advert,
    onOwnAdvertProlongViewedCallback: (Boolean) -> Unit,
    onOwnAdvertProlongClicked: () -> Unit,
    screenshotState: ScreenshotState,
    onFavoriteStateChangedCallback: (Boolean) -> Unit
) {
    // Resolved once, outside the layout, and reused for the banner's and header's margins.
    val margin8x = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_8x)
    val margin16x = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_16x)
    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        // The refs are created whether or not the banner is drawn, and the header constraints
        // receive the banner ref in both cases.
        val (ownAdvertProlongView, advertHeader, favoriteIcon, advertBody, advertFooter) = createRefs()

        if (data.ownAdvertProlongText.isNotEmpty()) {
            // Runs in composition, so it fires with true on every recomposition while the text is
            // non-empty, not once. Nothing here reports false, so the callback must tolerate
            // repeats.
            onOwnAdvertProlongViewedCallback.invoke(true)
            OwnAdvertCardProlongViewItem(
                modifier = Modifier.constrainAs(ownAdvertProlongView, ParentConstraints(margin8x, margin16x)),
                prolongText = data.ownAdvertProlongText,
                onClick = onOwnAdvertProlongClicked
            )
        }
        Column(
            modifier = Modifier
                .constrainAs(advertHeader, AdvertHeaderConstraints(data, ownAdvertProlongView, advertBody, favoriteIcon))
                .padding(start = margin16x, top = margin8x)
        ) {
            // Long titles stop at two lines with an ellipsis, which keeps the header height
            // bounded.
            Text(
                text = data.title,
                color = colorResource(id = R.color.app_accent),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TorvilioTextStyle.body1Regular
            )
            // The sp size is taken from the dimension's numeric value, so a 16 dp dimension gives
            // 16 sp.
            Text(
                text = data.price,
                color = colorResource(id = R.color.text_primary),
                fontSize = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.text_size_16x).value.sp,
                fontWeight = FontWeight.W500
            )
            // The rent price row is composed only for non-empty text and is formatted by
            // highlightCustomBoldPart.
            if (data.rentPrice.isNotEmpty()) {
                Text(
                    text = data.rentPrice.highlightCustomBoldPart(),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.text_size_13x).value.sp
                )
            }
        }
        // The click listener is built from the screenshot state and the caller's callback, so
        // favorite changes pass through it.
        AdvertCardFavoriteIcon(
            modifier = Modifier.constrainAs(favoriteIcon, FavoriteIconConstraints(advertHeader)),
            isFavorite = data.isFavorite,
            favoriteIconClickListener = FavoriteStateChangeListener(screenshotState, onFavoriteStateChangedCallback)
        )
        AdvertCardBodyItem(
            modifier = Modifier.constrainAs(advertBody, AdvertBodyConstraints(advertHeader, margin8x)),
            imageUrl = data.imageUrl,
            description = data.description,
            region = data.region,
            paidPackageIconRes = data.paidPackageIconRes,
            placeHolderRes = data.placeHolderRes,
            photoCount = data.photoCount
        )
        // The footer spans the parent's start to end, directly under the body, and
        // fillToConstraints makes its width follow the card rather than its content.
        Column(
            modifier = Modifier.constrainAs(advertFooter) {
                top.linkTo(advertBody.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            }
        ) {
            // The labels come first, then the date and view count.
            AdvertCardAdditionalInfoLabelsView(additionalInfoLabelIds = data.additionalInfoLabelIds)
            AdvertCardFooterItem(addDate = data.addDate, viewsCount = data.viewsCount)
        }
    }
}
