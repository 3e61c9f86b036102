package uz.torvilio.advert.details

/**
 * Event that carries the favorite status as a single Boolean.
 */
internal data class FavoriteStatusChanged(val status: Boolean) : AdvertDetailsFavoriteEvent()
