/*
 * Supplies the post screens for the current advert's category and tracks the name of the last
 * screen visited. That name lives in two stores: a cache, which getLastScreenName reads, and the
 * current-advert local data source, which acts as the draft copy. saveLastScreenName writes to
 * both stores. restoreLocalDraft copies the draft value back into the cache, and clearLastScreen
 * empties only the cache.
 */
package uz.avtoelon.postv3.data.parameters.screen

import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.postv3.data.advert.save.CurrentAdvertLocalDataSource
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostScreensRepository

private val TAG = Logger.makeLogTag("DefaultPostScreensRepository")

internal class DefaultPostScreensRepository(
    private val screensCacheDataSource: ScreensCacheDataSource,
    private val localDataSource: CurrentAdvertLocalDataSource,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val screensFactory: PostScreensFactory,
) : PostScreensRepository {

    override fun getScreens(): Response<List<PostScreenData>, Exception> {
        // The screen list depends on the category name, so an error from that lookup is logged and
        // returned unchanged.
        return when (val response = postCurrentAdvertRepository.getCategoryName()) {
            is Response.Success -> {
                Response.Success(screensFactory.getScreens(response.result))
            }

            is Response.Error -> {
                Logger.e(TAG, response.error.message ?: "")
                response
            }
        }
    }

    override fun saveLastScreenName(screen: String): Response<Unit?, Exception> {
        screensCacheDataSource.saveLastScreenName(screen)
        // Writing the local source as well lets restoreLocalDraft put this name back after the
        // cache has been cleared.
        localDataSource.saveLastScreenName(screen)
        return Response.successUnit
    }

    override fun getLastScreenName(): Response<String, Exception> {
        return Response.Success(screensCacheDataSource.getLastScreenName())
    }

    override fun restoreLocalDraft(): Response<Unit, Exception> {
        // A null draft value becomes an empty string, so the cache is still overwritten instead of
        // keeping an older name.
        val lastScreenName = localDataSource.getLastScreenName().orEmpty()
        screensCacheDataSource.saveLastScreenName(lastScreenName)
        return Response.successUnit
    }

    override fun clearLastScreen(): Response<Unit, Exception> {
        // The draft copy in the local data source is left untouched.
        screensCacheDataSource.clear()
        return Response.successUnit
    }
}
