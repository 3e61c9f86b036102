/*
 * Opens the favorites tab as a FlowFragment, starting on the adverts sub-tab unless another
 * FavoriteTabType is given.
 */
package uz.avtoelon.navigation.navigation.navigator

import androidx.fragment.app.Fragment

import uz.avtoelon.favorite.presentation.model.FavoriteTabType
import uz.avtoelon.navigation.navigation.Favorites
import uz.avtoelon.navigation.navigation.flow.FlowRouter

class FavoritesNavigator(
    private val favoriteTabType: FavoriteTabType = FavoriteTabType.ADVERTS_TAB
) : ScreenNavigator() {

    override fun getNavigationFragment(): Fragment = FlowRouter().createFragment(Favorites(favoriteTabType))
}
