/*
 * Retrofit endpoint that posts a report as form fields, one field per map entry.
 */
package uz.avtoelon.report.data

import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ReportNetworkDataSource {
    @FormUrlEncoded
    @POST("v1/zendesk.json")
    fun sendReport(@FieldMap report: Map<String, String?>): Call<Any>
}
