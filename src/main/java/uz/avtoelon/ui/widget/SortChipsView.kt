/*
 * Renders sort options as checkable chips in a horizontal scroll row and reports the option the
 * user picks. `submitItems` replaces the stored list and rebuilds every chip, labelled in Uzbek or
 * Russian by the locale read at construction. Each chip's tag is set to its sort key, and the
 * initially checked chip follows `Sort.isSelected`.
 */
package uz.avtoelon.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import kz.albevo.sdk.api.models.search.Sort
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.extension.view.getChildViews
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.R
import java.util.Locale

class SortChipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    /**
     * Read once at construction, so a later locale change is not reflected in labels.
     */
    private val locale: Locale = LocaleHelper.getInstance().locale
    private val items = mutableListOf<Sort>()
    private val layoutInflater = LayoutInflater.from(context)
    private val chipGroup: ChipGroup
    var selectedListener: SelectedListener? = null

    init {
        layoutInflater.inflate(R.layout.layout_sort_chips_view, this)
        chipGroup = findViewById(R.id.layout_sort_chips_view_chip_group)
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
     * Each call discards the previous list and chips entirely, so repeated calls never duplicate
     * entries.
     */
    fun submitItems(items: List<Sort>) {
        this.items.clear()
        this.items.addAll(items)

        chipGroup.removeAllViews()
        chipGroup.show()
        addChips()
    }

    private fun addChips() {
        items.forEach { sort ->
            val chipView = getChipView()
            chipView.tag = sort.key
            chipView.text = getSortLabel(sort)
            // The checked state is set before any listener is attached, so the preselected option
            // does not fire a callback.
            chipView.isChecked = sort.isSelected
            chipGroup.addView(chipView)

            // The listener is captured at build time, so it must be assigned before `submitItems`.
            // If it is null then, the chips get no callback at all.
            selectedListener?.let {
                chipView.setOnCheckedChangeListener { _, isSelected ->
                    if (!isSelected) return@setOnCheckedChangeListener
                    it.onChipSelected(sort)
                }
            }
        }
    }

    private fun getChipView() =
        layoutInflater.inflate(
            R.layout.layout_sort_chips_view_chip_view,
            this,
            false
        ) as Chip

    /**
     * `LOCALE_UZ` uses `labelUzb`, and any other locale uses `labelRus`. A null label for the
     * chosen language throws through `!!`.
     */
    private fun getSortLabel(sort: Sort): String = when (locale) {
        LocaleHelper.LOCALE_UZ -> sort.labelUzb!!
        else -> sort.labelRus!!
    }

    interface SelectedListener {
        fun onChipSelected(sort: Sort)
    }
}
