/*
 * Navigation button state: hidden, or visible with a NavigationButtonType and the click listener
 * to attach.
 */
package kz.albevo.kolesadesign.toolbar.buttons

import android.view.View

sealed class NavigationButtonState {
    object HideButton : NavigationButtonState()
    data class VisibleButton(
        val buttonType: NavigationButtonType,
        val clickListener: View.OnClickListener
    ) : NavigationButtonState()
}
