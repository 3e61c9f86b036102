/*
 * Draws a full-width banner at the top of the main page that reports a lost connection and offers
 * a reload button. The caller passes a MainPageTopErrorState and a reload callback. HIDDEN renders
 * nothing, while LOADING and ERROR both render the same row of error icon, message text and a
 * white rounded button box. Inside that box the state picks the visible child: the refresh label
 * for ERROR, a circular progress indicator for LOADING. Colors, sizes and strings all come from
 * app and design-system resources, and the composable keeps no state of its own.
 */
package uz.avtoelon.composemvp.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import kz.albevo.compose.kolesadesign.extensions.visibility
import kz.albevo.compose.kolesadesign.theme.robotoFontFamily
import kz.albevo.kolesadesign.R as DesignR
import uz.avtoelon.R

@Composable
fun MainPageTopErrorComposable(
    topErrorState: MainPageTopErrorState,
    onReloadClick: () -> Unit
) {
    // For HIDDEN the function emits nothing at all, so the banner takes no space in the
    // surrounding layout.
    if (topErrorState != MainPageTopErrorState.HIDDEN) {
        MaterialTheme {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = colorResource(id = R.color.fragment_list_advert_top_error_bg_color)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Color.Unspecified keeps the drawable's own colors instead of tinting it from the
                // theme, and the null content description marks the icon as decorative for
                // accessibility services.
                Icon(
                    modifier = Modifier.padding(
                        start = dimensionResource(id = DesignR.dimen.padding_16x),
                        top = dimensionResource(id = DesignR.dimen.padding_8x),
                        bottom = dimensionResource(id = DesignR.dimen.padding_8x),
                    ),
                    painter = painterResource(id = R.drawable.ic_error_top),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
                // weight(1f) gives the message all width left over after the icon and button,
                // which pushes the button box to the end of the row. The font size converts the
                // dimension's dp number to sp, so a 14dp resource becomes 14.sp.
                Text(
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(id = DesignR.dimen.padding_4x),
                            vertical = dimensionResource(id = DesignR.dimen.padding_8x),
                        )
                        .weight(1f),
                    text = stringResource(R.string.no_connection_top_error),
                    color = colorResource(id = R.color.app_white),
                    fontSize = dimensionResource(id = DesignR.dimen.text_size_14x).value.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = robotoFontFamily,
                )

                // The click handler is attached to the Box rather than to the label, so a tap
                // calls onReloadClick whether the box is showing the refresh label or the spinner.
                Box(
                    modifier = Modifier
                        .padding(
                            end = dimensionResource(id = DesignR.dimen.padding_16x)
                        )
                        .background(
                            color = colorResource(id = R.color.app_white),
                            shape = RoundedCornerShape(
                                dimensionResource(id = DesignR.dimen.corner_radius_2x)
                            )
                        )
                        .clickable { onReloadClick() },
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Both children are always composed inside the Box. The visibility modifier
                    // shows this label only when the state is ERROR.
                    Text(
                        modifier = Modifier
                            .padding(
                                horizontal = dimensionResource(id = DesignR.dimen.padding_10x),
                                vertical = dimensionResource(id = R.dimen.view_small_margin),
                            )
                            .visibility(topErrorState == MainPageTopErrorState.ERROR),
                        text = stringResource(R.string.refresh_top_error_button_text),
                        color = colorResource(id = R.color.fragment_list_advert_top_error_button_text_color),
                        fontSize = dimensionResource(id = DesignR.dimen.text_size_12x).value.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                    )

                    // The spinner is centered in the box and shown only when the state is LOADING.
                    // It reuses the button text color so it matches the label it replaces.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(dimensionResource(id = R.dimen.fragment_list_advert_top_progress_bar_width))
                            .align(Alignment.Center)
                            .visibility(topErrorState == MainPageTopErrorState.LOADING),
                        color = colorResource(id = R.color.fragment_list_advert_top_error_button_text_color),
                        strokeWidth = dimensionResource(id = DesignR.dimen.border_thickness_2x)
                    )
                }
            }
        }
    }
}

@Preview(
    name = "MainPageTopErrorComposable",
    showBackground = true,
)
@Composable
private fun MainPageTopErrorComposablePreview() {
    // The preview uses the ERROR state, so the refresh label is shown rather than the spinner.
    MainPageTopErrorComposable(
        topErrorState = MainPageTopErrorState.ERROR,
        onReloadClick = {}
    )
}
