/*
 * Shows an advert card's text block: the description at the top, cut off after four lines, and the
 * region below it on one line in the secondary text colour. Both use the caption style.
 */
package uz.avtoelon.composemvp.advertcard.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import kz.albevo.compose.kolesadesign.theme.TorvilioTextStyle
import uz.avtoelon.R

@Composable
fun AdvertCardDescription(
    modifier: Modifier = Modifier,
    description: String,
    region: String,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = description,
            maxLines = 4,
            style = TorvilioTextStyle.captionRegular
        )
        // This weighted spacer takes up the column's leftover height, so the region sits at the
        // bottom edge. It only does this when the caller's modifier gives the column a fixed
        // height.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = region,
            color = colorResource(id = R.color.text_secondary),
            maxLines = 1,
            style = TorvilioTextStyle.captionRegular
        )
    }
}
