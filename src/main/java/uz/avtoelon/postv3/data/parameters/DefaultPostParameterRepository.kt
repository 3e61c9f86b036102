/*
 * Returns a screen's parameter list from an in-memory cache first. On a miss, it asks the factory
 * for that screen's repository, fetches from it and caches the result only when the fetch
 * succeeds. The clear methods drop cached lists, so the next read fetches them again.
 */
package uz.avtoelon.postv3.data.parameters

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.postv3.data.parameters.screen.PostScreenParameterRepositoriesFactory
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.repository.PostParameterRepository
import uz.avtoelon.postv3.hardcoded.PostScreen

class DefaultPostParameterRepository(
    private val cacheDataSource: PostParameterCacheDataSource,
    private val postScreenParameterRepositoriesFactory: PostScreenParameterRepositoriesFactory
) : PostParameterRepository {

    override fun getScreenParameters(screen: PostScreen): Response<List<PostParameter>, Exception> {
        // Any cached list, even an empty one, is returned without a fetch; only null (never saved,
        // or cleared since) falls through to the repository.
        cacheDataSource.getParameters(screen)?.let { cachedParameters ->
            return Response.Success(cachedParameters)
        }

        val repository = postScreenParameterRepositoriesFactory.getRepository(screen)

        return when (val response = repository.getScreenParameters(screen)) {
            is Response.Success -> {
                // Errors are never cached, so a screen that failed is fetched again on its next
                // request.
                cacheDataSource.saveParameters(screen, response.result)
                Response.Success(response.result)
            }
            is Response.Error -> Response.Error(response.error)
        }
    }

    override fun clearScreenParameters() {
        cacheDataSource.clearParameters()
    }

    override fun clearScreenParameters(screens: List<PostScreen>) {
        cacheDataSource.clearParameters(screens)
    }

    override fun clearScreenParametersExcept(screens: Set<PostScreen>) {
        cacheDataSource.clearAllExcept(screens)
    }
}
