/*
 * Two visibility states for the rent-terms block on the price screen.
 */
package uz.avtoelon.postv3.presentation.screen.price.model

enum class PostRentTermsViewState {
    Show,
    Hide
}
