/*
 * Renders a section header for a main-page advert list: a thin white spacer followed by a flat,
 * square-cornered card holding a title chosen by the list state. Both elements are emitted into
 * the caller's layout, so how they stack depends on the parent container.
 */
package uz.avtoelon.composemvp.advertcard.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kz.albevo.compose.kolesadesign.theme.TorvilioTextStyle
import uz.avtoelon.R
import uz.avtoelon.composemvp.main.MainPageListState

@Composable
fun MainPageListRecommendItem(listTypeState: MainPageListState) {
    Spacer(
        modifier = Modifier
            .height(dimensionResource(id = kz.albevo.kolesadesign.R.dimen.margin_4x))
            .background(colorResource(id = uz.avtoelon.R.color.app_white))
    )

    Card(
        shape = RoundedCornerShape(0.dp),
        elevation = 0.dp,
    ) {
        // Because this when is used as an expression, it must cover every list state. Adding a new
        // state fails to compile until a title is mapped here.
        val text = when(listTypeState) {
            MainPageListState.HOT -> stringResource(id = R.string.layout_hot_adverts_carousel_header_title_text)
            MainPageListState.RECOMMENDATION -> stringResource(id = R.string.layout_recommended_adverts_carousel_header_title_text)
        }

        // Both paddings sit inside the white background, so the white spans the full width and
        // also fills the top gap above the text.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.app_white))
                .padding(horizontal = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_16x))
                .padding(top = dimensionResource(id = kz.albevo.kolesadesign.R.dimen.padding_12x)),
            style = TorvilioTextStyle.body1Semibold
        )
    }
}

/**
 * Preview only; renders the HOT variant.
 */
@Preview
@Composable
private fun MainPageListRecommendItemPreview() {
    MainPageListRecommendItem(MainPageListState.HOT)
}
