/*
 * Renders one lazy-list entry for the configurable tiles banner: a fixed top gap followed by the
 * banner. The banner's clicks reach the view model through a CustomizableBannerClickCallback.
 */
package uz.avtoelon.composemvp.main.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import uz.avtoelon.advertlist.widget.customizablebanner.CustomizableBannerViewConfigData
import uz.avtoelon.advertlist.widget.customizablebanner.TilesBannerComposable
import uz.avtoelon.composemvp.main.MainPageViewModel

internal class CustomizableBannerItem(
    private val configData: CustomizableBannerViewConfigData,
    private val viewModel: MainPageViewModel
) {

    @Composable
    fun LazyItemScope.Content() {
        // A vertical gap of the design system's margin_4x dimension separates this banner from the
        // entry above.
        Spacer(modifier = Modifier.height(dimensionResource(kz.albevo.kolesadesign.R.dimen.margin_4x)))
        TilesBannerComposable(
            data = configData,
            onClick = CustomizableBannerClickCallback(viewModel),
        )
    }
}
