/*
 * A navigator for the home flow. Each read builds a fragment through a new FlowRouter from Home,
 * carrying the search query builder, which may be null.
 */
package uz.torvilio.navigation.navigation.navigator

import androidx.fragment.app.Fragment
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.torvilio.navigation.navigation.Home
import uz.torvilio.navigation.navigation.flow.FlowRouter

internal class HomeNavigator(
    val searchQueryBuilder: SearchQueryBuilder?,
) : ScreenNavigator() {

    override val navigationFragment: Fragment
        get() = FlowRouter().createFragment(Home(searchQueryBuilder))
}
