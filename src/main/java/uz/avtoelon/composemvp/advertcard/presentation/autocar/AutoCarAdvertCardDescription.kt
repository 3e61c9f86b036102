/*
 * Renders a vertical list of icon-and-text rows, one for each entry in the given parameters. The
 * public composable walks the list in order and passes each entry's icon resource and value to a
 * private row composable. That row draws the icon at a fixed height beside single-line text. An
 * empty list yields an empty column.
 */
package uz.avtoelon.composemvp.advertcard.presentation.autocar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import kz.albevo.kolesadesign.R
import uz.avtoelon.data.ParameterIconData
import uz.avtoelon.R as StringsR

@Composable
fun AutoCarAdvertCardDescription(
    modifier: Modifier = Modifier,
    parameters: List<ParameterIconData>
) {
    Column(
        modifier = modifier
    ) {
        // Each row carries its own bottom margin, so the last entry also leaves that space below
        // it.
        parameters.forEach { data ->
            ParametersIconView(
                iconRes = data.iconRes,
                value = data.value,
                modifier = Modifier
                    .padding(
                        bottom = dimensionResource(R.dimen.margin_6x)
                    )
            )
        }
    }
}

@Composable
private fun ParametersIconView(
    modifier: Modifier,
    @DrawableRes iconRes: Int,
    value: String
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified keeps the drawable's own colours instead of applying the default
        // content tint. The null content description leaves the icon to accessibility services as
        // decoration, and the value text beside it carries the meaning.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .height(dimensionResource(StringsR.dimen.layout_item_search_results_advert_parameter_icon_size)),
            tint = Color.Unspecified
        )
        // The font size reuses the dimen's dp value as sp, so a 12dp dimen becomes 12.sp. maxLines
        // of 1 keeps each parameter on one line.
        Text(
            text = value,
            color = colorResource(StringsR.color.text_primary),
            fontSize = dimensionResource(StringsR.dimen.layout_item_search_results_advert_text_size).value.sp,
            maxLines = 1,
            modifier = Modifier
                .padding(start = dimensionResource(R.dimen.padding_6x))
                .padding(end = dimensionResource(R.dimen.padding_16x))
        )
    }
}
