/*
 * Shows a title, a single-select row of chips built from categories, a hideable divider and an
 * error text. setData stores the data, sets the label and error text, and rebuilds the chips.
 * Checking a chip hides the error and reports that category with the data's index to the listener,
 * and clearing the check reports unselection. handleError shows the error only while no chip is
 * checked. The listener is read when a chip changes, so it can be set before or after setData.
 */
package kz.albevo.kolesadesign.select_category

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import kz.albevo.kolesadesign.R
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.inflateToRoot
import kz.albevo.sdk.util.extension.view.setVisible
import kz.albevo.sdk.util.extension.view.show

/**
 * ChipGroup reports -1 as the checked id when no chip is checked.
 */
private const val CHIP_GROUP_UNCHECKED_ID = -1

/**
 * SelectCategoryView provides a single select of categories shown as chips.
 *
 * Example usage: SelectCategoryView widget = new SelectCategoryView(this);
 * widget.setData(viewData); widget.setClickListener(listener);
 */
class SelectCategoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var titleTextView: TextView
    private lateinit var chipGroup: ChipGroup
    private lateinit var errorView: TextView
    private lateinit var divider: View

    /**
     * Stays null until setData, and setupChipGroup does nothing while it is null.
     */
    private var data: SelectCategoryViewData? = null

    private var listener: SelectCategoryViewListener? = null

    init {
        inflateToRoot(R.layout.widget_select_category)
        bindViews()
    }

    fun setData(data: SelectCategoryViewData) {
        this.data = data
        titleTextView.text = data.label
        errorView.text = data.errorText
        setupChipGroup()
    }

    fun setDividerVisibility(isVisible: Boolean) {
        divider.setVisible(isVisible)
    }

    /**
     * The error appears only when no chip is checked; otherwise its visibility is left as it is.
     */
    fun handleError() {
        when (chipGroup.checkedChipId) {
            CHIP_GROUP_UNCHECKED_ID -> errorView.show()
        }
    }

    fun setClickListener(listener: SelectCategoryViewListener) {
        this.listener = listener
    }

    private fun bindViews() {
        titleTextView = findViewById(R.id.widget_select_category_title)
        chipGroup = findViewById(R.id.widget_select_category_chip_group)
        errorView = findViewById(R.id.widget_select_category_error)
        divider = findViewById(R.id.widget_select_category_divider)
    }

    private fun setupChipGroup() {
        data?.let { data ->
            val categories = data.categories
            // Passed back in both callbacks so the listener can tell which view fired.
            val viewIndex = data.index
            // Clears chips from an earlier setData so repeated calls do not append duplicates.
            chipGroup.removeAllViews()
            categories.forEachIndexed { index, item ->
                val inflater = LayoutInflater.from(context)
                // The chip is inflated with the group as parent to get its layout params, but it
                // is not attached until addView.
                val chip = inflater.inflate(R.layout.widget_single_select_chip, chipGroup, false) as Chip
                // The chip id is the category position, used to look the category up on check
                chip.id = index
                chip.text = item.title
                chipGroup.addView(chip)
            }
            // Replaced on each setData and bound to that call's categories; for example, checking
            // the chip with id 2 reports categories[2].
            chipGroup.setOnCheckedChangeListener { _, checkedId ->
                errorView.gone()

                when (checkedId) {
                    CHIP_GROUP_UNCHECKED_ID -> listener?.onCategoryUnselected(viewIndex)
                    else -> listener?.onCategorySelected(categories[checkedId], viewIndex)
                }
            }
        }
    }

}
