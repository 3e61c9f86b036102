/*
 * Builds the footer row of an advert card, showing the add date, an optional withdrawal date and a
 * view count with its icon, and omitting each part whose text is empty.
 */
package uz.avtoelon.composemvp.advertcard.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import uz.avtoelon.R
import kz.albevo.kolesadesign.R as DesignR

/**
 * withdrawalDate defaults to an empty string, so callers may leave it out; both null and empty
 * hide it.
 */
@Composable
fun AdvertCardFooterItem(
    modifier: Modifier = Modifier,
    addDate: String,
    viewsCount: String,
    withdrawalDate: String? = "",
) {
    // Children sit left to right with no spacing between the two dates; only the icon carries
    // padding.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (addDate.isNotEmpty()) {
            // The dimension's dp number is reused as sp, so a 12dp resource gives 12sp text.
            Text(
                text = addDate,
                color = colorResource(R.color.text_secondary),
                fontSize = dimensionResource(R.dimen.layout_item_search_results_advert_text_size).value.sp,
            )
        }
        // isNullOrEmpty smart-casts withdrawalDate to a non-null String for Text.
        if (!withdrawalDate.isNullOrEmpty()) {
            Text(
                text = withdrawalDate,
                color = colorResource(R.color.item_search_results_advert_withdrawal_date_color),
                fontSize = dimensionResource(R.dimen.layout_item_search_results_advert_text_size).value.sp,
                fontWeight = FontWeight.W400
            )
        }

        // The icon and count appear together only when viewsCount is non-empty.
        if (viewsCount.isNotEmpty()) {
            // A null contentDescription leaves the icon unannounced by accessibility services, and
            // Unspecified tint keeps the drawable's own colours.
            Icon(
                painter = painterResource(
                    id = R.drawable.ic_item_search_results_advert_view
                ),
                contentDescription = null,
                modifier = Modifier.padding(
                    start = dimensionResource(id = DesignR.dimen.padding_8x),
                    end = dimensionResource(id = DesignR.dimen.padding_2x)
                ),
                tint = Color.Unspecified
            )
            Text(
                text = viewsCount,
                color = colorResource(R.color.text_secondary),
                fontSize = dimensionResource(R.dimen.layout_item_search_results_advert_text_size).value.sp
            )
        }
    }
}
