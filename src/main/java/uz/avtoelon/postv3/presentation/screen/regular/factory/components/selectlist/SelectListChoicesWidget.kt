/*
 * Single-choice list widget made of an optional title above a container of SelectListChoiceView
 * rows built from SelectListViewData. Each row's tag holds its SelectListItem, which the check
 * listener and getSelectedItem read back. One shared check listener keeps at most one row checked
 * by unchecking all the others whenever a row becomes checked, then reports the item to the
 * SelectListListener. Clicks can only check a row, never clear it.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.selectlist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import kz.albevo.sdk.util.extension.view.getChildViews
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.R

class SelectListChoicesWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView
    private val choicesContainer: LinearLayout
    /**
     * This listener is optional. When it is unset, changes still update the rows but are not
     * reported.
     */
    private var selectListListener: SelectListListener? = null
    /**
     * A single instance is shared by every row, so all rows go through the same exclusivity logic.
     */
    private val checkChangedListener = OnCheckedChangeListenerImpl()

    fun setTitle(text: String) {
        titleView.text = text
        titleView.show()
    }

    fun setChoiceViewData(data: SelectListViewData) {
        // Rows are rebuilt from scratch on every call, and previous views and their listeners are
        // dropped.
        choicesContainer.removeAllViews()
        val selectedId = data.selectId
        for (choice in data.choices) {
            val choiceView = SelectListChoiceView(context)
            choiceView.setLabelText(choice.title, data.labelTextSizeId, choice.color)
            choiceView.setTag(choice)
            // A null selectId leaves every row unchecked. With selectId 1, only the item whose id
            // is 1 is checked.
            val isSelected = selectedId != null && choice.id == selectedId
            // The checked state is set before the listener is attached, so the initial selection
            // is not reported to selectListListener.
            choiceView.setChecked(isSelected)
            choiceView.setOnCheckedChangeListener(checkChangedListener)
            choiceView.setOnClickListener { handleChoiceClick(choiceView) }
            choicesContainer.addView(choiceView)
        }
    }

    fun getSelectedItem(): SelectListItem? {
        // Returns the item of the first checked row, or null when no row is checked or the
        // container is empty.
        val selectedItem = choicesContainer.getChildViews().find { view ->
            (view as SelectListChoiceView).isChecked()
        }
        return selectedItem?.getTag() as? SelectListItem
    }

    fun isEmpty(): Boolean {
        return choicesContainer.childCount == NO_ITEMS_COUNT
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_post_select_list_choices_widget, this, true)
        orientation = VERTICAL
        titleView = findViewById(R.id.layout_post_select_list_choices_widget_title)
        choicesContainer = findViewById(R.id.layout_post_select_list_choices_widget_container)
        // This must come after the view lookups, because a title attribute calls setTitle, which
        // needs titleView.
        setupAttributes(attrs)
        if (isInEditMode) {
            fillInEditData()
        }
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(attrs, kz.albevo.kolesadesign.R.styleable.ChoicesWidget, 0, 0).apply {
            getString(kz.albevo.kolesadesign.R.styleable.ChoicesWidget_title)?.let {
                setTitle(it)
            }
            recycle()
        }
    }

    private fun handleChoiceClick(view: SelectListChoiceView) {
        if (view.isChecked()) { //protect from remove choice
            return
        }

        // Checking an unchecked row fires checkChangedListener, which unchecks the others and
        // notifies the listener.
        view.toggle()
    }

    fun setSelectListListener(listener: SelectListListener) {
        selectListListener = listener
    }

    private inner class OnCheckedChangeListenerImpl : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // Unchecks triggered by this listener's own setChecked(false) calls come back here and
            // stop at this point.
            if (!isChecked) {
                return
            }

            val checkedItem = buttonView.getTag() as SelectListItem
            // Setting true on the row that is already checked does not fire again, because
            // CompoundButton only notifies on a real change, so this loop does not recurse.
            choicesContainer.getChildViews()
                .forEach {
                    val item = it.getTag() as SelectListItem
                    (it as SelectListChoiceView).setChecked(item.id == checkedItem.id)
                }
            selectListListener?.onChoiceChanged(checkedItem)
        }
    }
}
