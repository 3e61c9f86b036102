/*
 * Joins deep-link query parsing and advert loading into one client type that a single
 * implementation serves.
 */
package uz.avtoelon.data.app

import uz.avtoelon.advert.cardealers.AdvertisementsNetworkDataSource
import uz.avtoelon.advertlist.DeepLinkSearchQueryProvider

interface AvtoelonAppClient:
    DeepLinkSearchQueryProvider,
    AdvertisementsNetworkDataSource {
}
