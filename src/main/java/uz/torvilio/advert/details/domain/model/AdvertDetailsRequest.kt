/*
 * Carries an advert id and a storage handle, and every load flag defaults to false, so callers opt
 * in to each optional section separately.
 */
package uz.torvilio.advert.details.domain.model

import kz.albevo.sdk.api.Storage

data class AdvertDetailsRequest(
    val advertId: Long,
    val storage: Storage,
    val hasPaidPackages: Boolean = false,
    val shouldLoadSimilar: Boolean = false,
    val shouldLoadPaidPackages: Boolean = false,
    val shouldLoadPaidServices: Boolean = false,
    val shouldLoadComments: Boolean = false
)
