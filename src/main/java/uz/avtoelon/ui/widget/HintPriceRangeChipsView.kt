/*
 * Shows price-range hint chips in a horizontally scrolling row and reports which chip the user
 * selects. `submitItems` only stores the ranges. Nothing is drawn until `switchTo` rebuilds the
 * chip group for one currency. Each chip gets a checked-change callback that forwards only newly
 * selected items to the current `SelectedListener`.
 */
package uz.avtoelon.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import kz.albevo.sdk.util.extension.view.getChildViews
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.R
import uz.avtoelon.postv3.domain.model.PostPriceRange

class HintPriceRangeChipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private val layoutInflater = LayoutInflater.from(context)
    private val chipGroup: ChipGroup
    /**
     * Holds both the USD and UZS lists. It is written only by `submitItems` and read only by
     * `switchTo`, so it must be set before `switchTo` can show anything.
     */
    private var priceRange: PostPriceRange? = null
    private var selectedListener: SelectedListener? = null

    init {
        layoutInflater.inflate(R.layout.layout_post_advert_average_price_range_chips_view, this)
        chipGroup = findViewById(R.id.layout_post_advert_average_price_range_chips_view_chip_group)
        chipGroup.setChipSpacingResource(kz.albevo.kolesadesign.R.dimen.margin_8x)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        getChildViews().forEach {
            if (it is Chip) {
                it.setOnCheckedChangeListener(null)
            }
        }
    }

    /**
     * Old chips are always cleared first. If no ranges were submitted, or the chosen list is null,
     * the method returns with an empty group and leaves its visibility as it was.
     */
    fun switchTo(currency: String) {
        chipGroup.removeAllViews()

        // The code "1" selects the USD list. Any other string, including an empty one, selects the
        // UZS list.
        val rangeToShow = if (currency == "1") {
            priceRange?.rangeInUsd
        } else {
            priceRange?.rangeInUzs
        } ?: return

        // An empty list hides the whole group instead of leaving a blank row.
        if (rangeToShow.isEmpty()) {
            chipGroup.gone()
        } else {
            addChips(rangeToShow)
            chipGroup.show()
        }
    }

    private fun addChips(rangeToShow: List<PostPriceRange.Item>?) {
        rangeToShow?.forEach { item ->
            val chipView = getChipView()
            chipView.text = getChipLabel(item)
            // The lambda reads `selectedListener` when the chip is clicked, so a listener set
            // after `switchTo` still receives events.
            chipView.setOnCheckedChangeListener { _, isSelected ->
                if (!isSelected) return@setOnCheckedChangeListener
                selectedListener?.onChipSelected(item)
            }
            chipGroup.addView(chipView)
        }
    }

    private fun getChipView() =
        layoutInflater.inflate(R.layout.layout_average_price_range_chip_view, this, false) as Chip

    private fun getChipLabel(item: PostPriceRange.Item): String = item.text

    private fun smoothScrollToCenter(range: List<PostPriceRange.Item>) {
        val index = (range.size / 2) - 1
        chipGroup.getChildViews().forEachIndexed { i, view ->
            if (i == index) {
                smoothScrollTo(view.x.toInt(), view.y.toInt())
            }
        }
    }

    /**
     * Passing null stops callbacks; chips already built stay clickable but report nothing.
     */
    fun setSelectedItemListener(listener: SelectedListener?) {
        this.selectedListener = listener
    }

    fun submitItems(priceRange: PostPriceRange) {
        this.priceRange = priceRange
    }

    interface SelectedListener {
        fun onChipSelected(item: PostPriceRange.Item)
    }

    private inner class CenterHintPriceChipGlobalLayoutListener(
        private val range: List<PostPriceRange.Item>,
        private val view: View
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val observer = view.viewTreeObserver
            if (observer.isAlive) {
                observer.removeOnGlobalLayoutListener(this)
            }
            smoothScrollToCenter(range)
        }
    }
}
