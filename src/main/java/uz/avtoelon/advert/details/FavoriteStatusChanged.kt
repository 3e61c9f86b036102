/*
 * Carries the new favorite status of an advert as a single flag.
 */
package uz.avtoelon.advert.details

data class FavoriteStatusChanged(val status: Boolean) : AdvertDetailsFavoriteEvent()
