/*
 * Draws the pinned news card over the advert list from a Compose state holder. updatePinnedArticle
 * swaps or clears the article, which triggers recomposition. Clicks go to the listener set from
 * outside.
 */
package uz.avtoelon.news.presentation.advertlist

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import uz.avtoelon.news.domain.model.NewsData
import uz.avtoelon.ui.adapter.advertlist.NewsBottomArticleClickListener

/**
 * The news article pinned over the bottom of the advert list. Nothing is drawn without an article.
 */
class BottomPinnedArticleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    /**
     * Compose state, so Content recomposes when it changes; a null value draws nothing.
     */
    private val newsDataState = mutableStateOf<NewsData?>(null)
    /**
     * Read at click time; clicks before a listener is set are dropped.
     */
    private var clickListener: NewsBottomArticleClickListener? = null

    @Composable
    override fun Content() {
        newsDataState.value?.let { newsData ->
            BottomPinnedNewsComposable(newsData = newsData, onClick = { clickListener?.onNewsBottomArticleClicked(it) })
        }
    }

    fun setOnNewArticleClickListener(listener: NewsBottomArticleClickListener) {
        clickListener = listener
    }

    fun updatePinnedArticle(newsData: NewsData?) {
        newsDataState.value = newsData
    }
}
