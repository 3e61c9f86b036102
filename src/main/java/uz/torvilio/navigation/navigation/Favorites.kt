/*
 * Favorites tab screen that opens on a chosen FavoriteTabType, defaulting to ADVERTS_TAB. Its
 * navigator is rebuilt from that type on each read, while equality ignores the type.
 */
package uz.torvilio.navigation.navigation

import uz.torvilio.favorite.FavoriteTabType
import uz.torvilio.navigation.navigation.navigator.FavoritesNavigator
import uz.torvilio.navigation.navigation.navigator.ScreenNavigator

class Favorites(
    val favoriteTabType: FavoriteTabType = FavoriteTabType.ADVERTS_TAB
) : BottomTabScreen() {

    override val tag: String
        get() = FAVORITES_TAG

    override val navigator: ScreenNavigator
        get() = FavoritesNavigator(favoriteTabType)
}
