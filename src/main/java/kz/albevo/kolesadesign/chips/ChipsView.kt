/*
 * Renders a list of ChipViewData as Material chips in a ChipGroup and reports clicks through a
 * ChipSelectionListener. submitItems clears the group, stores the items and builds chips with
 * addChips. When both a show count and a non-empty label are given, only the first chips are built
 * and an expanding chip is appended, which on its first check change removes itself and builds the
 * rest. Each chip may also get a right icon loaded asynchronously into its close-icon slot. The
 * stored items back getSelectedChipText, and detaching strips chip listeners unless the last
 * submit turned that off.
 */
package kz.albevo.kolesadesign.chips

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import kz.albevo.kolesadesign.R
import kz.albevo.sdk.imageload.CustomDrawableTarget
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.util.extension.view.getChildViews

class ChipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ChipGroup(context, attrs, defStyleAttr) {

    /**
     * When false, chips keep their listeners after detaching, so a reattached view still reacts to
     * clicks.
     */
    private var shouldClearOnDetach = true

    /**
     * Includes items the expanding chip has not built yet.
     */
    private var items: List<ChipViewData> = emptyList()

    init {
        setChipSpacingResource(R.dimen.margin_8x)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (shouldClearOnDetach) {
            getChildViews().forEach { child ->
                (child as? Chip)?.setOnCheckedChangeListener(null)
            }
            getChildViews().forEach { child ->
                (child as? Chip)?.setOnClickListener(null)
            }
        }
    }

    fun submitItems(
        items: List<ChipViewData>,
        selectionListener: ChipSelectionListener?,
        chipsStyle: ChipsStyle = ChipsStyle.DEFAULT,
        chipsShowCount: Int = 0,
        moreChipsLabel: String = "",
        shouldClearOnDetach: Boolean = true
    ) {
        // Old chips, including any expanding chip, are removed first, so repeated calls replace
        // rather than append.
        this.removeAllViews()
        this.shouldClearOnDetach = shouldClearOnDetach
        this.items = items

        val layoutInflater = LayoutInflater.from(context)
        // For example, 10 items with count 3 and label "More" build indices 0 to 2; without both,
        // all 10 are built.
        addChips(
            layoutInflater,
            items,
            chipsStyle,
            selectionListener,
            0,
            if (chipsShowCount != 0 && moreChipsLabel.isNotEmpty()) chipsShowCount else items.size
        )
        // Add expanding chip
        if (chipsShowCount != 0 && moreChipsLabel.isNotEmpty()) {
            // The expanding chip carries the range from chipsShowCount to the end, to build later.
            addExpandingChip(
                layoutInflater,
                moreChipsLabel,
                chipsShowCount,
                items,
                chipsStyle,
                selectionListener
            )
        }
    }

    fun getSelectedChipIds(): List<Int> {
        return checkedChipIds
    }

    /**
     * The checked id is matched against item ids, so the title belongs to the checked chip's item.
     */
    fun getSelectedChipText(): String? {
        // Only the first checked id is used; returns null when nothing is checked or no stored
        // item has that id.
        return checkedChipIds.firstOrNull()?.let { checkedId -> items.firstOrNull { it.id == checkedId } }?.title
    }

    private fun addChips(
        layoutInflater: LayoutInflater,
        items: List<ChipViewData>,
        chipsStyle: ChipsStyle,
        selectionListener: ChipSelectionListener?,
        startIndex: Int,
        endIndex: Int
    ) {
        for (index in startIndex until endIndex) {
            val chip = getChip(layoutInflater, chipsStyle)
            // The icon request starts before the chip is added; its callback updates the chip
            // whenever the image arrives.
            loadRightIconToChip(items[index], chip)
            chip.id = items[index].id
            chip.text = items[index].title
            chip.isChecked = items[index].isChecked
            chip.isCheckable = items[index].isCheckable
            addView(chip)
            // Without a listener no click handler is set; each handler reads its item's deeplink
            // at click time.
            selectionListener?.let { listener ->
                chip.setOnClickListener {
                    listener.onChipSelectionChange(items[index].deeplink)
                }
            }
        }
    }

    private fun addExpandingChip(
        layoutInflater: LayoutInflater,
        moreChipsLabel: String,
        chipsShowCount: Int,
        items: List<ChipViewData>,
        chipsStyle: ChipsStyle,
        selectionListener: ChipSelectionListener?
    ) {
        val hiddenChip = getChip(layoutInflater, chipsStyle)
        hiddenChip.id = View.NO_ID
        hiddenChip.text = moreChipsLabel
        hiddenChip.isChecked = false
        addView(hiddenChip)
        // Building after removal appends the hidden items at the end, keeping list order after the
        // visible ones.
        hiddenChip.setOnCheckedChangeListener { _, _ ->
            removeView(hiddenChip)
            addChips(
                layoutInflater,
                items,
                chipsStyle,
                selectionListener,
                chipsShowCount,
                items.size
            )
        }
    }

    private fun getChip(layoutInflater: LayoutInflater, chipsStyle: ChipsStyle): Chip {
        return when (chipsStyle) {
            ChipsStyle.BLACK -> layoutInflater.inflate(R.layout.layout_chip_black, this, false) as Chip
            else -> layoutInflater.inflate(R.layout.layout_chip_blue, this, false) as Chip
        }
    }

    private fun loadRightIconToChip(
        chipViewData: ChipViewData,
        chip: Chip
    ) {
        // The early return exits the whole method unless width, height and URL are all non-null;
        // height is only checked, while width sets the size.
        chipViewData.rightIcon?.let { data ->
            data.width?.let { width ->
                data.height?.let { height ->
                    val url = data.rightIconUrl ?: return
                    ImageLoadManager.with(this)
                        .load(url)
                        .into(
                            CustomDrawableTarget(resultCallback = object : CustomDrawableTarget.ResultCallback {
                                override fun onResourceReady(resource: Drawable) {
                                    with(chip) {
                                        this.closeIcon = resource
                                        // Converts dp to pixels with the system density; for
                                        // example, width 16 at density 2.0 gives a 32px icon and
                                        // 16px end padding.
                                        this.closeIconEndPadding =
                                            8 * Resources.getSystem().displayMetrics.density
                                        this.closeIconSize =
                                            width * Resources.getSystem().displayMetrics.density
                                        // Clearing the tint keeps the loaded image's own colors.
                                        this.isCloseIconVisible = true
                                        this.closeIconTint = null
                                    }
                                }
                            })
                        )
                }
            }
        }
    }
}
