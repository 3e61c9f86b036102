/*
 * Shows a success screen after a package is applied to an advert: a title, a card summarizing the
 * advert and the package, and a button to the user's adverts that fades in late. The screen keeps
 * one remembered boolean. A LaunchedEffect sets it after 1800 ms, and animateFloatAsState turns
 * that change into an alpha rising from 0 to 1 over 500 ms, so the button is fully opaque about
 * 2300 ms after first composition. The preview rebuilds the same layout by hand with fixed sample
 * data and no test tags.
 */
package uz.avtoelon.success.presentation.compose

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kz.albevo.compose.kolesadesign.buttons.PrimaryBlueButton
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.compose.kolesadesign.buttons.model.ButtonState
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextPrimary
import kz.albevo.compose.kolesadesign.label.LabelColor
import kz.albevo.compose.kolesadesign.label.LabelContent
import kz.albevo.compose.kolesadesign.text.HighlightedTextLabel
import uz.avtoelon.R

/**
 * Default for carPriceText, the only card field that is not nullable.
 */
private const val EMPTY_STRING = ""

/**
 * UI tests find the title, the highlighted title and the button by these tags, so changing a value
 * breaks any test that matches on it.
 */
const val PACKAGE_APPLIED_SUCCESS_SCREEN_TITLE_TEST_TAG = "PackageAppliedSuccessScreenTitleText"
const val PACKAGE_APPLIED_SUCCESS_SCREEN_HIGHLIGHTED_TITLE_TEST_TAG =
    "PackageAppliedSuccessScreenHighlightedTitleText"
const val PACKAGE_APPLIED_SUCCESS_SCREEN_GO_TO_CABINET_BUTTON_TEST_TAG =
    "PackageAppliedSuccessScreenGoToCabinetButton"

/**
 * Only onGoToCabinetButtonClick must be passed, but nothing renders unless titleText is non-null.
 */
@Composable
fun PostPackageAppliedSuccessScreen(
    titleText: String? = null,
    highlightedTitleText: String? = null,
    @DrawableRes appliedPackageIcon: Int? = null,
    @DrawableRes advertImageNoPhotoDrawable: Int? = null,
    advertImagePath: String? = null,
    carPriceText: String = EMPTY_STRING,
    carTitleText: String? = null,
    onGoToCabinetButtonClick: () -> Unit,
) {
    // Returns before any remember call, so a null title emits nothing and creates no animation
    // state. When titleText later becomes non-null, the state starts fresh at false.
    if (titleText == null) return
    var showGoToCabinet by remember { mutableStateOf(false) }
    // The linear easing makes alpha proportional to elapsed time: 250 ms into the fade it is 0.5.
    val goToCabinetButtonAlpha by animateFloatAsState(
        targetValue = if (showGoToCabinet) 1f else 0f,
        animationSpec = tween(500, easing = LinearEasing)
    )
    Box(modifier = Modifier.background(Color.White)) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = 16.dp, end = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With a highlight, HighlightedTextLabel gets the whole titleText plus a yellow custom
            // label for highlightedTitleText. The three trailing dp values are passed by position,
            // in the same order the preview uses.
            if (highlightedTitleText != null) {
                /*@formatter:off*/
                HighlightedTextLabel(
                    modifier = Modifier.testTag(tag = PACKAGE_APPLIED_SUCCESS_SCREEN_HIGHLIGHTED_TITLE_TEST_TAG),
                    text = titleText,
                    highlightTextContent = LabelContent.Custom(
                        highlightedTitleText,
                        LabelColor.yellow,
                        TextStyle(color = Color.torvilioTextPrimary, fontSize = 20.sp, fontWeight = FontWeight.Medium),
                        8.dp,
                        8.dp,
                        0.dp,
                    )
                )
                /*@formatter:on*/
            } else {
                // Without a highlight, the title is centered plain text with a 32 sp line height
                // for titles that wrap.
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .testTag(tag = PACKAGE_APPLIED_SUCCESS_SCREEN_TITLE_TEST_TAG),
                    style = TextStyle(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Medium,
                        color = Color.torvilioTextPrimary,
                        textAlign = TextAlign.Center,
                        lineHeight = 32.sp,
                    ),
                    text = titleText
                )
            }
            Spacer(
                modifier = Modifier.size(24.dp)
            )
            // The card receives every advert field unchanged, so any null handling for the icon,
            // image or title happens inside the card.
            PackageAppliedSuccessCard(
                appliedPackageIcon = appliedPackageIcon,
                advertImageNoPhotoDrawable = advertImageNoPhotoDrawable,
                advertImagePath = advertImagePath,
                carPriceText = carPriceText,
                carTitleText = carTitleText,
            )
            Spacer(
                modifier = Modifier.size(24.dp)
            )
            // Keyed on Unit, the effect starts once when it enters composition, and recompositions
            // do not restart it. If the screen leaves composition before 1800 ms, the coroutine is
            // cancelled.
            LaunchedEffect(key1 = Unit) {
                delay(1800)
                showGoToCabinet = true
            }
            // Alpha is the only thing hiding the button. Its space is laid out from the start, so
            // the column does not shift when the button fades in.
            PrimaryBlueButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .size(44.dp)
                    .alpha(goToCabinetButtonAlpha)
                    .testTag(PACKAGE_APPLIED_SUCCESS_SCREEN_GO_TO_CABINET_BUTTON_TEST_TAG),
                content = ButtonContent.LargeText(
                    stringResource(R.string.activity_post_success_screen_go_user_adverts_button_text)
                ),
                state = ButtonState.Normal,
            ) {
                // The click is forwarded as is; navigation is up to the caller.
                onGoToCabinetButtonClick()
            }
        }
    }
}

/**
 * The preview uses a Pixel device frame and fixed resources, so it does not depend on any caller
 * data.
 */
@Preview(device = Devices.PIXEL)
@Composable
fun PostPackageAppliedSuccessScreenPreview() {
    @DrawableRes val advertImageNoPhotoDrawable = R.drawable.ic_success_no_photo

    @DrawableRes val appliedPackageIcon = R.drawable.ic_paid_package_vip_64

    // The preview repeats the delayed fade with its own state but waits 2000 ms, so its button is
    // fully opaque at about 2500 ms.
    var showGoToCabinet by remember { mutableStateOf(false) }
    val goToCabinetButtonAlpha by animateFloatAsState(
        targetValue = if (showGoToCabinet) 1f else 0f,
        animationSpec = tween(500, easing = LinearEasing),
    )
    Box(modifier = Modifier.background(Color.White)) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = 16.dp, end = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The preview passes textStyle explicitly, while the real screen leaves
            // HighlightedTextLabel's main text style at its default.
            val labelTextStyle = TextStyle(
                fontWeight = FontWeight.Medium,
                fontSize = 20.sp,
                color = Color.torvilioTextPrimary
            )
            // endText occurs inside startText and is passed as the highlighted fragment.
            val startText = "Объявление на проверке у админа до 10 минут"
            val endText = "на проверке"
            val customContent = LabelContent.Custom(
                endText,
                LabelColor.yellow,
                TextStyle(
                    fontWeight = FontWeight.Medium,
                    fontSize = 20.sp,
                    color = Color.torvilioTextPrimary
                ),
                8.dp,
                8.dp,
                0.dp,
            )

            /*@formatter:off*/
            HighlightedTextLabel(
                text = startText,
                textStyle = labelTextStyle,
                highlightTextContent = customContent,
            )
            Spacer(modifier = Modifier.size(24.dp))
            // No advertImagePath is passed, so the card falls back on its own default for the
            // image.
            PackageAppliedSuccessCard(
                appliedPackageIcon = appliedPackageIcon,
                advertImageNoPhotoDrawable = advertImageNoPhotoDrawable,
                carPriceText = "12 000 y.e.",
                carTitleText = "Chevrolet Cobalt, \n3 позиция",
            )
            /*@formatter:on*/
            Spacer(modifier = Modifier.size(24.dp))
            // The effect fires once per entry into composition, the same as on the real screen.
            LaunchedEffect(key1 = Unit) {
                delay(2000)
                showGoToCabinet = true
            }
            // The click handler is empty because the preview shows only appearance and the fade.
            PrimaryBlueButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .size(44.dp)
                    .alpha(goToCabinetButtonAlpha),
                content = ButtonContent.LargeText(
                    stringResource(R.string.activity_post_success_screen_go_user_adverts_button_text)
                ),
                state = ButtonState.Normal,
            ) {
            }
        }
    }
}
