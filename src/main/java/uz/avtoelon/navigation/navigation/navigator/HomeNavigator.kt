/*
 * Opens the home tab as a FlowFragment; a null search query lets FlowFragment choose between the
 * main page and the advert list.
 */
package uz.avtoelon.navigation.navigation.navigator

import androidx.fragment.app.Fragment

import kz.albevo.sdk.api.models.search.SearchQueryBuilder

import uz.avtoelon.navigation.navigation.Home
import uz.avtoelon.navigation.navigation.flow.FlowRouter

class HomeNavigator(val searchQueryBuilder: SearchQueryBuilder?) : ScreenNavigator() {

    override fun getNavigationFragment(): Fragment = FlowRouter().createFragment(Home(searchQueryBuilder))
}
