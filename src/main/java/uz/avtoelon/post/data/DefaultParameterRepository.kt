/*
 * Loads a category's posting and search parameters through an APIClient and splits them into
 * groups by parameter name. The list-returning methods first clear the client's cache when
 * isCached is false, then fetch the whole list for the category and sort type and filter it. The
 * price-step filter keeps five names and the commons-step filter keeps three. The post-step filter
 * drops those eight plus "region.list", "region" and "auto.misc", so those three appear in none of
 * the three groups. The Response-returning methods turn a missing dependent parameter, and in
 * getParameterList four network exception types, into an error Response.
 */
package uz.avtoelon.post.data

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.APIClient
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.util.Logger
import uz.avtoelon.data.AvtoelonApiClient
import uz.avtoelon.post.domain.ParameterRepository

private val TAG: String = Logger.makeLogTag("DefaultParameterRepository")

internal class DefaultParameterRepository(
    private val apiClient: APIClient
) : ParameterRepository {

    override fun getParameters(
        categoryId: Long,
        sortType: Int,
        isCached: Boolean
    ): List<Parameter> {
        // Clearing only works when the client is an AvtoelonApiClient; for any other APIClient the
        // flag has no effect. Exceptions from the fetch are not caught, so they reach the caller.
        if (!isCached) {
            (apiClient as? AvtoelonApiClient)?.clearCache()
        }
        return apiClient.getParameterList(categoryId, sortType)
    }

    override fun getParameter(parameterKey: String): Response<Parameter> {
        // Only "special.make.m" is rewritten, to "spare.special.make"; every other key is sent
        // unchanged. Exceptions from the client are not caught here, unlike in getParameterList.
        val hardcodedParameter = getHardcodedParameter(parameterKey)
        return Response(apiClient.getParameter(hardcodedParameter))
    }

    override fun getParameterList(categoryId: Long, sortTypeId: Int): Response<List<Parameter>> {
        return try {
            Response(apiClient.getParameterList(categoryId, sortTypeId))
        } catch (e: NoConnectionException) {
            // A lost connection is logged only as a warning, while the other failures are logged
            // as errors. Every handled failure is still returned as an error Response.
            Logger.w(TAG, e.localizedMessage)
            Response(e)
        } catch (e: AuthenticationException) {
            Logger.e(TAG, e.localizedMessage)
            Response(e)
        } catch (e: NotFoundException) {
            Logger.e(TAG, e.localizedMessage)
            Response(e)
        } catch (e: ServerResponseException) {
            // A not-modified reply is not logged, but it is still returned as an error Response
            // like any other server failure.
            if (!e.isNotModified) {
                Logger.e(TAG, e.localizedMessage, e)
            }
            Response(e)
        }
    }

    override fun getHardcodedParamsPostStep(
        categoryId: Long,
        sortType: Int,
        isCached: Boolean
    ): List<Parameter> {
        if (!isCached) {
            (apiClient as? AvtoelonApiClient)?.clearCache()
        }
        // Kept parameters stay in the server's order. Matching is by exact name, so a parameter
        // with any other name stays in the post step.
        return apiClient.getParameterList(categoryId, sortType).filter { parameter ->
            parameter.name != "sale-type" &&
            parameter.name != "price" &&
            parameter.name != "price.currency" &&
            parameter.name != "price-user" &&
            parameter.name != "rent-terms" &&
            parameter.name != "year" &&
            parameter.name != "auto.fuel" &&
            parameter.name != "auto.car.transm" &&
            parameter.name != "region.list" &&
            parameter.name != "region" &&
            parameter.name != "auto.misc"
        }
    }

    override fun getHardcodedParamsPricePostStep(
        categoryId: Long,
        sortType: Int,
        isCached: Boolean
    ): List<Parameter> {
        if (!isCached) {
            (apiClient as? AvtoelonApiClient)?.clearCache()
        }
        // The result follows the server's order, not the order of the names listed here. A name
        // the server does not send is simply absent.
        return apiClient.getParameterList(categoryId, sortType).filter { parameter ->
            parameter.name == "sale-type" ||
            parameter.name == "price" ||
            parameter.name == "price-user" ||
            parameter.name == "price.currency" ||
            parameter.name == "rent-terms"
        }
    }

    override fun getHardcodedParamsCommonsPostStep(
        categoryId: Long,
        sortType: Int,
        isCached: Boolean
    ): List<Parameter> {
        if (!isCached) {
            (apiClient as? AvtoelonApiClient)?.clearCache()
        }
        return apiClient.getParameterList(categoryId, sortType).filter { parameter ->
            parameter.name == "year" ||
            parameter.name == "auto.fuel" ||
            parameter.name == "auto.car.transm"
        }
    }

    // A null from the client becomes a NotFoundException whose message carries the parent key.
    override fun getDependentParameter(parentParameterId: Long, parentKey: String): Response<Parameter> {
        val dependentParameter: Parameter? = apiClient.getDependentParameter(parentParameterId, parentKey)
        return if (dependentParameter != null) {
            Response(dependentParameter)
        } else {
            Response(NotFoundException("Couldn't find dependent parameter with $parentKey"))
        }
    }

    override fun getFilteredOutParametersForSearchFilterNewDesign(parameters: List<Parameter>): List<Parameter> {
        val filteredParameters = mutableListOf<Parameter>()
        // These are the names that get returned, not the ones dropped.
        val filterOutTheseParameters = listOf(
            "region.list", "region", "auto.car.mm",
            "auto.car.complectation", "year", "price", "price.currency",
            "price-user", "rent", "_sys.hasphoto",
            "type", "has-bargain", "auto.fuel",
            "auto.color", "auto.car.transm", "auto.run"
        )

        // The output follows this list's order, not the input order. For example, if the input is
        // [price, year], the output is [year, price]. A name missing from the input is skipped,
        // and if the input has a name twice, only its first match is taken.
        filterOutTheseParameters.forEachIndexed { index, parameterName ->
            val parameter = parameters.firstOrNull { it.name == parameterName }
            parameter?.let {
                filteredParameters.add(it)
            }
        }
        return filteredParameters
    }

    private fun getHardcodedParameter(parameterKey: String) =
        when (parameterKey) {
            "special.make.m" -> "spare.special.make"
            else -> parameterKey
        }
}
