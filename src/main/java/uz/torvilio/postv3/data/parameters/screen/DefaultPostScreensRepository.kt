/*
 * Serves the list of posting screens for the current advert and tracks which screen the user was
 * last on. The factory builds the screens from the category name and two position flags; a failed
 * category lookup is logged and returned unchanged. The last screen name is kept in two places.
 * Reads use only the in-memory cache, saves write to both the cache and the advert's local draft
 * storage, and restoreLocalDraft copies the stored value back into the cache.
 */
package uz.torvilio.postv3.data.parameters.screen

import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.get
import uz.torvilio.postv3.data.advert.save.CurrentAdvertLocalDataSource
import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.domain.repository.PostCurrentAdvertRepository
import uz.torvilio.postv3.domain.repository.PostScreensRepository

internal class DefaultPostScreensRepository(
    private val lastScreenCacheDataSource: LastScreenCacheDataSource,
    private val localDataSource: CurrentAdvertLocalDataSource,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val screensFactory: PostScreensFactory
) : PostScreensRepository {

    override fun getScreens(): Response<List<PostScreenData>, Exception> {
        return when (val categoryName: Response<String, Exception> = postCurrentAdvertRepository.getCategoryName()) {
            is Response.Success -> {
                // The two position flags are unwrapped with get, so only the category lookup has
                // explicit error handling here.
                val screens: List<PostScreenData> = screensFactory.getScreens(
                    slug = categoryName.result,
                    shouldShowPosition = postCurrentAdvertRepository.isShowPosition().get(),
                    isUserHasPositionAttached = postCurrentAdvertRepository.isPositionSelected().get()
                )
                Response.Success(screens)
            }
            is Response.Error -> {
                val exception: Exception = categoryName.error
                Logger.e(TAG, exception.message ?: "")
                categoryName
            }
        }
    }

    override fun saveLastScreenName(screen: String): Response<Unit, Exception> {
        lastScreenCacheDataSource.saveLastScreenName(screen)
        localDataSource.saveLastScreenName(screen)

        return Response.successUnit
    }

    override fun getLastScreenName(): Response<String, Exception> {
        // This reads only the memory cache, so a value saved before the cache was cleared is not
        // seen until restoreLocalDraft runs.
        return Response.Success(lastScreenCacheDataSource.getLastScreenName())
    }

    override fun restoreLocalDraft(): Response<Unit, Exception> {
        val lastScreen: String = localDataSource.getLastScreenName()
        lastScreenCacheDataSource.saveLastScreenName(lastScreen)

        return Response.successUnit
    }

    override fun clearLastScreen(): Response<Unit, Exception> {
        // Only the cache is reset, and the draft storage keeps its value for a later restore.
        lastScreenCacheDataSource.clear()
        return Response.successUnit
    }
}

private val TAG: String = Logger.makeLogTag(DefaultPostScreensRepository::class.java.simpleName)
