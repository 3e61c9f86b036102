/*
 * Two-valued flag that says whether the favorite badge is shown or hidden.
 */
package uz.avtoelon.favorite.presentation.model

enum class FavoriteBadgeStatus {
    Show,
    Hide
}
