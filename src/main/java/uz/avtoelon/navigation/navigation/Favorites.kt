/*
 * Favorites tab screen that carries the tab type to open, which defaults to ADVERTS_TAB.
 */
package uz.avtoelon.navigation.navigation

import uz.avtoelon.favorite.presentation.model.FavoriteTabType
import uz.avtoelon.navigation.navigation.navigator.FavoritesNavigator
import uz.avtoelon.navigation.navigation.navigator.ScreenNavigator

class Favorites(
    val favoriteTabType: FavoriteTabType = FavoriteTabType.ADVERTS_TAB
) : BottomTabScreen() {
    override val tag: String
        get() = FAVORITES_TAG

    /**
     * Builds a new FavoritesNavigator on each read; equality with other screens ignores
     * favoriteTabType.
     */
    override val navigator: ScreenNavigator
        get() = FavoritesNavigator(favoriteTabType)
}
