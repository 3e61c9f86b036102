/*
 * Keeps two composable row contents as single shared values: a subtitle with a down-arrow icon,
 * and a white news button label.
 */
package uz.avtoelon.composemvp.widget

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import kz.albevo.compose.kolesadesign.theme.TorvilioTextStyle
import uz.avtoelon.R

internal object MainPageToolbarLambdas {

    /**
     * The RowScope receiver means this must go inside a Row slot. The icon has no content
     * description, so the text alone names it.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.fragment_advert_post_toolbar_subtitle),
            style = TorvilioTextStyle.body1LH22Semibold
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_category_selection_down_arrow_black),
            contentDescription = null,
        )
    }

    /**
     * The dimension's raw number becomes sp, overriding the style's size.
     */
    val lambda2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.layout_advert_list_toolbar_news_button_text),
            style = TorvilioTextStyle.body2Regular,
            fontSize = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.text_size_14x).value.sp,
            color = colorResource(id = R.color.app_white),
        )
    }
}
