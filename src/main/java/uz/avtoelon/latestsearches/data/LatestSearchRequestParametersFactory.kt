/*
 * Turns a SearchQueryBuilder's non-empty parameters into encoded string pairs by having
 * Request.convertParameters build a query string and splitting it back on & and =.
 */
package uz.avtoelon.latestsearches.data

import kz.albevo.network.request.Request
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.extensions.filterNotNullValues
import uz.avtoelon.extensions.getNonEmptySqbParams

class LatestSearchRequestParametersFactory {

    fun createRequestParams(searchQueryBuilder: SearchQueryBuilder): Map<String, String> {
        val params: MutableMap<String, Any?> = mutableMapOf()
        params.putAll(searchQueryBuilder.getNonEmptySqbParams())
        return getAssociatedQueryParameters(params).filterNotNullValues()
    }

    // Encodes the parameters into a query string and splits it back into encoded key/value pairs
    private fun getAssociatedQueryParameters(parameters: Map<String, Any?>): Map<String, String?> = Request
        .convertParameters(parameters, ENCODING)
        .split(PARAMETERS_SEPARATOR)
        .associate { nameAndValue ->
            val split = nameAndValue.split(PARAMETER_KEY_VALUE_SEPARATOR)

            // A piece without "=" yields a null value, which filterNotNullValues then drops:
            // "a=1&b" gives a to "1", and b is removed. With repeated keys, associate keeps the
            // last pair.
            split[0] to split.getOrNull(1)
        }

}

private const val ENCODING = "UTF-8"

private const val PARAMETER_KEY_VALUE_SEPARATOR = "="

private const val PARAMETERS_SEPARATOR = "&"
