/*
 * Two-value visibility of the regular button, either shown or gone.
 */
package uz.avtoelon.postv3.presentation.model

enum class PostRegularButtonState {
    Visible, Gone
}
