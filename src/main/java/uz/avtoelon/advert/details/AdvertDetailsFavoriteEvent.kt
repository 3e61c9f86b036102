/*
 * Declares the closed set of events about an advert's favorite status.
 */
package uz.avtoelon.advert.details

sealed class AdvertDetailsFavoriteEvent
