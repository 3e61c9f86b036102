/*
 * Home tab screen that holds an optional search query and passes it to HomeNavigator.
 */
package uz.avtoelon.navigation.navigation

import kz.albevo.sdk.api.models.search.SearchQueryBuilder

import uz.avtoelon.navigation.navigation.navigator.HomeNavigator
import uz.avtoelon.navigation.navigation.navigator.ScreenNavigator

class Home(
    val searchQueryBuilder: SearchQueryBuilder? = null
) : BottomTabScreen() {
    override val tag: String
        get() = HOME_TAG
    /**
     * A new HomeNavigator is built on every read; two Home screens with different queries still
     * compare equal.
     */
    override val navigator: ScreenNavigator
        get() = HomeNavigator(searchQueryBuilder)
}
