/*
 * Emits a Category navigation event carrying the given direction through the view model's
 * navigation holder.
 */
package uz.avtoelon.postv3.presentation

import uz.avtoelon.postv3.presentation.model.NavigationDirection
import uz.avtoelon.postv3.presentation.model.PostAdvertNavigation

internal fun PostAdvertSharedViewModel.navigateWithDirection(direction: NavigationDirection) {
    navigation.value = PostAdvertNavigation.Category(direction)
}
