/*
 * A navigator for the favorites flow. Each read of navigationFragment asks a new FlowRouter for a
 * fragment built from Favorites with the chosen tab type, which is the adverts tab by default.
 */
package uz.torvilio.navigation.navigation.navigator

import androidx.fragment.app.Fragment
import uz.torvilio.favorite.FavoriteTabType
import uz.torvilio.navigation.navigation.Favorites
import uz.torvilio.navigation.navigation.flow.FlowRouter

internal class FavoritesNavigator @JvmOverloads constructor(
    private val favoriteTabType: FavoriteTabType = FavoriteTabType.ADVERTS_TAB,
) : ScreenNavigator() {

    override val navigationFragment: Fragment
        get() = FlowRouter().createFragment(Favorites(favoriteTabType))
}
