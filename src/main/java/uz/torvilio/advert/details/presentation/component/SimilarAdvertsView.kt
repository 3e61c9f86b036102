/*
 * Shows similar adverts in a grid inside a vertical white layout and passes two kinds of events
 * outward: item clicks go to a SimilarAdvertsViewController and image load results go to an
 * ImageLoadLogger. The grid and its adapter are built in init, so setData can be called right
 * after construction. The controller and logger arrive later through initView and
 * setImageLoadLogger. Both are cleared on detach, and each forwarding method uses a safe call, so
 * events that arrive before they are set or after detach are dropped.
 */
package uz.torvilio.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.imageloadhealthlogger.domain.ImageLoadLogger
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.imageload.listeners.ImageLoadStatusListener
import uz.torvilio.R
import uz.torvilio.advert.details.OnSimilarItemClickListener
import uz.torvilio.advert.details.SimilarAdvertsAdapter
import uz.torvilio.advert.details.presentation.SimilarAdvertsViewController
import uz.torvilio.data.AdvertisementBuilder

class SimilarAdvertsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), OnSimilarItemClickListener, ImageLoadStatusListener {

    private var similarAdvertsController: SimilarAdvertsViewController? = null

    private var imageLoadLogger: ImageLoadLogger? = null

    private lateinit var similarAdvertsAdapter: SimilarAdvertsAdapter
    private lateinit var similarRecyclerView: RecyclerView

    init {
        orientation = VERTICAL
        // The helper also paints this view's background white as a side effect, besides returning
        // match-parent width and wrap-content height.
        layoutParams = layoutParams()
        // Inflates with attachToRoot true, so the layout's children become children of this view.
        // During construction the view has no parent, so rootView is this view and the
        // findViewById calls search these children.
        LayoutInflater.from(rootView.context).inflate(R.layout.layout_adverts_similar, this, true)
        initSimilarRecyclerView()
    }

    private fun layoutParams(): LayoutParams {
        val params = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))
        return params
    }

    private fun initSimilarRecyclerView() {
        similarRecyclerView = rootView.findViewById(R.id.fragment_advert_content_similar_rc)
        // This view goes to the adapter's constructor and is also set as its item click listener,
        // so clicks come back through onItemClicked.
        similarAdvertsAdapter = SimilarAdvertsAdapter(this)
        similarAdvertsAdapter.setImageLoadManager(ImageLoadManager.with(context))
        similarAdvertsAdapter.setItemClickListener(this)

        // The column count comes from a resource integer, so it can differ between resource
        // configurations.
        val gridColumnsCount = resources.getInteger(R.integer.layout_item_advert_similar_columns_count)
        similarRecyclerView.layoutManager = GridLayoutManager(similarRecyclerView.context, gridColumnsCount)
        // The grid takes no part in nested scrolling, which leaves scrolling to whatever contains
        // this view.
        similarRecyclerView.isNestedScrollingEnabled = false
        similarRecyclerView.setHasFixedSize(false)
        similarRecyclerView.itemAnimator = DefaultItemAnimator()
        similarRecyclerView.adapter = similarAdvertsAdapter
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After detach, clicks and image callbacks reach nobody until initView or
        // setImageLoadLogger is called again.
        similarAdvertsController = null
        imageLoadLogger = null
    }

    override fun onItemClicked(adapter: RecyclerView.Adapter<*>, position: Int, item: AdvertisementBuilder?, clickedView: View) {
        if (item == null) {
            return
        }
        similarAdvertsController?.onSimilarAdvertClicked(item)
    }

    override fun onImageDownloaded(photoUrl: String, downloadTime: Long, isFromCache: Boolean) {
        imageLoadLogger?.onImageDownloaded(photoUrl, downloadTime, isFromCache)
    }

    override fun onImageDownloadFailed(photoUrl: String, elapsedTime: Long, isFromCache: Boolean) {
        imageLoadLogger?.onImageDownloadFailed(photoUrl, elapsedTime, isFromCache)
    }

    fun initView(similarAdvertsViewController: SimilarAdvertsViewController) {
        this.similarAdvertsController = similarAdvertsViewController
    }

    fun setData(similarAdverts: List<AdvertisementBuilder>) {
        // Replaces the adapter's whole list with the given one.
        similarAdvertsAdapter.list = similarAdverts
    }

    fun setImageLoadLogger(imageLoadLogger: ImageLoadLogger) {
        this.imageLoadLogger = imageLoadLogger
    }
}
