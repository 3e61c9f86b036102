/*
 * Lays out one label-value row of advert details: a full-width Row with side margins and a small
 * top margin places a name text beside a value text. Both texts take weight 1f in the RowScope, so
 * each gets half the row's width and wraps inside it instead of crowding the other. The two share
 * size, weight and line height and differ only in their default color.
 */
package uz.avtoelon.advertlist.retention.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import uz.avtoelon.R

/**
 * Callers pass only the two strings and an optional modifier; the padding and full width are
 * chained after the caller's modifier, so they add to it.
 */
@Composable
fun AdvertDetailsParameterRow(
    modifier: Modifier = Modifier,
    parameterName: String,
    parameterValue: String,
) {
    Row(
        modifier = modifier
            .padding(
                start = dimensionResource(id = R.dimen.view_large_margin),
                top = dimensionResource(id = R.dimen.view_small_margin),
                end = dimensionResource(id = R.dimen.view_large_margin),
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // The name is placed first, so it sits on the left; because both children are weighted
        // they use all the width, and SpaceBetween has no free space left to spread.
        ParameterName(text = parameterName)
        ParameterValue(text = parameterValue)
    }
}

@Composable
fun RowScope.ParameterValue(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(id = R.color.app_text_color_label)
) {
    // Text size and line height come from dimen resources whose numeric value is reused as sp, so
    // a 16 dp dimen gives 16 sp text.
    Text(
        text = text,
        modifier = modifier
            .weight(1f),
        style = TextStyle(
            color = color,
            fontSize = dimensionResource(id = R.dimen.text_medium_size).value.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = dimensionResource(id = R.dimen.line_height_24x).value.sp
        )
    )
}

@Composable
fun RowScope.ParameterName(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(id = R.color.text_secondary)
) {
    Text(
        text = text,
        modifier = modifier
            .weight(1f),
        style = TextStyle(
            color = color,
            fontSize = dimensionResource(id = R.dimen.text_medium_size).value.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = dimensionResource(id = R.dimen.line_height_24x).value.sp
        )
    )
}
