/*
 * Shows suggested top-up amounts as a horizontally scrolling row of chips, with a shimmer
 * placeholder while they load. The owner calls startLoadingAnimation to show three placeholder
 * chips, then submitItems to replace them with one chip per option. Both calls first empty items
 * and the chip group. Checking a chip reports its price to priceChipListener, and
 * clearChipSelection unchecks the chips without reporting.
 */
package uz.avtoelon.balancetopup.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import kz.albevo.kolesadesign.R.dimen.margin_8x
import kz.albevo.sdk.util.extension.view.childViews
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.R
import uz.avtoelon.balancetopup.presentation.model.PriceOptionChipViewData

/**
 * JvmOverloads generates the constructor overloads that inflation from XML uses.
 */
class PriceOptionsChipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    interface PriceOptionsChipsListener {
        fun onChipSelected(price: Int)
    }

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val shimmerLayout: ShimmerFrameLayout
    private val chipGroup: ChipGroup

    /**
     * Mirrors the options currently shown and is cleared together with the chip group views.
     */
    private val items = mutableListOf<PriceOptionChipViewData>()

    /**
     * Read while chips are built, so it has to be set before submitItems to take effect.
     */
    var priceChipListener: PriceOptionsChipsListener? = null

    init {
        // The two-argument inflate attaches the layout to this view, after which the shimmer and
        // chip group can be found.
        layoutInflater.inflate(
            /* resource = */ R.layout.layout_price_options_scroll_chip_group_view,
            /* root = */ this
        )

        shimmerLayout = findViewById(R.id.shimmer_layout)
        chipGroup = findViewById(R.id.layout_sort_chips_view_chip_group)

        chipGroup.setChipSpacingResource(margin_8x)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Removes the checked-change listener from each Chip that childViews returns.
        childViews.forEach { view ->
            if (view is Chip) {
                view.setOnCheckedChangeListener(null)
            }
        }
    }

    fun startLoadingAnimation() {
        // Real chips and any earlier placeholders are removed before three shimmer chips are
        // added.
        clearPriceOptionsChipGroupItems()
        addLoadingShimmerChips()

        shimmerLayout.startShimmer()
        chipGroup.show()
    }

    fun stopLoadingAnimation() {
        shimmerLayout.stopShimmer()
        shimmerLayout.hideShimmer()
    }

    fun submitItems(priceOptions: List<PriceOptionChipViewData>) {
        // Replaces rather than appends, because earlier items and placeholder chips are removed
        // first.
        clearPriceOptionsChipGroupItems()

        items.addAll(priceOptions)
        addChips()

        stopLoadingAnimation()
        chipGroup.show()
    }

    fun clearChipSelection() {
        // Unchecking calls the chips' listeners with false, which they ignore, so no selection is
        // reported.
        chipGroup.clearCheck()
    }

    private fun clearPriceOptionsChipGroupItems() {
        items.clear()
        chipGroup.removeAllViews()
    }

    private fun addChips() {
        items.forEach { priceOptionChipViewData ->
            getChipView().apply {
                tag = tag
                text = priceOptionChipViewData.label
                // Each chip starts unchecked, and the listener below is added only after this
                // assignment, so the assignment reports nothing.
                isChecked = false

                chipGroup.addView(this)

                // If no listener is set when the chips are built, they get no checked-change
                // handling at all.
                priceChipListener?.let {
                    setOnCheckedChangeListener { buttonView, isChecked ->
                        if (!isChecked) {
                            return@setOnCheckedChangeListener
                        }

                        priceChipListener?.onChipSelected(price = priceOptionChipViewData.price)
                    }
                }
            }
        }
    }

    private fun addLoadingShimmerChips() {
        getLoadingShimmerChips().forEach { chip ->
            chipGroup.addView(chip)
        }
    }

    private fun getChipView(): Chip {
        return layoutInflater.inflate(
            /* resource = */ R.layout.layout_price_option_chip_view,
            /* root = */ this,
            /* attachToRoot = */ false
        ) as Chip
    }

    private fun getLoadingShimmerChips(): List<Chip> {
        return listOf(
            getLoadingShimmerChipView(),
            getLoadingShimmerChipView(),
            getLoadingShimmerChipView(),
        )
    }

    private fun getLoadingShimmerChipView(): Chip {
        return layoutInflater.inflate(
            /* resource = */ R.layout.layout_chip_view_shimmer_frame,
            /* root = */ this,
            /* attachToRoot = */ false
        ) as Chip
    }
}
