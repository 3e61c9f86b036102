/*
 * Closed set of outcomes: a moved advert carrying its Advertisement, a deletion with no data, or a
 * failure with its request code.
 */
package uz.avtoelon.advert.details.presentation.model

import kz.albevo.sdk.api.models.Advertisement

sealed class AdvertStatisticsStatus {
    data class AdvertMoved(val advert: Advertisement) : AdvertStatisticsStatus()
    object AdvertDeleted : AdvertStatisticsStatus()
    data class Error(val exception: Exception, val requestCode: Int) : AdvertStatisticsStatus()
}
