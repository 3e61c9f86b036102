/*
 * Creates the favorites tab screen in one of two ways. The first is a FavoriteTabsFragment whose
 * arguments hold the starting tab position and an optional source. The second is a ScreenData that
 * describes an activity screen keyed "favorites" and carries the tab type in its data map.
 */
package uz.avtoelon.favorite.presentation.router

import android.os.Bundle
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType
import uz.avtoelon.favorite.presentation.FavoriteTabsFragment
import uz.avtoelon.favorite.presentation.model.FavoriteTabType

class FavoriteTabsRouter {

    @JvmOverloads
    fun newInstance(type: FavoriteTabType = FavoriteTabType.ADVERTS_TAB, source: String? = null) =
        FavoriteTabsFragment().apply {
            arguments = Bundle().apply {
                // Stores the enum ordinal rather than tabId, so reordering the FavoriteTabType
                // entries changes this value; ADVERTS_TAB gives 0.
                putInt(ACTIVE_TAB_POSITION, type.ordinal)
                putString("source", source)
            }
        }

    fun createScreenData(favoriteTab: FavoriteTabType): ScreenData {
        return ScreenData(
            type = ScreenType.Activity(),
            key = "favorites",
            data = mapOf(
                FAVORITE_TAB_TYPE to favoriteTab
            )
        )
    }

}
