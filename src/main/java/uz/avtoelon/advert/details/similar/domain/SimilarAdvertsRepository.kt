/*
 * Declares how similar adverts for an advert and its owner are fetched, as a Response carrying
 * data or an Exception.
 */
package uz.avtoelon.advert.details.similar.domain

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.advert.details.similar.domain.model.SimilarAdvertsData

interface SimilarAdvertsRepository {

    fun getSimilarAdverts(
        advertId: Long,
        advertUserId: Int,
        limit: Int
    ): Response<SimilarAdvertsData, Exception>
}
