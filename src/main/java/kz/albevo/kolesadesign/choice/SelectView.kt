/*
 * A collapsible selector: a header shows the title and the chosen option's text, and tapping it
 * shows or hides an embedded ChoicesWidget, an optional extra button and an up or down arrow. The
 * view registers itself as the widget's change and reselect listener. A new choice updates the
 * header text and is passed on to the outside listener, and reselecting the checked choice
 * collapses the view. The expanded state is not stored; it is read from the visibility of
 * choicesWidget. setChoiceViewData sets the enabled state, which gates header clicks, and the two
 * setNo… flags take effect at the next arrow binding or expand.
 */
package kz.albevo.kolesadesign.choice

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import kz.albevo.kolesadesign.R
import kz.albevo.sdk.util.extension.getTypefaceOrNull
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.isVisible
import kz.albevo.sdk.util.extension.view.show

class SelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    OnChoiceChangeListener,
    OnChoiceReselectListener {

    private val title: TextView
    private val selectedOption: TextView
    private val choicesWidget: ChoicesWidget
    private val titleContainer: ViewGroup
    private val arrowIcon: ImageView
    private val buttonView: TextView

    /**
     * Sizes are read as pixels, which is why setTextSize uses COMPLEX_UNIT_PX.
     */
    private val boldTitleSize = resources.getDimension(R.dimen.text_size_18x)
    private val regularTitleSize = resources.getDimension(R.dimen.text_size_16x)
    private val titleColor = ContextCompat.getColor(context, R.color.text_primary)
    private val emptyTitleColor = ContextCompat.getColor(context, R.color.text_primary_transparent_60)

    /**
     * The typeface may be null, and that null is then assigned to the title as it is.
     */
    private val boldTitleTypeface: Typeface? = context.getTypefaceOrNull(R.font.roboto_medium)
    private val regularTitleTypeface: Typeface? = context.getTypefaceOrNull(R.font.roboto)

    private var isBoldTitleStyleNeeded = true
    private var isArrowWhenNothingSelectedNeeded = true

    private var onChoiceChangeListener: OnChoiceChangeListener? = null
    private var onSelectViewButtonClickListener: OnSelectViewButtonClickListener? = null

    init {
        inflate(context, R.layout.layout_select_view, this)

        title = findViewById(R.id.layout_select_view_title)
        selectedOption = findViewById(R.id.layout_select_view_selected_option)
        choicesWidget = findViewById(R.id.layout_select_view_options_container)
        titleContainer = findViewById(R.id.layout_select_view_title_container)
        arrowIcon = findViewById(R.id.layout_select_view_icon)
        buttonView = findViewById(R.id.layout_select_view_button)

        choicesWidget.setOnChoiceChangedListener(this)
        choicesWidget.setOnChoiceReselectListener(this)
        titleContainer.setOnClickListener { handleClick() }

        buttonView.setOnClickListener {
            onSelectViewButtonClickListener?.onButtonClick()
        }

        setupAttributes(attrs)

        // The view starts disabled, so header taps are ignored until setChoiceViewData enables it.
        isEnabled = false
    }

    /**
     * The outside listeners are dropped on detach and must be set again if the view is reattached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onChoiceChangeListener = null
        onSelectViewButtonClickListener = null
    }

    /**
     * The outer listener is called before the header text changes.
     */
    override fun onChoiceChanged(selectedItem: ChoiceViewItemData) {
        onChoiceChangeListener?.onChoiceChanged(selectedItem)
        showSelectedOption(selectedItem.title)
    }

    override fun onChoiceReselect() {
        collapse()
    }

    fun setTitle(title: String) {
        this.title.text = title
    }

    /**
     * The choices are bound first and the button text second, because isEmpty, hasSingleItem,
     * getSelectedItem and hasExtraButton all read that state. Example: one choice and no extra
     * button sets isEnabled to true, then to false, and the arrow is hidden.
     */
    fun setChoiceViewData(data: ChoiceViewData, extraButtonText: String? = null) {
        choicesWidget.setChoiceViewData(data)
        bindExtraButton(extraButtonText)
        isEnabled = !data.isEmpty
        bindArrowIcon()

        if (data.isEmpty) {
            showEmptySelectedOption()
        } else {
            if (shouldShowAlreadySelected()) {
                isEnabled = false
            }
            // A null selectId or an id that matches nothing leaves the header text as it was
            // before this call.
            val selectedOption = data.choices.firstOrNull { it.id == data.selectId }
            if (selectedOption != null) {
                showSelectedOption(selectedOption.title)
            }
        }
    }

    /**
     * expand itself ignores isEnabled; only handleClick checks it.
     */
    fun expand() {
        if (isBoldTitleStyleNeeded) {
            setBoldTitleStyle()
        } else {
            setRegularTitleStyle()
        }
        expandView()
    }

    fun collapse() {
        setRegularTitleStyle()
        collapseView()
    }

    fun isEmpty() = choicesWidget.isEmpty()

    fun getSelectedItem() = choicesWidget.getSelectedItem()

    /**
     * Replaces the widget's layout params with new LinearLayout params. The left margin is 32x,
     * the right margin is 16x and there is no vertical margin.
     */
    fun setChoicesMargin() {
        choicesWidget.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(resources.getDimensionPixelSize(R.dimen.margin_32x),
                0,
                resources.getDimensionPixelSize(R.dimen.margin_16x),
                0)
        }
    }

    private fun handleClick() {
        if (!isEnabled) {
            return
        }
        if (isExpanded()) {
            collapse()
        } else {
            expand()
        }
    }

    private fun setBoldTitleStyle() {
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, boldTitleSize)
        title.setTextColor(titleColor)
        title.typeface = boldTitleTypeface
    }

    private fun setRegularTitleStyle() {
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, regularTitleSize)
        // A list with no choices gets the faded title color.
        if (isEmpty()) {
            title.setTextColor(emptyTitleColor)
        } else {
            title.setTextColor(titleColor)
        }
        title.typeface = regularTitleTypeface
    }

    private fun expandView() {
        selectedOption.gone()
        choicesWidget.show()
        showButton()
        bindArrowIcon()
    }

    private fun collapseView() {
        selectedOption.show()
        choicesWidget.gone()
        hideButton()
        bindArrowIcon()
    }

    private fun isExpanded() = choicesWidget.isVisible

    private fun setupAttributes(attrs: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SelectView,
            0,
            0
        )
        title.text = typedArray.getString(R.styleable.SelectView_title)
        typedArray.recycle()
    }

    private fun showSelectedOption(title: CharSequence) {
        // Shows only the text before the first three-tab separator, so "Sedan\t\t\tdetails"
        // displays "Sedan".
        selectedOption.text = if (title.contains("\t\t\t")) {
            title.split("\t\t\t").first()
        } else {
            title
        }
    }

    private fun showEmptySelectedOption() {
        selectedOption.text = context.getString(R.string.ellipsis)
    }

    private fun showButton() {
        // Empty text means there is no extra button, so it never becomes visible.
        if (buttonView.text.isEmpty()) {
            return
        }
        buttonView.show()
    }

    private fun hideButton() {
        buttonView.gone()
    }

    private fun bindExtraButton(extraButtonText: String?) {
        if (extraButtonText == null) {
            // The text must be cleared, because hasExtraButton decides by reading it.
            buttonView.text = ""
            hideButton()
            return
        }
        buttonView.text = extraButtonText

        showButton()
    }

    private fun bindArrowIcon() {
        // The arrow is hidden when there are no choices, when a single choice has no extra button,
        // or when nothing is selected and setNoArrowWhenNothingSelected was called.
        if (isEmpty() || shouldShowAlreadySelected() || shouldGoneArrowWhenNothingSelected()) {
            arrowIcon.gone()
            return
        }

        val iconDrawable = if (isExpanded()) {
            R.drawable.ic_arrow_small_top
        } else {
            R.drawable.ic_arrow_small_bottom
        }

        arrowIcon.setImageResource(iconDrawable)
        arrowIcon.show()

    }

    /**
     * True when there is exactly one label and no extra button; the view is then shown as fixed
     * and disabled.
     */
    private fun shouldShowAlreadySelected() = choicesWidget.hasSingleItem() && !hasExtraButton()

    private fun hasExtraButton() = buttonView.text.isNotEmpty()

    private fun shouldGoneArrowWhenNothingSelected() = getSelectedItem() == null && !isArrowWhenNothingSelectedNeeded

    fun setNoArrowWhenNothingSelected() {
        isArrowWhenNothingSelectedNeeded = false
    }

    fun setNoBoldTitleStyle() {
        isBoldTitleStyleNeeded = false
    }

    fun setOnChoiceChangeListener(listener: OnChoiceChangeListener) {
        onChoiceChangeListener = listener
    }

    fun setOnSelectViewButtonClickListener(listener: OnSelectViewButtonClickListener) {
        onSelectViewButtonClickListener = listener
    }
}
