/*
 * Keeps the selected advert in memory for the lifetime of this instance only.
 */
package uz.avtoelon.comments.useradverts.data.datasource

import kz.albevo.sdk.api.models.Advertisement

class DefaultCommentsAdvertCashDataSource : CommentsAdvertCashDataSource {

    /**
     * Stays null until the first cacheSelectedUserAdvert call; each later call replaces the
     * previous advert.
     */
    private var cachedSelectedUserAdvert: Advertisement? = null

    override fun getCachedSelectedUserAdvert(): Advertisement? {
        return cachedSelectedUserAdvert
    }

    override fun cacheSelectedUserAdvert(advertisement: Advertisement) {
        cachedSelectedUserAdvert = advertisement
    }
}
