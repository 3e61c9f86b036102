/*
 * Shows a white, vertically centred screen with a title that has one highlighted fragment,
 * followed by a primary "continue" button and a secondary "logout" button. The caller passes both
 * texts and both click callbacks. The composable keeps no state of its own and only forwards each
 * button press to its callback. A preview renders it with sample text.
 */
package uz.avtoelon.promoter.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kz.albevo.compose.kolesadesign.buttons.PrimaryBlueButton
import kz.albevo.compose.kolesadesign.buttons.SecondaryBlueButton
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.compose.kolesadesign.buttons.model.ButtonState
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextPrimary
import kz.albevo.compose.kolesadesign.label.LabelColor
import kz.albevo.compose.kolesadesign.label.LabelContent
import kz.albevo.compose.kolesadesign.text.HighlightedTextLabel
import kz.albevo.kolesadesign.R

@Composable
fun PromoterChooseActionBeforePostScreen(
    titleText: String?,
    highlightedTitleText: String?,
    onContinuePostButtonClick: () -> Unit,
    onLogoutButtonClick: () -> Unit
) {
    // Nothing is shown until both texts are available
    if (titleText == null) return
    // Each early return happens before any layout is emitted, so a null in either parameter leaves
    // this composable empty rather than drawing a partial screen.
    if (highlightedTitleText == null) return
    // The Box has no size modifier and wraps its Column, so the white background covers only the
    // area the Column takes up.
    Box(modifier = Modifier.background(Color.White))
    {
        // fillMaxHeight together with Arrangement.Center puts the title and buttons in the
        // vertical middle, with padding_16x kept clear on the left and right.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(
                    start = dimensionResource(id = R.dimen.padding_16x),
                    end = dimensionResource(id = R.dimen.padding_16x)
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The highlighted text is styled as a yellow label. Its font size turns the
            // dimension's dp number straight into sp, so a 20 dp resource gives 20.sp. The corner
            // radius comes from the app's own R, while the other dimensions come from the design
            // library's R.
            HighlightedTextLabel(
                text = titleText,
                highlightTextContent = LabelContent.Custom(
                    text = highlightedTitleText,
                    labelColor = LabelColor.yellow,
                    textStyle = TextStyle(
                        color = Color.torvilioTextPrimary,
                        fontSize = dimensionResource(id = R.dimen.text_size_20x).value.sp,
                        fontWeight = FontWeight.Medium
                    ),
                    cornerSize = dimensionResource(id = uz.avtoelon.R.dimen.corner_radius_8x),
                    horizontalPadding = dimensionResource(id = R.dimen.padding_8x),
                    verticalPadding = 0.dp,
                ),
            )

            // Modifier.size sets both axes, but inside a Column only its height adds a
            // view_size_44x gap below the title.
            Spacer(
                modifier = Modifier.size(
                    dimensionResource(id = R.dimen.view_size_44x)
                )
            )
            // fillMaxWidth comes first and fixes the width, so the size(view_size_44x) that
            // follows only sets the height. The state is always Normal, so the button is never
            // shown disabled.
            PrimaryBlueButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .size(dimensionResource(id = R.dimen.view_size_44x)),
                content = ButtonContent.LargeText(
                    title = stringResource(id = uz.avtoelon.R.string.fragment_promoter_choose_action_before_post_continue_button),
                ),
                onClick = { onContinuePostButtonClick() },
                state = ButtonState.Normal
            )

            // The gap between the two buttons is view_size_20x, smaller than the gap above the
            // first button.
            Spacer(
                modifier = Modifier.size(
                    dimensionResource(id = R.dimen.view_size_20x)
                )
            )
            // This button has the same sizing as the primary button above and calls the logout
            // callback when pressed.
            SecondaryBlueButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .size(dimensionResource(id = R.dimen.view_size_44x)),
                content = ButtonContent.LargeText(
                    title = stringResource(id = uz.avtoelon.R.string.fragment_promoter_choose_action_before_post_logout_button),
                ),
                onClick = { onLogoutButtonClick() },
                state = ButtonState.Normal
            )
        }
    }
}

@Preview
@Composable
fun PostPackageAppliedSuccessScreenPreview() {
    // The highlighted value appears inside the title string, so the preview shows the highlight
    // within the sentence.
    PromoterChooseActionBeforePostScreen(
        titleText = "+990900000000 Продолжить подачу с кабинетом?",
        highlightedTitleText = "+990900000000",
        onContinuePostButtonClick = {},
        onLogoutButtonClick = {}
    )
}
