/*
 * Repository for the user's adverts in the comments flow. It fetches live adverts from a network
 * data source and keeps one selected advert in a cache data source. A caller must call
 * saveSelectedUserAdvert before getSelectedUserAdvert, or the read returns an error.
 */
package uz.avtoelon.comments.useradverts.data

import kz.albevo.network.extension.toNewResponse
import kz.albevo.network.model.Auth
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.comments.useradverts.data.datasource.CommentsAdvertCashDataSource
import uz.avtoelon.comments.useradverts.data.datasource.CommentsAdvertDataSource
import uz.avtoelon.comments.useradverts.domain.CommentsAdvertRepository

class DefaultCommentsAdvertRepository(
    val commentsAdvertDataSource: CommentsAdvertDataSource,
    val commentsAdvertCashDataSource: CommentsAdvertCashDataSource
) : CommentsAdvertRepository {

    override fun getLiveAdverts(auth: Auth): Response<List<Advertisement>, Exception> {
        // Converts the data source's network-model response into the sdk Response type used by
        // callers.
        return commentsAdvertDataSource.getLiveAdverts(auth).toNewResponse()
    }

    override fun saveSelectedUserAdvert(advertisement: Advertisement) {
        commentsAdvertCashDataSource.cacheSelectedUserAdvert(advertisement)
    }

    override fun getSelectedUserAdvert(): Response<Advertisement, Exception> {
        // With nothing cached, this returns an Error holding IllegalArgumentException instead of
        // throwing, so callers must handle the error branch.
        return commentsAdvertCashDataSource.getCachedSelectedUserAdvert()?.let { Response.Success(it) }
            ?: Response.Error(IllegalArgumentException("You should save advert"))
    }
}
