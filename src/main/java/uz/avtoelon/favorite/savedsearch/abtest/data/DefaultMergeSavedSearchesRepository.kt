/*
 * Asks the server to merge saved searches through a parameterless GET. The result of executeSafely
 * with the injected exception factory is returned directly, and its Unit payload is not mapped.
 */
package uz.avtoelon.favorite.savedsearch.abtest.data

import kz.albevo.authentication.data.exception.RetrofitExceptionFactory
import kz.albevo.authentication.extensions.executeSafely
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.favorite.savedsearch.abtest.domain.MergeSavedSearchesRepository

class DefaultMergeSavedSearchesRepository(
    private val mergeSavedSearchesDataSource: MergeSavedSearchesDataSource,
    private val retrofitExceptionFactory: RetrofitExceptionFactory
) : MergeSavedSearchesRepository {

    override fun mergeSavedSearches(): Response<Unit, Exception> =
        mergeSavedSearchesDataSource.mergeSavedSearches().executeSafely(retrofitExceptionFactory)
}
