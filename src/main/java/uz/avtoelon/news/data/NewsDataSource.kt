/*
 * Retrofit endpoints that return raw bodies, which DefaultNewsRepository parses later; RU paths
 * sit at the root, and UZ paths repeat them under the uz/ prefix.
 */
package uz.avtoelon.news.data

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET

interface NewsDataSource {

    @GET("pinned-articles.json")
    fun getRuNews(): Call<ResponseBody>

    @GET("banner-article.json")
    fun getRuPinnedArticle(): Call<ResponseBody>

    @GET("uz/pinned-articles.json")
    fun getUzNews(): Call<ResponseBody>

    @GET("uz/banner-article.json")
    fun getUzPinnedArticle(): Call<ResponseBody>

}
