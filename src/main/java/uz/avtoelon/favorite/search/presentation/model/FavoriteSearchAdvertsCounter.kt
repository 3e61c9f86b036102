/*
 * Holds whether the adverts counter is shown, plus its last-visible and total item counts.
 */
package uz.avtoelon.favorite.search.presentation.model

data class FavoriteSearchAdvertsCounter(
    val isVisible: Boolean,
    val lastVisibleItem: Long,
    val totalItemsCount: Long
)
