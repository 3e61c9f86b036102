/*
 * Renders a block of similar adverts: a title, a grid of advert cards and a dealer-page button
 * shown only for dealer blocks. The constructor inflates the layout and wires the grid before any
 * data arrives. Callers then hand over a controller through initView, an image logger through
 * setImageLoadLogger, and content through setData. Card clicks and dealer-button clicks go to the
 * controller, while image download results reported by the adapter go to the logger. Both
 * references are dropped on detach, so later events are ignored until they are set again.
 */
package uz.avtoelon.advert.details.similar.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.imageloadhealthlogger.domain.ImageLoadLogger
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.imageload.listeners.ImageLoadStatusListener
import uz.avtoelon.R
import uz.avtoelon.advert.details.OnSimilarItemClickListener
import uz.avtoelon.advert.details.presentation.SimilarAdvertsViewController
import uz.avtoelon.advert.details.similar.domain.model.SimilarAdvertsData
import uz.avtoelon.advert.details.similar.domain.model.SimilarAdvertsType
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show

class SimilarAdvertsView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr), OnSimilarItemClickListener,
    ImageLoadStatusListener {

    private lateinit var titleTextView: TextView
    private lateinit var dealerPageButton: Button
    private lateinit var similarRecyclerView: RecyclerView
    private lateinit var similarAdvertsAdapter: SimilarAdvertsAdapter
    /**
     * Null until initView and again after detach; every call through it is null-safe, so events
     * arriving then are dropped.
     */
    private var similarAdvertsController: SimilarAdvertsViewController? = null
    private var imageLoadLogger: ImageLoadLogger? = null

    init {
        orientation = VERTICAL
        layoutParams = layoutParams()
        // Attaches the layout to this view and must run before initViews, which looks up the
        // inflated children.
        LayoutInflater.from(rootView.context).inflate(R.layout.layout_adverts_similar, this, true)
        initViews()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        similarAdvertsController = null
        imageLoadLogger = null
    }

    override fun onItemClicked(
        adapter: RecyclerView.Adapter<*>,
        position: Int,
        item: AdvertisementV2?,
        clickedView: View
    ) {
        // Null items are ignored instead of reaching the controller.
        if (item == null) return
        similarAdvertsController?.onSimilarAdvertClicked(item)
    }

    override fun onImageDownloaded(photoUrl: String, downloadTime: Long, isFromCache: Boolean) {
        imageLoadLogger?.onImageDownloaded(photoUrl, downloadTime, isFromCache)
    }

    override fun onImageDownloadFailed(photoUrl: String, elapsedTime: Long, isFromCache: Boolean) {
        imageLoadLogger?.onImageDownloadFailed(photoUrl, elapsedTime, isFromCache)
    }

    /**
     * The dealer button's listener reads the controller only when clicked, so calling initView
     * after setData still works.
     */
    fun setData(similarAdvertsData: SimilarAdvertsData) {
        titleTextView.text = similarAdvertsData.title
        dealerPageButton.text = similarAdvertsData.buttonText
        similarAdvertsAdapter.setList(similarAdvertsData.adverts)
        handleDealerButton(
            type = similarAdvertsData.type,
            dealerId = similarAdvertsData.advertUserId,
            similarAdvertsCount = similarAdvertsData.adverts.size
        )
    }

    /**
     * Reads the size from the adapter's list rather than from the data last passed to setData.
     */
    fun getSimilarAdvertsListSize(): Int {
        return similarAdvertsAdapter.list.size
    }

    /**
     * Collects the ids in adapter order into a new list, converting each with toInt.
     */
    fun getSimilarAdvertsIds(): List<Int> {
        val ids = mutableListOf<Int>()
        similarAdvertsAdapter.list.forEach { advert -> ids.add(advert.id.toInt()) }
        return ids
    }

    /**
     * Besides building match-parent width and wrap-content height params, this also paints the
     * white background as a side effect.
     */
    private fun layoutParams(): LayoutParams {
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))
        return params
    }

    private fun initViews() {
        titleTextView = rootView.findViewById(R.id.fragment_advert_content_similar_title)
        dealerPageButton =
            rootView.findViewById(R.id.fragment_advert_content_similar_dealer_page_button)

        initSimilarRecyclerView()
    }

    private fun initSimilarRecyclerView() {
        similarRecyclerView = rootView.findViewById(R.id.fragment_advert_content_similar_rc)
        similarAdvertsAdapter = SimilarAdvertsAdapter(this)
        similarAdvertsAdapter.setImageLoadManager(ImageLoadManager.with(context))
        similarAdvertsAdapter.setItemClickListener(this)
        // The column count comes from an integer resource, so the grid width can differ by
        // configuration.
        val columnsCount = resources.getInteger(R.integer.layout_item_advert_similar_columns_count)
        val layoutManager = GridLayoutManager(similarRecyclerView.context, columnsCount)
        similarRecyclerView.layoutManager = layoutManager
        // With nested scrolling off, the grid does not scroll by itself and moves with its
        // scrolling parent instead.
        similarRecyclerView.isNestedScrollingEnabled = false
        similarRecyclerView.setHasFixedSize(false)
        similarRecyclerView.itemAnimator = DefaultItemAnimator()
        similarRecyclerView.adapter = similarAdvertsAdapter
    }

    private fun handleDealerButton(
        type: SimilarAdvertsType,
        dealerId: Int,
        similarAdvertsCount: Int
    ) {
        // Only Dealer shows the button; Default and Undefined hide it. The listener captures this
        // block's dealer id and advert count, so each setData call replaces it with current
        // values.
        if (type == SimilarAdvertsType.Dealer) {
            dealerPageButton.show()
            dealerPageButton.setOnClickListener {
                similarAdvertsController?.onSimilarDealerPageButtonClicked(
                    dealerId,
                    similarAdvertsCount
                )
            }
        } else {
            dealerPageButton.gone()
        }
    }

    /**
     * Stores the receiver for card and dealer-button clicks; it is cleared on detach, so a
     * reattached view needs this call again.
     */
    fun initView(similarAdvertsViewController: SimilarAdvertsViewController) {
        this.similarAdvertsController = similarAdvertsViewController
    }

    /**
     * Image load results are forwarded here only while set; detach clears it.
     */
    fun setImageLoadLogger(imageLoadLogger: ImageLoadLogger) {
        this.imageLoadLogger = imageLoadLogger
    }
}
