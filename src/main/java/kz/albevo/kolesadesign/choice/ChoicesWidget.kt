/*
 * Shows a vertical list of single-select labels, one per choice, under an optional title.
 * setChoiceViewData rebuilds the labels, tags each with its item, and checks the ones whose id
 * equals selectId. A click on an unchecked label checks it. The shared check listener then
 * unchecks every other label, compares items by id, and passes the item to the change listener. A
 * click on an already checked label only notifies the reselect listener. getSelectedItem reads the
 * checked label's tag back, so each label's tag must stay a ChoiceViewItemData.
 */
package kz.albevo.kolesadesign.choice

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import kz.albevo.kolesadesign.R
import kz.albevo.sdk.util.extension.view.getChildViews
import kz.albevo.sdk.util.extension.view.show

class ChoicesWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView
    private val choicesContainer: LinearLayout

    private var onChoiceChangeListener: OnChoiceChangeListener? = null
    private var onChoiceReselectListener: OnChoiceReselectListener? = null
    /**
     * One instance is shared by all labels, so checking any label runs the same exclusivity loop.
     */
    private val onCheckChangedListener = OnCheckedChangeListenerImpl()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_choice_widget, this, true)
        orientation = VERTICAL

        titleView = findViewById(R.id.layout_choice_widget_title)
        choicesContainer = findViewById(R.id.layout_choice_widget_container)

        setupAttributes(attrs)

        // Runs only in the layout editor preview, never at runtime.
        if (isInEditMode) {
            fillInEditData(this)
        }
    }

    fun setTitle(text: String) {
        titleView.text = text
        titleView.show()
    }

    /**
     * Removing the old views first makes each call replace the list rather than append to it. If
     * selectId is null or matches no choice, no label starts checked.
     */
    fun setChoiceViewData(data: ChoiceViewData) {
        choicesContainer.removeAllViews()
        val selectId = data.selectId
        for (choice in data.choices) {
            val label = ChoiceLabelView(context)
            label.setLabelText(choice.title, data.labelTextSizeId)
            label.tag = choice
            // The check listener is attached after this line, so the initial selection does not
            // fire onChoiceChanged.
            label.isChecked = selectId?.let { choice.id == it } ?: false
            label.setOnCheckedChangeListener(onCheckChangedListener)
            label.setOnClickListener {
                handleChoiceClick(label)
            }
            choicesContainer.addView(label)
        }
    }

    /**
     * Returns the item of the first checked label, or null when none is checked or the container
     * is empty.
     */
    fun getSelectedItem(): ChoiceViewItemData? =
        choicesContainer
            .getChildViews()
            .firstOrNull { (it as ChoiceLabelView).isChecked }
            ?.tag as? ChoiceViewItemData

    /**
     * Counts the labels actually built, not the data.
     */
    fun isEmpty() = choicesContainer.childCount == 0

    fun hasSingleItem() = choicesContainer.childCount == 1

    private fun setupAttributes(attrs: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ChoicesWidget,
            0,
            0
        )
        typedArray.getString(R.styleable.ChoicesWidget_title)?.let {
            setTitle(it)
        }
        // The TypedArray is recycled only after the title has been read from it.
        typedArray.recycle()
    }

    /**
     * A checked label is never toggled, so a click can't uncheck it; the reselect listener is
     * notified instead.
     */
    private fun handleChoiceClick(label: ChoiceLabelView) {
        if (!label.isChecked) {
            label.toggle()
        } else {
            onChoiceReselectListener?.onChoiceReselect()
        }
    }

    fun setOnChoiceChangedListener(onChoiceChangeListener: OnChoiceChangeListener) {
        this.onChoiceChangeListener = onChoiceChangeListener
    }

    fun setOnChoiceReselectListener(onChoiceReselectListener: OnChoiceReselectListener) {
        this.onChoiceReselectListener = onChoiceReselectListener
    }

    private inner class OnCheckedChangeListenerImpl : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // When the loop below unchecks the other labels, this method is re-entered with false
            // and returns here, which prevents recursion.
            if (!isChecked) {
                return
            }
            val checkedItem = buttonView.tag as ChoiceViewItemData
            // Example: labels with ids 1, 2 and 3, where 2 is checked. Clicking 3 sets 1 and 2 to
            // false and 3 to true, then calls onChoiceChanged with item 3. Labels that share the
            // clicked id would all stay checked.
            choicesContainer.getChildViews().forEach {
                val itemData = it.tag as ChoiceViewItemData
                (it as ChoiceLabelView).isChecked = itemData.id == checkedItem.id
            }
            onChoiceChangeListener?.onChoiceChanged(checkedItem)
        }
    }
}
