/*
 * Shows a horizontally scrolling row of checkable price-range chips, built from either the USD or
 * the UZS list of a stored PostPriceRange. Callers hand over data with submitItems and then call
 * switchTo with a currency code to rebuild the chips. Before submitItems runs, switchTo shows no
 * chips. After each rebuild, a one-shot global layout listener scrolls to the middle chip once the
 * chip positions are known. Chip checks reach ChipsListener.onChipSelected, and every switchTo
 * call reports onChipsViewed, even when no range was shown.
 */
package uz.avtoelon.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import androidx.core.view.get
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import kz.albevo.sdk.util.extension.view.childViews
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.R
import uz.avtoelon.postv3.domain.model.PostPriceRange

class AveragePriceRangeChipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private var chipsListener: ChipsListener? = null

    private val chipGroup: ChipGroup
    /**
     * Null until submitItems; switchTo reads it on every call.
     */
    private var priceRange: PostPriceRange? = null

    init {
        layoutInflater.inflate(R.layout.layout_post_advert_average_price_range_chips_view, this)
        chipGroup =
            findViewById(R.id.layout_post_advert_average_price_range_chips_view_chip_group)
        chipGroup.setChipSpacingResource(kz.albevo.kolesadesign.R.dimen.margin_8x)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        childViews.forEach { view ->
            val chipView = view as? Chip
            chipView?.setOnCheckedChangeListener(null)
        }
    }

    fun switchTo(currency: String) {
        // The old chips are removed before the lookup, so a missing range leaves the group empty
        // instead of keeping the previous currency's chips.
        chipGroup.removeAllViews()
        // "1" selects the USD range, anything else the UZS range
        val itemsToShow = if (currency == "1") {
            priceRange?.rangeInUsd
        } else {
            priceRange?.rangeInUzs
        }
        itemsToShow?.let { rangeToShow ->
            addChips(rangeToShow)
            chipGroup.show()
            // Chip x positions are only valid after layout, so centering waits for the next global
            // layout pass; each switchTo call registers a new listener.
            addListenerToCenterAveragePriceChipAfterLayout(chipGroup, rangeToShow)
        }
        chipsListener?.onChipsViewed()
    }

    fun setChipChecked(itemIndex: Int, isChecked: Boolean) {
        // The index follows the order in which addChips added the chips; an index outside the
        // group throws.
        val chipView = chipGroup[itemIndex] as Chip
        chipView.isChecked = isChecked
    }

    fun unCheckAllChips() {
        chipGroup.clearCheck()
    }

    fun scrollToChipWithIndex(itemIndex: Int) {
        chipGroup.childViews.forEachIndexed { index: Int, chipView: View ->
            if (itemIndex == index && isPositionOutOfScreen(chipView)) {
                // The chip's x is relative to the chip group, so the scroll brings the chip's left
                // edge to the start.
                smoothScrollTo(chipView.x.toInt(), chipView.y.toInt())
            }
        }
    }

    private fun isPositionOutOfScreen(view: View): Boolean {
        val xOfViewStart: Int = getXLocationOnScreen(view)
        val xOfViewEnd: Int = xOfViewStart + view.width
        val width = view.context.resources.displayMetrics.widthPixels

        val startMargin = (layoutParams as? MarginLayoutParams)?.marginStart ?: 0
        val endMargin = (layoutParams as? MarginLayoutParams)?.marginEnd ?: 0

        // Touching an edge counts as off screen. Example: display width 1080, end margin 16, chip
        // from 1000 to 1100 gives 1100 >= 1064, so the result is true.
        return xOfViewStart <= startMargin || xOfViewEnd >= width - endMargin
    }

    private fun getXLocationOnScreen(view: View): Int {
        val locationOnScreen = IntArray(2)
        view.getLocationOnScreen(locationOnScreen)
        return locationOnScreen[0]
    }

    private fun addChips(rangeToShow: List<PostPriceRange.Item>) {
        rangeToShow.forEach { rangeItem ->
            val chipView = getChipView()
            chipView.text = getChipLabel(rangeItem)
            // Fires on both check and uncheck, but only a checked chip notifies, so clearCheck or
            // unchecking reports nothing.
            chipView.setOnCheckedChangeListener { _, _ ->
                if (chipView.isChecked) {
                    chipsListener?.onChipSelected(rangeItem)
                }
            }
            chipGroup.addView(chipView)
        }
    }

    private fun getChipView(): Chip {
        val root = layoutInflater.inflate(R.layout.layout_average_price_range_chip_view, this, false)
        return root as Chip
    }

    private fun getChipLabel(item: PostPriceRange.Item): String {
        return item.text
    }

    private fun smoothScrollToCenter(range: List<PostPriceRange.Item>) {
        // Example: 5 items give 5 / 2 - 1 = 1, the second chip, and 4 items also give 1. A single
        // item gives -1, which matches no index, so no scroll happens.
        val centerChipPosition = (range.size / 2) - 1
        chipGroup.childViews.forEachIndexed { index: Int, view: View ->
            if (centerChipPosition == index) {
                smoothScrollTo(view.x.toInt(), view.y.toInt())
            }
        }
    }

    private fun addListenerToCenterAveragePriceChipAfterLayout(
        chipGroup: ChipGroup,
        range: List<PostPriceRange.Item>
    ) {
        val viewTreeObserver = chipGroup.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(
            CenterAveragePriceChipGlobalLayoutListener(range, chipGroup)
        )
    }

    fun setSelectedItemListener(listener: ChipsListener?) {
        this.chipsListener = listener
    }

    fun submitItems(priceRange: PostPriceRange) {
        this.priceRange = priceRange
    }

    private inner class CenterAveragePriceChipGlobalLayoutListener(
        private val range: List<PostPriceRange.Item>,
        private val view: View
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val viewTreeObserver = view.viewTreeObserver
            // The listener is removed first so the scroll runs only once. The observer is fetched
            // again from the view and checked with isAlive, because removing a listener from a
            // dead observer throws.
            viewTreeObserver.takeIf { it.isAlive }?.removeOnGlobalLayoutListener(this)
            smoothScrollToCenter(range)
        }
    }

    interface ChipsListener {
        fun onChipSelected(item: PostPriceRange.Item)
        fun onChipsViewed()
    }
}
