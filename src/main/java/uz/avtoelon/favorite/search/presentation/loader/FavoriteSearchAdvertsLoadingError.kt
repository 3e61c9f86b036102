/*
 * Models a loading error shown in the list or as a snackbar; each variant passes its own text and
 * hidden flag up to the shared base fields.
 */
package uz.avtoelon.favorite.search.presentation.loader

sealed class FavoriteSearchAdvertsLoadingError(
    val text: String,
    val hidden: Boolean
) {

    data class List(
        val listText: String,
        val isHidden: Boolean = false
    ) : FavoriteSearchAdvertsLoadingError(listText, isHidden)

    data class Snackbar(
        val snackbarText: String,
        val isHidden: Boolean = false
    ) : FavoriteSearchAdvertsLoadingError(snackbarText, isHidden)
}
