/*
 * Serves the parameter list for a post screen from an in-memory cache first. On a miss, it falls
 * back to the repository the factory picks for that screen and caches a successful result. Errors
 * pass through uncached, so the next call for that screen fetches again. The clear methods only
 * drop cached entries, which forces the next getScreenParameters call for those screens to fetch
 * anew.
 */
package uz.torvilio.postv3.data.parameters

import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.data.parameters.screen.PostScreenParameterRepositoriesFactory
import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.repository.PostParameterRepository
import uz.torvilio.postv3.hardcoded.PostScreen

internal class DefaultPostParameterRepository(
    private val cacheDataSource: PostParameterCacheDataSource,
    private val postScreenParameterRepositoriesFactory: PostScreenParameterRepositoriesFactory
) : PostParameterRepository {
    override fun getScreenParameters(screen: PostScreen): Response<List<PostParameter>, Exception> {
        // Any cached list, even an empty one, counts as a hit and skips the factory entirely.
        cacheDataSource.getParameters(screen)?.let {
            return Response.Success(it)
        }

        val parameterRepository = postScreenParameterRepositoriesFactory.getRepository(screen)
        val parametersResponse = parameterRepository.getScreenParameters(screen)

        return when (parametersResponse) {
            is Response.Success -> {

                val parameters = parametersResponse.result
                cacheDataSource.saveParameters(screen, parameters)

                Response.Success(parameters)
            }
            is Response.Error -> Response.Error(parametersResponse.error)
        }
    }

    override fun clearScreenParameters() {
        cacheDataSource.clearParameters()
    }

    override fun clearScreenParameters(screens: List<PostScreen>) {
        cacheDataSource.clearParameters(screens)
    }

    /**
     * Keeps cached lists only for the given screens; an empty set clears the whole cache.
     */
    override fun clearScreenParametersExcept(screens: Set<PostScreen>) {
        cacheDataSource.clearAllExcept(screens)
    }
}
