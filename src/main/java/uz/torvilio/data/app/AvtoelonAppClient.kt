/*
 * Merges five network data source contracts into one client type, adding no members of its own, so
 * one implementation such as DefaultAvtoelonAppClient serves them all.
 */
package uz.torvilio.data.app

import uz.torvilio.advert.cardealers.AdvertisementsNetworkDataSource
import uz.torvilio.advert.details.SimilarAdvertsNetworkDataSource
import uz.torvilio.advertlist.DeepLinkSearchQueryProvider
import uz.torvilio.useradverts.UserAdvertsNetworkDataSource

interface AvtoelonAppClient : SimilarAdvertsNetworkDataSource, UserAdvertsNetworkDataSource,
    PaidPackageDescriptionsNetworkDataSource, DeepLinkSearchQueryProvider, AdvertisementsNetworkDataSource {

}
