/*
 * Adapts MainPageViewModel to the (TilesWebViewData) -> Unit click handler type, forwarding each
 * clicked banner's data unchanged to onCustomizableBannerViewClicked.
 */
package uz.avtoelon.composemvp.main.compose

import uz.avtoelon.composemvp.main.MainPageViewModel
import uz.avtoelon.menu.tiles.domain.model.TilesWebViewData

internal class CustomizableBannerClickCallback(private val viewModel: MainPageViewModel) :
    (TilesWebViewData) -> Unit {
    override fun invoke(it: TilesWebViewData) {
        viewModel.onCustomizableBannerViewClicked(it)
    }
}
