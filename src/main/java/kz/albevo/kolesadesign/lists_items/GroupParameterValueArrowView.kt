/*
 * A list row that shows either a single parameter and value with an arrow, or, when any group
 * holds items, a stacked list of labelled groups of selected items. setData is the one entry
 * point: it sets the texts, picks the value colour, wires the add action, and finally rebuilds the
 * group container. The container is emptied on each call, so calling setData again replaces the
 * rows rather than adding to them. The lazily looked-up child views depend on the layout inflated
 * in init.
 */
package kz.albevo.kolesadesign.lists_items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.utils.setTextColorRes
import kz.albevo.kolesadesign.utils.setTextSizeDimen
import kz.albevo.sdk.util.domain.model.Padding
import kz.albevo.sdk.util.extension.getColorCompat
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.inflateToRoot
import kz.albevo.sdk.util.extension.view.setPadding
import kz.albevo.sdk.util.extension.view.show

class GroupParameterValueArrowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val parameterView by lazy { findViewById<TextView>(R.id.layout_group_parameter_value_arrow_text) }
    private val valueView by lazy { findViewById<TextView>(R.id.layout_group_parameter_value_arrow_value) }
    private val arrowView by lazy { findViewById<View>(R.id.layout_group_parameter_value_arrow_icon) }
    private val addText by lazy { findViewById<TextView>(R.id.layout_group_parameter_value_add_text) }
    private val addTextDivider by lazy { findViewById<View>(R.id.layout_group_parameter_value_add_text_divider) }
    private val container by lazy { findViewById<ViewGroup>(R.id.layout_group_parameter_value_items_container) }

    /**
     * The regular colour is shared: it colours the value when it is not accented, and the
     * parameter text when the row is collapsed.
     */
    private val regularParameterColor by lazy { context.getColorCompat(R.color.text_primary) }
    private val accentParameterColor by lazy { context.getColorCompat(R.color.blue_primary) }
    private val labelBottomPadding by lazy { resources.getDimensionPixelSize(R.dimen.padding_6x) }
    private val labelTopPadding by lazy { resources.getDimensionPixelSize(R.dimen.padding_12x) }
    /**
     * Used as the height of the blank views placed between groups.
     */
    private val groupSeparatorHeight by lazy { resources.getDimensionPixelSize(R.dimen.margin_8x) }
    private val defaultLeftPadding by lazy { resources.getDimensionPixelSize(R.dimen.padding_16x) }

    init {
        inflateToRoot(R.layout.layout_group_parameter_value_arrow_view)
    }

    fun setData(
        parameterText: String,
        valueText: String,
        isAccentColor: Boolean,
        addButtonText: String,
        groups: List<SelectedItemDataGroup>,
        itemClickListener: (SelectedItemData) -> Unit,
        itemClearListener: (SelectedItemData) -> Unit,
        addButtonClickListener: () -> Unit
    ) {
        parameterView.text = parameterText
        valueView.text = valueText
        setupAccentColor(isAccentColor)
        setupAddText(addButtonText, addButtonClickListener)
        // Groups go last because setupGroups decides which of the parameter, value and arrow views
        // stay visible.
        setupGroups(groups, itemClickListener, itemClearListener)
    }

    private fun setupGroups(
        groups: List<SelectedItemDataGroup>,
        itemClickListener: (SelectedItemData) -> Unit,
        itemClearListener: (SelectedItemData) -> Unit
    ) {
        // A list with no groups, or only empty groups, gives the collapsed single-line form. For
        // example, [A(0 items), B(2 items)] still expands, because B has items.
        if (groups.isEmptyItems()) {
            container.gone()
            parameterView.show()
            parameterView.setTextColor(regularParameterColor)
            valueView.show()
            arrowView.show()
            return
        }

        parameterView.gone()
        valueView.gone()
        arrowView.gone()
        container.show()

        // Clears rows from the previous setData so each call starts from an empty container.
        container.removeAllViews()
        // Filtering happens before indexing, so separators only fall between non-empty groups. For
        // [A(1), B(0), C(2)], A has index 0 and C has index 1, so one separator is added, above C.
        groups.filter { it.items.isNotEmpty() }.forEachIndexed { index, selectedItemDataGroup ->
            if (index > 0) {
                container.addView(getSeparatorView(), LayoutParams.MATCH_PARENT, groupSeparatorHeight)
            }
            container.addView(getLabelView(selectedItemDataGroup))
            selectedItemDataGroup.items.forEachIndexed { i, it ->
                val item = SelectedItemView(context)
                // Every item except the last in its group shows a bottom separator; with 3 items,
                // the first two do. The clear listener comes before the click listener, matching
                // SelectedItemView.setData's parameter order.
                item.setData(it, i != selectedItemDataGroup.items.lastIndex, itemClearListener, itemClickListener)
                container.addView(item)
            }
        }
    }

    /**
     * Only the colour is set here; the caller supplies the full width and the group separator
     * height when adding it.
     */
    private fun getSeparatorView(): View {
        return View(context).apply {
            setBackgroundResource(R.color.white_darkest)
        }
    }

    private fun getLabelView(labelText: SelectedItemDataGroup): View {
        return TextView(context).apply {
            text = labelText.groupLabel
            setTextSizeDimen(R.dimen.text_size_16x)
            setTextColorRes(R.color.text_secondary)
            setPadding(Padding(labelTopPadding, bottom = labelBottomPadding, left = defaultLeftPadding))
        }
    }

    /**
     * The add action's target depends on the text. An empty text makes the whole row clickable and
     * hides the label and its divider. Any other text makes only the label clickable and removes
     * the row's own listener.
     */
    private fun setupAddText(addButtonText: String, addButtonClickListener: () -> Unit) {
        addText.text = addButtonText
        if (addButtonText.isEmpty()) {
            setOnClickListener { addButtonClickListener.invoke() }
            addTextDivider.gone()
            addText.gone()
        } else {
            setOnClickListener(null)
            addText.setOnClickListener { addButtonClickListener.invoke() }
            addTextDivider.show()
            addText.show()
        }
    }

    private fun setupAccentColor(isAccentColor: Boolean) {
        if (isAccentColor) {
            valueView.setTextColor(accentParameterColor)
        } else {
            valueView.setTextColor(regularParameterColor)
        }
    }

}
