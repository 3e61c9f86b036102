package uz.torvilio.advert.details

/**
 * Sealed, so when-expressions over its subclasses can be exhaustive.
 */
internal sealed class AdvertDetailsFavoriteEvent
