/*
 * Declares how one page of recommendations is fetched, returning either the data or an exception.
 */
package uz.avtoelon.recommendations.domain

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.recommendations.domain.model.RecommendationData

interface RecommendationsRepository {
    fun getRecommendations(limit: Long, offset: Long): Response<RecommendationData, Exception>
}
