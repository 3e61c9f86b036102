package uz.avtoelon.favorite.domain

/**
 * Shared parent of the count, data and state favorite observers.
 */
interface BaseFavoriteObserver {

    /**
     * Observer received callback, that it just successfully subscribed
     */
    fun onSubscribed()

}
