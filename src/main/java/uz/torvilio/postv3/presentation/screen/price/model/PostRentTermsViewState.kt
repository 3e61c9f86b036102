/*
 * Two states telling the view whether the rent terms block is shown.
 */
package uz.torvilio.postv3.presentation.screen.price.model

internal enum class PostRentTermsViewState {
    Show, Hide
}
