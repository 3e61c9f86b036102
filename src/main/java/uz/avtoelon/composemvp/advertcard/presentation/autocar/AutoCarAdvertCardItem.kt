/*
 * Renders one car advert as a full-width list card, built as a column of sections: an optional
 * prolong banner, a header with price and favorite toggle, a body with image and parameters,
 * optional info labels, a footer, and a divider. The whole card sits inside a screenshot box.
 * Marking the advert as favorite in the header requests a capture. The resulting bitmap later
 * reaches the caller through an effect keyed on that bitmap, so the capture request and the
 * favorite-state callback run first and the screenshot callback runs afterwards.
 */
package uz.avtoelon.composemvp.advertcard.presentation.autocar

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.smarttoolfactory.screenshot.ScreenshotBox
import com.smarttoolfactory.screenshot.rememberScreenshotState
import kz.albevo.kolesadesign.R
import uz.avtoelon.composemvp.advertcard.presentation.AdvertCardAdditionalInfoLabelsView
import uz.avtoelon.composemvp.advertcard.presentation.AdvertCardFooterItem
import uz.avtoelon.composemvp.advertcard.presentation.OwnAdvertCardProlongViewItem
import uz.avtoelon.composemvp.advertcard.presentation.autocar.model.AdvertCardData

@Composable
fun AutoCarAdvertCardItem(
    modifier: Modifier = Modifier,
    data: AdvertCardData.AutoCarAdvert,
    onFavoriteButtonScreenshotCallback: (Bitmap) -> Unit,
    onFavoriteStateChangedCallback: (Boolean) -> Unit,
    onOwnAdvertProlongClicked: () -> Unit,
    onOwnAdvertProlongViewedCallback: (Boolean) -> Unit
) {
    // The state is remembered across recompositions, so the captured bitmap persists and can act
    // as the effect key below.
    val state = rememberScreenshotState()
    // Delivers the card screenshot captured when the advert is added to favorites
    LaunchedEffect(state.bitmap) {
        // Copying the property into a local lets the null check smart-cast it to Bitmap.
        val bitmap = state.bitmap

        // The effect also runs once on first composition, when no capture has happened yet and the
        // bitmap is null, so nothing is delivered then.
        if (bitmap != null) {
            onFavoriteButtonScreenshotCallback(bitmap)
        }
    }
    // Everything inside this box is captured, so the bitmap shows the whole card rather than only
    // the favorite button.
    ScreenshotBox(screenshotState = state) {
        Card(
            modifier = modifier
                .fillMaxWidth(),
            elevation = 0.dp,
            shape = RoundedCornerShape(0.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // An empty prolong text hides the banner and also skips the viewed callback.
                if (data.ownAdvertProlongText.isNotEmpty()) {
                    // This call runs during composition, so it fires again on every recomposition
                    // while the text is non-empty, and always passes true.
                    onOwnAdvertProlongViewedCallback.invoke(true)
                    OwnAdvertCardProlongViewItem(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = dimensionResource(id = R.dimen.padding_16x),
                                top = dimensionResource(id = R.dimen.padding_8x),
                                end = dimensionResource(id = R.dimen.padding_16x),
                                bottom = 0.dp
                            ),
                        prolongText = data.ownAdvertProlongText,
                        onClick = onOwnAdvertProlongClicked
                    )
                }
                // Only the first credit detail is shown. An empty list passes null.
                AutoCarAdvertCardHeaderItem(
                    modifier = Modifier
                        .fillMaxWidth(),
                    isFavorite = data.isFavorite,
                    title = data.title,
                    price = data.price,
                    autoCarRentPrice = data.rentPrice,
                    isInArchive = data.isInArchive,
                    hasTorg = data.hasTorg,
                    oldPrice = data.oldPrice,
                    isGreatPrice = data.isGreatPrice,
                    hasDiscount = data.hasDiscount,
                    creditDetail = data.creditDetail.firstOrNull(),
                    favoriteClickListener = { newValue ->
                        if (newValue) {
                            // A capture is requested only when the advert becomes a favorite, not
                            // when it is removed. The bitmap arrives asynchronously through the
                            // effect above, after the state callback on the next line has already
                            // run.
                            state.capture()
                        }
                        onFavoriteStateChangedCallback.invoke(newValue)
                    }
                )
                AutoCarAdvertCardBodyItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            vertical = dimensionResource(id = R.dimen.padding_8x)
                        ),
                    imageUrl = data.imageUrl,
                    paidPackageIconRes = data.paidPackageIconRes,
                    placeHolderRes = data.placeHolderRes,
                    photoCount = data.photoCount,
                    parameters = data.parameters
                )
                // With no label ids, the labels row is left out entirely instead of rendering
                // empty space.
                if (data.additionalInfoLabelIds.isNotEmpty()) {
                    AdvertCardAdditionalInfoLabelsView(
                        additionalInfoLabelIds = data.additionalInfoLabelIds
                    )
                }
                // The footer takes only horizontal and vertical padding, not fillMaxWidth, unlike
                // the sections above.
                AdvertCardFooterItem(
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen.padding_16x),
                        top = dimensionResource(id = R.dimen.padding_4x),
                        end = dimensionResource(id = R.dimen.padding_16x),
                        bottom = dimensionResource(id = R.dimen.padding_8x)
                    ),
                    addDate = data.addDate,
                    viewsCount = data.viewsCount,
                    withdrawalDate = data.withdrawalDate
                )
                // The divider's thickness comes from the shadow dimension and marks the boundary
                // between consecutive cards in the list.
                Divider(
                    modifier = Modifier
                        .height(
                            dimensionResource(id = uz.avtoelon.R.dimen.layout_item_search_results_advert_shadow)
                        ),
                    color = colorResource(id = uz.avtoelon.R.color.app_grey)
                )
            }
        }
    }
}
