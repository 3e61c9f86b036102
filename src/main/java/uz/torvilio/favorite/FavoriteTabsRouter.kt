/*
 * Creates the favorites tab screen in two ways: as a fragment whose arguments carry the starting
 * tab's ordinal and the source, or as deep-link ScreenData with the tab type in its extras.
 */
package uz.torvilio.favorite

import android.os.Bundle
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType

class FavoriteTabsRouter {
  /**
   * With no arguments, the adverts tab opens with a null source.
   */
  @JvmOverloads
  fun newInstance(
    type: FavoriteTabType = FavoriteTabType.ADVERTS_TAB,
    source: String? = null
  ): FavoriteTabsFragment {
    return FavoriteTabsFragment().apply {
      arguments =
        Bundle().apply {
          putInt(ACTIVE_TAB_POSITION, type.ordinal)
          putString("source", source)
        }
    }
  }

  fun createScreenData(favoriteTab: FavoriteTabType): ScreenData {
    return ScreenData(
      targetScreen = ScreenType.Activity(),
      viewName = "favorites",
      extras = mapOf(FAVORITE_TAB_TYPE to favoriteTab)
    )
  }
}
