/*
 * Adapts the view model's news-article click handler into a one-argument function object that
 * forwards each clicked NewsData unchanged.
 */
package uz.avtoelon.composemvp.main.compose

import kotlin.jvm.internal.Lambda
import uz.avtoelon.composemvp.main.MainPageViewModel
import uz.avtoelon.news.domain.model.NewsData

internal class NewsBottomArticleLambda(
    private val viewModel: MainPageViewModel
) : Lambda<Unit>(1), Function1<NewsData, Unit> {
    override fun invoke(news: NewsData) {
        viewModel.onNewsBottomArticleClicked(news)
    }
}
