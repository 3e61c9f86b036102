/*
 * Shows a card confirming that a package was applied to an advert. The card holds the advert
 * image, an optional price line and a title, with an optional package badge over its top-left
 * corner. The card fades in once: a remembered flag turns true 300 ms after the card first
 * appears, and animateFloatAsState eases alpha from 0 to 1 over 600 ms. That alpha is set on the
 * outer Box, so the card and the badge fade together. If the no-photo drawable or the title is
 * null, nothing is drawn, and the test tags let UI tests find each element.
 */
package uz.avtoelon.success.presentation.compose

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import kotlinx.coroutines.delay
import uz.avtoelon.R

/**
 * The testTag modifiers below use these tags, so UI tests can find the card, badge, price and
 * title by these exact strings.
 */
const val PACKAGE_APPLIED_SUCCESS_CARD_TEST_TAG = "PackageAppliedSuccessCard"
const val PACKAGE_APPLIED_SUCCESS_CARD_ICON_TEST_TAG = "PackageAppliedSuccessCardIcon"
const val PACKAGE_APPLIED_SUCCESS_CARD_CAR_PRICE_TEST_TAG = "PackageAppliedSuccessCardCarPriceText"
const val PACKAGE_APPLIED_SUCCESS_CARD_CAR_TITLE_TEST_TAG = "PackageAppliedSuccessCardCarTitleText"

@Composable
fun PackageAppliedSuccessCard(
    @DrawableRes appliedPackageIcon: Int? = null,
    @DrawableRes advertImageNoPhotoDrawable: Int? = null,
    advertImagePath: String? = null,
    carPriceText: String,
    carTitleText: String? = null,
) {
    // Both checks return before any UI is emitted, so a null here leaves the screen empty rather
    // than showing a partial card; after them, carTitleText is smart-cast to String for the Text
    // below.
    if (advertImageNoPhotoDrawable == null)
        return
    if (carTitleText == null)
        return
    // Starting false makes the first frame fully transparent, and remember keeps the flag across
    // recompositions, so the fade runs only once while the card stays on screen.
    var cardContainerVisibility by remember { mutableStateOf(false) }
    // The flag turns true at about 300 ms, so alpha reaches 1 at about 900 ms after the card first
    // appears.
    val alpha by animateFloatAsState(
        targetValue = if (cardContainerVisibility) 1f else 0f,
        animationSpec = tween(durationMillis = 600, easing = EaseInOut)
    )

    // Keying on Unit launches this once when the card enters composition, and recomposition does
    // not restart it; if the card leaves composition before 300 ms, the coroutine is cancelled and
    // the flag never changes.
    LaunchedEffect(key1 = Unit) {
        delay(300)
        cardContainerVisibility = true
    }

    // This Box holds both the card and the badge, so setting alpha here fades them as one.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(alpha = alpha),
        contentAlignment = Alignment.Center
    ) {
        // Called after fillMaxWidth, size(132.dp) keeps the full width but sets the height to
        // 132dp, because size stays within the incoming constraints; wrapContentHeight then
        // centres the content vertically.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .size(132.dp)
                .wrapContentHeight(align = Alignment.CenterVertically)
                .testTag(PACKAGE_APPLIED_SUCCESS_CARD_TEST_TAG),
            shape = RoundedCornerShape(8.dp)
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // There is a 16dp inset before the image and a 12dp gap between the image and
                    // the text column.
                    Spacer(modifier = Modifier.size(16.dp))

                    PackageAppliedSuccessCardAdvertImage(
                        advertImagePath = advertImagePath,
                        advertImageNoPhotoDrawable = advertImageNoPhotoDrawable
                    )

                    Spacer(modifier = Modifier.size(12.dp))

                    // The end padding keeps the text 16dp from the card's right edge, while the
                    // column fills the rest of the row.
                    Box(
                        modifier = Modifier.padding(end = 16.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // An empty price skips both the price Text and its 4dp spacer, so the
                            // title starts at the top without an extra gap.
                            if (carPriceText.isNotEmpty()) {
                                Text(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .testTag(PACKAGE_APPLIED_SUCCESS_CARD_CAR_PRICE_TEST_TAG),
                                    text = carPriceText,
                                    style = TextStyle(
                                        color = colorResource(id = R.color.text_primary),
                                        fontWeight = FontWeight.Medium,
                                        fontSize = 16.sp,
                                        textAlign = TextAlign.Start,
                                    ),
                                    lineHeight = 16.sp,
                                )

                                Spacer(modifier = Modifier.size(4.dp))
                            }

                            // The title is capped at two lines with an ellipsis, so long titles
                            // stay inside the 132dp card height.
                            Text(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .testTag(PACKAGE_APPLIED_SUCCESS_CARD_CAR_TITLE_TEST_TAG),
                                text = carTitleText,
                                style = TextStyle(
                                    color = colorResource(id = R.color.text_primary),
                                    fontWeight = FontWeight.Normal,
                                    fontSize = 14.sp,
                                    textAlign = TextAlign.Start,
                                ),
                                lineHeight = 22.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                            )
                        }
                    }
                }
            }
        }

        // The badge is drawn only when an icon id is given. It is aligned to the outer Box's
        // top-left, and zIndex(1f) keeps it above the card; a null contentDescription marks it as
        // decorative for accessibility.
        appliedPackageIcon?.let {
            Image(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .zIndex(1f)
                    .testTag(PACKAGE_APPLIED_SUCCESS_CARD_ICON_TEST_TAG),
                painter = painterResource(id = it),
                contentDescription = null
            )
        }
    }
}
