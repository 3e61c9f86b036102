/*
 * Forwards each advert phone view to AdvertViewsCountManager, so callers can depend on an
 * instance.
 */
package uz.avtoelon.data

class AdvertViewsCountDataSource {

    fun addAdvertPhoneViewed(advertId: Long) {
        AdvertViewsCountManager.addAdvertPhoneViewed(advertId)
    }

}
