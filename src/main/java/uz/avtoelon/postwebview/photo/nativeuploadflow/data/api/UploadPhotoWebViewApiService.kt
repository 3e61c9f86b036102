/*
 * Declares the Retrofit multipart POST that uploads one photo with its advert id, storage id, uuid
 * and category id as named text parts, plus the photo part, which carries its own form name.
 */
package uz.avtoelon.postwebview.photo.nativeuploadflow.data.api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface UploadPhotoWebViewApiService {

    @Multipart
    @POST("/v1/adverts/uploadPhoto.json")
    fun uploadPhoto(
        @Part("id") advertId: RequestBody,
        @Part("storageId") storageId: RequestBody,
        @Part("uuid") advertUuid: RequestBody,
        @Part("cat_id") catId: RequestBody,
        @Part photo: MultipartBody.Part
    ): Call<Any>
}
