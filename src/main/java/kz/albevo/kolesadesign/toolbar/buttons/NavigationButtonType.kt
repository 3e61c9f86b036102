/*
 * Closed set of two navigation button kinds: left arrow and close.
 */
package kz.albevo.kolesadesign.toolbar.buttons

sealed class NavigationButtonType {
    object ArrowLeft : NavigationButtonType()
    object Close : NavigationButtonType()
}
