/*
 * Builds the parameter list for one post screen from locally stored parameter rows. The
 * current-advert repository is asked for the category name first. On success, that name selects
 * the rows from the local data source and is also passed to the mapper for each row. On error, the
 * error is logged and returned, and no parameters are loaded.
 */
package uz.avtoelon.postv3.data.parameters.screen

import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.postv3.data.mapper.PostParameterMapper
import uz.avtoelon.postv3.data.parameters.PostParameterLocalDbDataSource
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.hardcoded.PostScreen

private val TAG = Logger.makeLogTag("DefaultPostScreenParameterRepository")

internal class DefaultPostScreenParameterRepository(
    private val postParameterLocalDbDataSource: PostParameterLocalDbDataSource,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val postParameterMapper: PostParameterMapper,
) : PostScreenParameterRepository {

    override fun getScreenParameters(
        screen: PostScreen,
    ): Response<List<PostParameter>, Exception> {
        // Nothing else can run before this lookup, because both the local query and every mapped
        // parameter need the category name.
        return when (val response = postCurrentAdvertRepository.getCategoryName()) {
            is Response.Success -> {
                Response.Success(
                    postParameterLocalDbDataSource.getParameters(screen, response.result)
                        .map { parameter ->
                            postParameterMapper.map(
                                value = parameter,
                                screen = screen,
                                categoryName = response.result,
                            )
                        }
                )
            }

            is Response.Error -> {
                // A null exception message is logged as an empty string, and the same Error object
                // is returned rather than a new one.
                Logger.e(TAG, response.error.message ?: "")
                response
            }
        }
    }
}
