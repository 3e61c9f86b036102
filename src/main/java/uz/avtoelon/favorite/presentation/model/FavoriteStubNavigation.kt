/*
 * The two places a favorite-screen stub can navigate to: main or search filter.
 */
package uz.avtoelon.favorite.presentation.model

enum class FavoriteStubNavigation {
    Main,
    SearchFilter
}
