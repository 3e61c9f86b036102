/*
 * Home tab screen with an optional SearchQueryBuilder handed to a HomeNavigator created anew on
 * each read. Equality uses only HOME_TAG, so two Homes with different queries are equal.
 */
package uz.torvilio.navigation.navigation

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.torvilio.navigation.navigation.navigator.HomeNavigator
import uz.torvilio.navigation.navigation.navigator.ScreenNavigator

class Home(
    val searchQueryBuilder: SearchQueryBuilder? = null
) : BottomTabScreen() {

    override val tag: String
        get() = HOME_TAG

    override val navigator: ScreenNavigator
        get() = HomeNavigator(searchQueryBuilder)
}
