/*
 * Single-method callback that receives each updated ParameterNavigation value.
 */
package uz.torvilio.post.create

import uz.torvilio.post.params.model.ParameterNavigation

interface AdvertCreateNavigator {
    fun onNavigationUpdated(navigation: ParameterNavigation)
}
