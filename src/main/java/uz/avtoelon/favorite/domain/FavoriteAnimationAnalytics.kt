/*
 * Analytics events telling whether the add-to-favorite animation was shown, skipped for low memory
 * or crashed.
 */
package uz.avtoelon.favorite.domain

interface FavoriteAnimationAnalytics {

    fun sendAddToFavoriteAnimationCrashedDueTo(reason: String)
    fun sendAddToFavoriteAnimationShownEvent()
    fun sendAddToFavoriteAnimationNotShownDueToLowMemoryEvent()

}
