/*
 * Fetches the news feature flag, a news list and one bottom article over Retrofit, wrapping the
 * outcomes in Response.Success or Response.Error. The flag is kept in memory and fetched from the
 * server again once the timestamp in NewsLocalDataSource is more than six hours old. Article
 * endpoints return raw text, which NewsResponseObjectMapper parses into ApiNewsResponseData and
 * ApiNewsResponseDataMapper maps to NewsData. Network calls block, so these methods are marked for
 * worker threads.
 */
package uz.avtoelon.news.data

import androidx.annotation.WorkerThread
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.model.Response
import okhttp3.ResponseBody
import retrofit2.Call
import uz.avtoelon.news.data.deserialization.NewsResponseObjectMapper
import uz.avtoelon.news.data.model.ApiNewsResponseData
import uz.avtoelon.news.domain.NewsRepository
import uz.avtoelon.news.domain.model.NewsData
import uz.avtoelon.news.domain.model.NewsFeatureStateData
import uz.avtoelon.news.domain.model.NewsLoadLanguageType

internal class DefaultNewsRepository(
    private val newsDataSource: NewsDataSource,
    private val newsAvailabilityDataSource: NewsAvailabilityDataSource,
    private val apiNewsResponseDataMapper: ApiNewsResponseDataMapper,
    private val newsLocalDataSource: NewsLocalDataSource,
    private val newsResponseObjectMapper: NewsResponseObjectMapper
) : NewsRepository {

    // in-memory cache. Should be used to not request isNewsFeatureEnabled every time.
    // if it is null, then we will request server to specify is news feature is enabled or not
    private var cachedIsEnabledValue: Boolean? = null

    @WorkerThread
    override fun isNewsFeatureEnabled(): Response<NewsFeatureStateData, Exception> {
        // Dropping the cached value once the stored timestamp is more than six hours old forces
        // the network request below.
        if (newsLocalDataSource.isEnabledLastUpdateExpired()) {
            cachedIsEnabledValue = null
        }
        // A cache hit returns early and sets isCachedState to true.
        cachedIsEnabledValue?.also { isNewsFeatureEnabled ->
            return Response.Success(
                NewsFeatureStateData(
                    isEnabled = isNewsFeatureEnabled,
                    isCachedState = true
                )
            )
        }
        // execute blocks the calling thread; a non-2xx reply and any thrown exception both end as
        // Response.Error without touching the cache or the timestamp, so the next call retries.
        return try {
            val response = newsAvailabilityDataSource.isNewsEnabled().execute()
            if (response.isSuccessful.not()) {
                return Response.Error(Exception("Cannot check news feature enabled"))
            } else {
                val responseData = response.body()
                // An empty body or a missing enabled field counts as disabled, and that false is
                // cached like a real answer.
                val isNewsFeatureEnabled = responseData?.enabled ?: false
                cachedIsEnabledValue = isNewsFeatureEnabled
                // Only a successful reply renews the timestamp, which starts a new six-hour
                // window.
                newsLocalDataSource.saveEnabledLastUpdateTime()
                Response.Success(NewsFeatureStateData(isEnabled = isNewsFeatureEnabled))
            }
        } catch (exception: Exception) {
            Response.Error(exception)
        }
    }

    /**
     * Picks the RU or UZ endpoint, parses the raw body and maps it; a successful reply with no
     * articles yields an empty list rather than an error.
     */
    @WorkerThread
    override fun loadNews(loadLanguageType: NewsLoadLanguageType): Response<List<NewsData>, Exception> {
        return try {
            val newsListResponse = createNewsRequest(loadLanguageType).execute()
            if (newsListResponse.isSuccessful.not()) {
                Response.Error(Exception("Cannot load news"))
            } else {
                val newsListResponseBody = newsListResponse.body()
                    ?: return Response.Error(Exception("News response body is null"))
                val newsList = apiNewsResponseDataMapper.map(newsListResponseBody.parseResponse())
                Response.Success(newsList)
            }
        } catch (exception: Exception) {
            Logger.e(TAG, exception.message.orEmpty())
            Response.Error(exception)
        }
    }

    @WorkerThread
    override fun loadBottomArticle(loadLanguageType: NewsLoadLanguageType): Response<NewsData, Exception> {
        return try {
            val bannerArticleResponse = createBottomArticleRequest(loadLanguageType).execute()
            if (bannerArticleResponse.isSuccessful.not()) {
                Response.Error(Exception("Cannot load banner article"))
            } else {
                val bannerArticleResponseBody = bannerArticleResponse.body()
                    ?: return Response.Error(Exception("Banner article body is null"))
                val responseData = bannerArticleResponseBody.parseResponse()
                // first() throws on an empty article list, and the catch below turns that into
                // Response.Error.
                val bottomArticle = apiNewsResponseDataMapper.map(responseData).first()
                Response.Success(bottomArticle)
            }
        } catch (exception: Exception) {
            Logger.e(TAG, exception.message.orEmpty())
            Response.Error(exception)
        }
    }

    /**
     * Stored in settings so that getLastClickedBottomArticleId can read it back; this method
     * always reports success.
     */
    @WorkerThread
    override fun saveLastClickedBottomArticle(articleId: String): Response<Unit, Unit> {
        newsLocalDataSource.saveLastClickedBottomArticle(articleId)
        return Response.successUnit
    }

    /**
     * Falls back to EMPTY_BANNER_ARTICLE_ID when nothing has been saved.
     */
    override fun getLastClickedBottomArticleId(): String {
        return newsLocalDataSource.lastClickedBottomArticle
    }

    /**
     * Each call creates a fresh Retrofit Call, since a Call can be executed only once.
     */
    private fun createNewsRequest(loadLanguageType: NewsLoadLanguageType): Call<ResponseBody> =
        when (loadLanguageType) {
            NewsLoadLanguageType.RU -> newsDataSource.getRuNews()
            NewsLoadLanguageType.UZ -> newsDataSource.getUzNews()
        }

    private fun createBottomArticleRequest(loadLanguageType: NewsLoadLanguageType) =
        when (loadLanguageType) {
            NewsLoadLanguageType.RU -> newsDataSource.getRuPinnedArticle()
            NewsLoadLanguageType.UZ -> newsDataSource.getUzPinnedArticle()
        }

    /**
     * string() reads the whole body into memory and closes it, so a body can be parsed only once.
     */
    private fun ResponseBody.parseResponse(): ApiNewsResponseData {
        val responseText = this.string()
        return newsResponseObjectMapper.readValue(responseText, ApiNewsResponseData::class.java)
    }
}
