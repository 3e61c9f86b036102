/*
 * Fetches category parameters from an APIClient and shapes them for the posting steps, the search
 * filter and single-parameter lookups. The three step methods share one pattern: optionally clear
 * the client's cache, fetch the full list for the category and sort type, then keep or drop
 * parameters by fixed name lists. getParameterList and getDependentParameter report failures
 * inside a Response, while getParameters, getParameter and the step methods let client exceptions
 * reach the caller.
 */
package uz.torvilio.post.data

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.APIClient
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.util.Logger
import uz.torvilio.data.TorvilioApiClient
import uz.torvilio.post.domain.ParameterRepository

private val TAG: String = Logger.makeLogTag(DefaultParameterRepository::class.java.simpleName)

/**
 * Репозиторий для получения информации о сущности [Parameter]
 */
class DefaultParameterRepository(private val apiClient: APIClient) : ParameterRepository {
    override fun getParameters(
        categoryId: Long,
        sortType: Int,
        isCached: Boolean
    ): List<Parameter> {
        // Clearing the cache is only possible on TorvilioApiClient. Any other APIClient keeps
        // whatever it cached, even when isCached is false.
        if (!isCached) {
            if (apiClient is TorvilioApiClient) {
                apiClient.clearCache()
            }
        }
        return apiClient.getParameterList(categoryId, sortType)
    }

    override fun getParameter(parameterKey: String): Response<Parameter> {
        // The key goes through getHardcodedParameter first, so a request for "special.make.m"
        // fetches "spare.special.make"; client exceptions are not wrapped here.
        return Response(apiClient.getParameter(getHardcodedParameter(parameterKey)))
    }

    override fun getParameterList(categoryId: Long, sortTypeId: Int): Response<List<Parameter>> {
        return try {
            Response(apiClient.getParameterList(categoryId, sortTypeId))
        } catch (exception: NoConnectionException) {
            Logger.w(TAG, exception.localizedMessage)
            Response(exception)
        } catch (exception: AuthenticationException) {
            Logger.e(TAG, exception.localizedMessage)
            Response(exception)
        } catch (exception: NotFoundException) {
            Logger.e(TAG, exception.localizedMessage)
            Response(exception)
        } catch (exception: ServerResponseException) {
            // A not-modified reply is still returned as a failed Response, just without an error
            // log entry; exception types other than these four propagate to the caller.
            if (!exception.isNotModified) {
                Logger.e(TAG, exception.localizedMessage, exception)
            }
            Response(exception)
        }
    }

    override fun getHardcodedParamsPostStep(
        categoryId: Long,
        sortType: Int,
        isCached: Boolean
    ): List<Parameter> {
        if (!isCached) {
            if (apiClient is TorvilioApiClient) {
                apiClient.clearCache()
            }
        }

        // Parameters keep the server's order. The exclusion list holds every name the price step
        // and the commons step keep, plus "region.list", "region" and "auto.misc", so those three
        // appear in none of the step lists.
        return apiClient.getParameterList(categoryId, sortType)
            .filter {
                !listOf(
                    "sale-type",
                    "price",
                    "price.currency",
                    "price-user",
                    "rent-terms",
                    "year",
                    "auto.fuel",
                    "auto.car.transm",
                    "region.list",
                    "region",
                    "auto.misc"
                )
                    .contains(
                        it.name
                    )
            }
    }

    override fun getHardcodedParamsPricePostStep(
        categoryId: Long,
        sortType: Int,
        isCached: Boolean
    ): List<Parameter> {
        if (!isCached) {
            if (apiClient is TorvilioApiClient) {
                apiClient.clearCache()
            }
        }

        return apiClient.getParameterList(categoryId, sortType)
            .filter {
                // Keeps only the five price and sale names, in server order; a name the server did
                // not return is simply absent from the result.
                listOf(
                    "sale-type",
                    "price",
                    "price-user",
                    "price.currency",
                    "rent-terms"
                )
                    .contains(
                        it.name
                    )
            }
    }

    override fun getHardcodedParamsCommonsPostStep(
        categoryId: Long,
        sortType: Int,
        isCached: Boolean
    ): List<Parameter> {
        if (!isCached) {
            if (apiClient is TorvilioApiClient) {
                apiClient.clearCache()
            }
        }

        return apiClient.getParameterList(categoryId, sortType)
            .filter {
                // Keeps only year, fuel and transmission; together with the price step and the
                // post step, this splits the category list by name with no overlap.
                listOf(
                    "year",
                    "auto.fuel",
                    "auto.car.transm"
                )
                    .contains(
                        it.name
                    )
            }
    }

    override fun getDependentParameter(
        parentParameterId: Long,
        parentKey: String
    ): Response<Parameter> {
        // A null from the client becomes a failed Response carrying NotFoundException, with the
        // parent key in its message.
        return apiClient.getDependentParameter(parentParameterId, parentKey)?.let { Response(it) }
            ?: Response(NotFoundException("Couldn't find dependent parameter with $parentKey"))
    }

    private fun getHardcodedParameter(parameter: String): String {
        // Only this one key is renamed; every other key passes through unchanged.
        return if (parameter == "special.make.m") "spare.special.make" else parameter
    }

    // The result holds only the parameters whose names appear in filterOutTheseParameters, ordered
    // by that list rather than by the input: input [price, year] comes back as [year, price]. For
    // each name only the first matching parameter is taken, names with no match are skipped, and
    // an empty input gives an empty list.
    override fun getFilteredOutParametersForSearchFilterNewDesign(parameters: List<Parameter>): List<Parameter> {
        val filteredParameters = mutableListOf<Parameter>()
        val filterOutTheseParameters = listOf(
            "region.list", "region", "auto.car.mm",
            "auto.car.complectation", "year", "price", "price.currency",
            "price-user", "rent", "_sys.hasphoto",
            "type", "has-bargain", "auto.fuel",
            "auto.color", "auto.car.transm", "auto.run"
        )

        filterOutTheseParameters.forEachIndexed { index, parameterName ->
            val parameter = parameters.firstOrNull { it.name == parameterName }
            parameter?.let {
                filteredParameters.add(it)
            }
        }
        return filteredParameters
    }
}
