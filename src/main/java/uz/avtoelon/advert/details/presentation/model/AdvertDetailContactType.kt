/*
 * Enumerates three contact kinds: PRO, SIMPLE and OWNER_ADVERT.
 */
package uz.avtoelon.advert.details.presentation.model

internal enum class AdvertDetailContactType {

    PRO,
    SIMPLE,
    OWNER_ADVERT

}
