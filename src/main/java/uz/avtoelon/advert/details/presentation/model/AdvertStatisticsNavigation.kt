/*
 * Sealed navigation events; its one object requests opening the draft editor.
 */
package uz.avtoelon.advert.details.presentation.model

sealed class AdvertStatisticsNavigation {
    object OpenDraftEditAdvert : AdvertStatisticsNavigation()
}
