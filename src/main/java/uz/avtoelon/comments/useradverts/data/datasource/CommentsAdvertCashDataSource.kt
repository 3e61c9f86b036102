/*
 * Holds and returns the single advert the user selected, if one was stored.
 */
package uz.avtoelon.comments.useradverts.data.datasource

import kz.albevo.sdk.api.models.Advertisement

interface CommentsAdvertCashDataSource {

    fun cacheSelectedUserAdvert(advertisement: Advertisement)

    fun getCachedSelectedUserAdvert(): Advertisement?
}
