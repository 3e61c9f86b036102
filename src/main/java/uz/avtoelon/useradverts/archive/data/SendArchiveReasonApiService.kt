/*
 * Retrofit endpoint that posts a reason body for the advert whose id fills the {id} path segment.
 */
package uz.avtoelon.useradverts.archive.data

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface SendArchiveReasonApiService {

    @POST("/cabinet/adverts/{id}/archive/reason")
    fun sendReason(
        @Path("id") advertId: Long,
        @Body reason: Map<String, String>
    ): Call<Unit>

}
