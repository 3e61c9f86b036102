/*
 * Draws a banner with a warning icon, a message supplied by the caller and a button beneath it
 * that runs a callback supplied by the caller. The public composable sets the background and lays
 * out the icon and text column. The private button composable draws a bordered white card whose
 * label comes from a string resource, not from the caller's text. The callback is passed down
 * unchanged, so only taps on the button reach it, since the banner itself is not clickable.
 */
package uz.avtoelon.composemvp.advertcard.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import uz.avtoelon.R

/**
 * The modifier has no default, so callers must pass one. The background is chained after the
 * caller's modifier, so any padding the caller sets stays outside the colored area.
 */
@Composable
fun OwnAdvertCardProlongViewItem(
    modifier: Modifier,
    prolongText: String,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier.background(colorResource(R.color.layout_search_results_advert_prolong_view)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // A null contentDescription marks the icon as decorative, and the message text carries the
        // meaning for screen readers.
        Image(
            painter = painterResource(id = R.drawable.ic_exclamation_mark),
            contentDescription = null,
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.view_medium_margin),
                top = dimensionResource(id = R.dimen.view_medium_margin)
            )
        )

        // This end padding and the button's own end padding add up, so the button sits two large
        // margins in from the banner's right edge.
        Column(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.view_medium_margin),
                top = dimensionResource(R.dimen.view_medium_margin),
                end = dimensionResource(R.dimen.view_large_margin)
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = prolongText,
                color = colorResource(R.color.text_primary),
                fontWeight = FontWeight.W500
            )
            // The label here comes from a string resource rather than from prolongText, so the
            // parameter of the same name in ProlongButton holds different text.
            ProlongButton(
                modifier = Modifier.padding(
                    top = dimensionResource(R.dimen.view_medium_margin),
                    end = dimensionResource(R.dimen.view_large_margin),
                    bottom = dimensionResource(R.dimen.view_medium_margin)
                ),
                prolongText = stringResource(id = R.string.layout_search_results_advert_prolong_button_text),
                onClick = onClick
            )
        }
    }
}

@Composable
private fun ProlongButton(modifier: Modifier, prolongText: String, onClick: () -> Unit) {
    // Padding comes first in the chain, then clickable, then fillMaxWidth. Taps in the padding are
    // therefore ignored, and the card fills only the width left after the padding.
    Card(
        modifier = modifier
            .clickable(onClick = onClick)
            .fillMaxWidth(),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.default_corner_radius)),
        backgroundColor = Color.White,
        border = BorderStroke(
            width = dimensionResource(R.dimen.layout_item_search_results_advert_prolong_button_border_width),
            color = colorResource(R.color.layout_search_results_advert_prolong_button_border_color)
        )
    ) {

        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_payment_service_limit_prolong),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.layout_item_search_results_advert_prolong_icon_size))
            )

            // The dimension resources are reused as sp by taking their raw number, so a 16dp
            // resource becomes 16.sp and follows the user's font scale.
            Text(
                text = prolongText,
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.layout_item_search_results_advert_prolong_button_text_padding)
                ),
                color = colorResource(R.color.app_accent),
                lineHeight = dimensionResource(R.dimen.line_height_24x).value.sp,
                style = TextStyle(
                    fontSize = dimensionResource(R.dimen.text_moderate_size).value.sp
                )
            )

        }
    }
}
