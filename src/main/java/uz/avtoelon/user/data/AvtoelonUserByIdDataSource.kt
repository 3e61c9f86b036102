/*
 * A Retrofit endpoint that fetches one API user, sending the id as a query parameter.
 */
package uz.avtoelon.user.data

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

import uz.avtoelon.data.model.AvtoelonApiUser

interface AvtoelonUserByIdDataSource {

    @GET("v1/user/getOneById.json")
    fun getUserById(@Query("id") userId: Long): Call<AvtoelonApiUser>
}
