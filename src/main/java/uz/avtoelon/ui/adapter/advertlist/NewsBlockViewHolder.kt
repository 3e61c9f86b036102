/*
 * Hosts a Compose-rendered news block inside a view-based list row. The ComposeView is given its
 * disposal strategy once, and each bind replaces its content with NewsBlockComposable. The click
 * lambdas read newsBlockClickListener only when a tap happens, so a listener set after binding
 * still gets clicks, and taps are dropped while it is null.
 */
package uz.avtoelon.ui.adapter.advertlist

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import uz.avtoelon.R
import uz.avtoelon.base.BaseItemViewHolder
import uz.avtoelon.base.BaseViewHolder
import uz.avtoelon.news.presentation.advertlist.NewsBlockComposable
import uz.avtoelon.news.presentation.advertlist.model.NewsBlockViewData

class NewsBlockViewHolder(itemView: View) :
    BaseItemViewHolder<NewsBlockViewData, BaseViewHolder.OnHolderClickListener>(itemView) {

    private val composeView: ComposeView = itemView.findViewById(R.id.compose_view)

    private var newsBlockClickListener: NewsBlockClickListener? = null

    init {
        // The composition is kept while the row is detached but still held by the RecyclerView
        // pool, and is disposed once the row leaves the pool.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
    }

    /**
     * setContent discards the previous composition's content, so rebinding a recycled holder shows
     * only the new item.
     */
    override fun onBind(item: NewsBlockViewData) {
        composeView.setContent {
            NewsBlockComposable(
                item = item,
                onNewsClicked = { newsArticle, index ->
                    newsBlockClickListener?.onNewsArticleClicked(
                        newsData = newsArticle,
                        blockPosition = index
                    )
                },
                onShowAllNewsClicked = { showHorizontalNews, index ->
                    newsBlockClickListener?.onShowAllNewsClicked(
                        isTopShowAllClicked = showHorizontalNews,
                        blockPosition = index
                    )
                }
            )
        }
    }

    fun setNewsBlockClickListener(newsBlockClickListener: NewsBlockClickListener?) {
        this.newsBlockClickListener = newsBlockClickListener
    }
}
