/*
 * Builds the parameter list for a similar-adverts analytics event. It sends the count of similar
 * adverts, their ids joined into one string and the kind. The current advert id is added only when
 * a source was given.
 */
package uz.avtoelon.advert.details.analytics

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.util.extension.removeSpaces

class SimilarAdvertAnalyticsModel(
    private val similarAdvertsCount: Int,
    private val similarAdvertsIds: List<Int>,
    private val kind: String,
    private val source: String?,
    private val advertId: Long
) : AnalyticsModel {

    override suspend fun getParameters(): List<EventParameter> {
        return mutableListOf<EventParameter>().apply {
            add(
                EventParameter(
                    key = "similar_ad_count",
                    value = similarAdvertsCount.toString()
                )
            )
            // List.toString renders the ids as "[3, 7, 9]"; removeSurrounding strips the brackets,
            // leaving "3, 7, 9" to be passed through removeSpaces.
            add(
                EventParameter(
                    key = "similar_ad_id",
                    value = similarAdvertsIds.toString()
                        .removeSurrounding(PREFIX_BRACKET, SUFFIX_BRACKET)
                        .removeSpaces()
                )
            )
            add(
                EventParameter(
                    key = "kind",
                    value = kind
                )
            )

            // The source value itself is never sent; it only decides whether advert_id is appended
            // last.
            source?.let { add(EventParameter(key = "advert_id", value = advertId.toString())) }
        }
    }
}

private const val PREFIX_BRACKET = "["
private const val SUFFIX_BRACKET = "]"
