/*
 * A single callback that passes on parameter navigation changes.
 */
package uz.avtoelon.post.create

import uz.avtoelon.post.params.model.ParameterNavigation

interface AdvertCreateNavigator {
    fun onNavigationUpdated(navigation: ParameterNavigation)
}
