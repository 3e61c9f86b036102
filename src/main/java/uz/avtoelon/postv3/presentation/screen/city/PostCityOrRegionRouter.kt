/*
 * Creates a new PostCityOrRegionFragment on each call.
 */
package uz.avtoelon.postv3.presentation.screen.city

import androidx.fragment.app.Fragment

class PostCityOrRegionRouter {

    fun createFragment(): Fragment {
        return PostCityOrRegionFragment()
    }
}
