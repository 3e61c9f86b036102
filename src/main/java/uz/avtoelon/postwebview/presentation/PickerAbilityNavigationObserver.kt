/*
 * Observer that hands each PickerAbilityNavigation event straight to the activity's
 * handlePickerAbilityNavigation, adding no logic of its own.
 */
package uz.avtoelon.postwebview.presentation

import kz.albevo.photopicker.presentation.model.PickerAbilityNavigation

internal class PickerAbilityNavigationObserver(
    private val receiver: PostAdvertWebViewActivity
) : (PickerAbilityNavigation) -> Unit {

    override fun invoke(navigation: PickerAbilityNavigation) {
        receiver.handlePickerAbilityNavigation(navigation)
    }
}
