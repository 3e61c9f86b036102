/*
 * Builds the city-or-region screen as a fresh PostCityOrRegionFragment on each call.
 */
package uz.torvilio.postv3.presentation.screen.city

import androidx.fragment.app.Fragment

internal class PostCityOrRegionRouter {

    fun createFragment(): Fragment {
        return PostCityOrRegionFragment()
    }
}
