/*
 * Loads news into a presenter in a fixed order. It first reports feature availability, and then,
 * only if the feature is enabled, it loads the news list and then the bottom article. Both loads
 * use a language chosen from the stored locale. A failed list or article response is dropped, so
 * the presenter gets no call for it. The bottom article is withheld while its id equals the id
 * last saved through saveLastClickedBottomArticle.
 */
package uz.avtoelon.news.domain

import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import kz.albevo.sdk.util.model.Response

import uz.avtoelon.news.domain.model.NewsData
import uz.avtoelon.news.domain.model.NewsFeatureStateData
import uz.avtoelon.news.domain.model.NewsLoadLanguageType

internal class DefaultLoadNewsUseCase(
    private val localeRepository: LocaleRepository,
    private val newsRepository: NewsRepository,
) : LoadNewsUseCase {

    override fun executeLoadNews(presenter: LoadNewsPresenter) {
        val newsFeatureState = getNewsFeatureState()
        presenter.setNewsFeatureAvailability(newsFeatureState)
        // Availability is reported even when the feature is disabled, and this return then skips
        // both loads.
        if (newsFeatureState.isEnabled.not()) return
        loadNews(presenter)
        loadBottomArticle(presenter)
    }

    override fun saveLastClickedBottomArticle(newsData: NewsData) {
        // The Response from saving is ignored, so a failed save goes unnoticed here.
        newsRepository.saveLastClickedBottomArticle(newsData.id)
    }

    private fun getNewsFeatureState(): NewsFeatureStateData {
        // A failed response or a null result both fall back to disabled.
        return when (val response = newsRepository.isNewsFeatureEnabled()) {
            is Response.Success -> response.result ?: NewsFeatureStateData(
                isEnabled = false,
            )

            else -> NewsFeatureStateData(
                isEnabled = false,
            )
        }
    }

    private fun loadNews(presenter: LoadNewsPresenter) {
        val response = newsRepository.loadNews(
            loadLanguageType = getNewsLoadLanguageType()
        )
        if (response is Response.Success) {
            val result = response.result
            // Lists longer than MAX_NEWS_COUNT are cut. For example, five items slice to indices
            // 0, 1 and 2, while exactly three pass unchanged.
            presenter.onNewsLoaded(
                if (result.size > MAX_NEWS_COUNT) {
                    result.slice(FIRST_THREE_NEWS_RANGE)
                } else {
                    result
                }
            )
        }
    }

    private fun loadBottomArticle(presenter: LoadNewsPresenter) {
        val response = newsRepository.loadBottomArticle(getNewsLoadLanguageType())
        if (response is Response.Success) {
            val lastClickedArticleId = newsRepository.getLastClickedBottomArticleId()
            response.result.let { result ->
                if (lastClickedArticleId != result.id) {
                    presenter.onBottomArticleLoaded(result)
                }
            }
        }
    }

    /**
     * Every locale other than LOCALE_UZ loads Russian content.
     */
    private fun getNewsLoadLanguageType() = if (localeRepository.readLocale() == LocaleHelper.LOCALE_UZ) {
        NewsLoadLanguageType.UZ
    } else {
        NewsLoadLanguageType.RU
    }
}
