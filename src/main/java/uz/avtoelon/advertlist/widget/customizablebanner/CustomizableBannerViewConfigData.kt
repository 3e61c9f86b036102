/*
 * Groups everything setConfiguration reads. imageUrl defaults to null, which skips the image load,
 * and the banner view itself never reads webViewData.
 */
package uz.avtoelon.advertlist.widget.customizablebanner

import androidx.annotation.ColorInt
import uz.avtoelon.menu.tiles.domain.model.TilesWebViewData

data class CustomizableBannerViewConfigData(
    val buttonConfig: CustomizableBannerViewButtonConfig,
    val titleTextConfig: CustomizableBannerViewTextConfig,
    val imageUrl: String? = null,
    @ColorInt val backgroundColor: Int,
    val webViewData: TilesWebViewData
)
