/*
 * Shows an advert's headline parameters in four fixed slots, plus a collapsible list of further
 * options. setData fills the slots by position from the header list, then adds one item view per
 * option. Adding options second matters, because each option is checked against the text already
 * placed in the mileage slot. A click on the show/hide area swaps between two button states, hides
 * or shows the options container, updates the button title and arrow, and passes the new expanded
 * flag to the listener. The button starts in its collapsed state.
 */
package uz.avtoelon.advert.detailsnewdesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import kz.albevo.sdk.util.Utils
import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsParameterIconData
import uz.avtoelon.advert.detailsnewdesign.presentation.model.AdvertDetailsOptionsData
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show

class ExpandableOptionsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Set through setOnExpandChangedClickListener and cleared in onDetachedFromWindow, so a view
     * that is detached and attached again must be given the listener again.
     */
    private var onExpandChangedClickListener: ((expanded: Boolean) -> Unit)? = null

    private val yearEmoji: TextView
    private val mileageEmoji: TextView
    private val fuelEmoji: TextView
    private val cityEmoji: TextView

    private val yearText: TextView
    private val mileageText: TextView
    private val fuelText: TextView
    private val cityText: TextView

    private val optionsTitle: TextView

    private val showHideButtonTitle: TextView
    private val showHideArrow: ImageView

    private val expandableContainer: ConstraintLayout
    private val optionItemsContainer: LinearLayout

    private val showHideClickableContainer: ConstraintLayout

    /**
     * The click handler picks the next state by comparing currentExpandedState with this value
     * using data-class equality.
     */
    private val containerExpanded = ExpandButtonState(
        isExpanded = true,
        titleResId = R.string.new_design_advert_details_show_hide_button_title_to_hide,
        drawableResId = R.drawable.ic_new_design_advert_details_arrow_hide
    )

    private val containerCollapsed = ExpandButtonState(
        isExpanded = false,
        titleResId = R.string.new_design_advert_details_show_hide_button_title_to_show,
        drawableResId = R.drawable.ic_new_design_advert_details_arrow_show
    )

    /**
     * init calls updateShowHideClickableContainerView, so the button title and arrow match this
     * state before any click.
     */
    private var currentExpandedState = containerCollapsed

    init {
        val view = LayoutInflater.from(rootView.context)
            .inflate(R.layout.layout_item_advert_details_expandable, this, true)

        yearEmoji = view.findViewById(R.id.layout_item_advert_details_expandable_emoji_year)
        mileageEmoji = view.findViewById(R.id.layout_item_advert_details_expandable_emoji_mileage)
        fuelEmoji = view.findViewById(R.id.layout_item_advert_details_expandable_emoji_fuel)
        cityEmoji = view.findViewById(R.id.layout_item_advert_details_expandable_emoji_city)
        yearText = view.findViewById(R.id.layout_item_advert_details_expandable_text_year)
        mileageText = view.findViewById(R.id.layout_item_advert_details_expandable_text_mileage)
        fuelText = view.findViewById(R.id.layout_item_advert_details_expandable_text_fuel)
        cityText = view.findViewById(R.id.layout_item_advert_details_expandable_text_city)
        optionsTitle = view.findViewById(R.id.layout_item_advert_details_expandable_options_main_title)
        showHideButtonTitle = view.findViewById(R.id.layout_item_advert_details_expandable_show_hide_button_title)
        expandableContainer = view.findViewById(R.id.layout_item_advert_details_expandable_options_container)
        optionItemsContainer = view.findViewById(R.id.layout_item_advert_details_expandable_options_list_container)
        showHideClickableContainer =
            view.findViewById(R.id.layout_item_advert_details_expandable_show_hide_container)
        showHideArrow = view.findViewById(R.id.layout_item_advert_details_expandable_show_hide_button_arrow)

        // These calls read showHideButtonTitle, showHideArrow and showHideClickableContainer, so
        // they must stay after the findViewById assignments above.
        updateShowHideClickableContainerView()
        initInternalClickListener()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onExpandChangedClickListener = null
    }

    /**
     * The header must be filled before the options, because initDynamicData compares each option's
     * value with the mileage slot text that initStaticData sets.
     */
    fun setData(params: AdvertDetailsOptionsData) {
        initStaticData(params.headerParams)
        initDynamicData(params.optionsParams)
    }

    fun setOnExpandChangedClickListener(listener: (expanded: Boolean) -> Unit) {
        onExpandChangedClickListener = listener
    }

    /**
     * Slots are read by position: 0 year, 1 mileage, 2 fuel, 3 city, 4 transmission. With a short
     * list, getOrNull gives null icons and empty texts for the missing slots. An empty list
     * returns at once and leaves every text as it was, including both titles.
     */
    private fun initStaticData(params: List<AdvertDetailsParameterIconData>) {
        if (params.isEmpty()) return

        // iconRes names a string resource, and its text is shown in the emoji view.
        yearEmoji.text = params.getOrNull(YEAR_INDEX)?.iconRes?.let { context.getString(it) }
        fuelEmoji.text = params.getOrNull(FUEL_INDEX)?.iconRes?.let { context.getString(it) }
        cityEmoji.text = params.getOrNull(CITY_INDEX)?.iconRes?.let { context.getString(it) }

        // For example, the value "2018" becomes "2018", a space, then the short year string. A
        // null value gives empty text.
        yearText.text = getFormattedYearText(params.getOrNull(YEAR_INDEX)?.value)
        fuelText.text = params.getOrNull(FUEL_INDEX)?.value ?: EMPTY_STRING
        cityText.text = params.getOrNull(CITY_INDEX)?.value ?: EMPTY_STRING

        val mileageDataText = params.getOrNull(MILEAGE_INDEX)?.value ?: EMPTY_STRING

        showTransmissionIfMileageAbsent(mileageDataText, params)

        optionsTitle.text =
            context.getString(R.string.new_design_advert_details_options_container_title)

        showHideButtonTitle.text =
            context.getString(R.string.new_design_advert_details_show_hide_button_title_to_show)
    }

    /**
     * A non-empty mileage value keeps the mileage icon and formatted value. An empty or missing
     * one puts the transmission entry at index 4 into the same two views instead.
     */
    private fun showTransmissionIfMileageAbsent(mileageDataText: String, params: List<AdvertDetailsParameterIconData>) {
        if (mileageDataText.isNotEmpty()) {
            mileageEmoji.text =
                params.getOrNull(MILEAGE_INDEX)?.iconRes?.let { context.getString(it) }
            mileageText.text = getFormattedMileageText(params.getOrNull(MILEAGE_INDEX)?.value)
        } else {
            mileageEmoji.text =
                params.getOrNull(TRANSMISSION_INDEX)?.iconRes?.let { context.getString(it) }
            mileageText.text =
                params.getOrNull(TRANSMISSION_INDEX)?.value ?: EMPTY_STRING
        }
    }

    /**
     * For example, "120000" is parsed to 120000L, passed to Utils.formatDecimalSpace, and followed
     * by the km string. A null value throws on !!, and a non-numeric one throws in toLong. Both
     * are caught and give empty text, which leaves the mileage icon showing with no value.
     */
    private fun getFormattedMileageText(value: String?): String {
        return try {
            Utils.formatDecimalSpace(value!!.toLong()) +
                    context.getString(R.string.hardcoded_km)
        } catch (ex: Exception) {
            EMPTY_STRING
        }
    }

    private fun getFormattedYearText(value: String?): String {
        return value?.let { "$it ${context.getString(R.string.activity_advert_details_year_short)}" }
            ?: EMPTY_STRING
    }

    private fun initDynamicData(params: List<AdvertDetailsParameterIconData>) {
        params.forEach { param ->
            // The value already shown in the mileage slot is not repeated in the list
            if (mileageText.text == param.value) return@forEach
            // Each remaining option gets a new ExpandableDetailsItemView with its icon string and
            // value, added to the list container in list order.
            ExpandableDetailsItemView(context).apply {
                setData(context.getString(param.iconRes), param.value)
            }.also { optionItemsContainer.addView(it) }
        }
    }

    /**
     * Starting from collapsed, the first click shows the container and switches to the expanded
     * state. The listener then receives true, because it is called after the state and button have
     * been updated.
     */
    private fun initInternalClickListener() {
        showHideClickableContainer.setOnClickListener {
            currentExpandedState = if (currentExpandedState == containerExpanded) {
                expandableContainer.gone()
                containerCollapsed
            } else {
                expandableContainer.show()
                containerExpanded
            }
            updateShowHideClickableContainerView()
            onExpandChangedClickListener?.invoke(isOptionsExpanded())
        }
    }

    /**
     * Both the title and the arrow come from the same state object, so they always change
     * together.
     */
    private fun updateShowHideClickableContainerView() {
        showHideButtonTitle.text = showHideButtonTitle.context.resources.getString(
            currentExpandedState.titleResId
        )
        showHideArrow.setImageResource(
            currentExpandedState.drawableResId
        )
    }

    private fun isOptionsExpanded(): Boolean =
        currentExpandedState.isExpanded

    /**
     * Pairs the expanded flag with the button title and arrow resources used for that state.
     */
    data class ExpandButtonState(
        val isExpanded: Boolean,
        @StringRes val titleResId: Int,
        @DrawableRes val drawableResId: Int
    )
}

/**
 * These are positions in the header parameter list read by initStaticData.
 */
private const val YEAR_INDEX = 0

private const val MILEAGE_INDEX = 1

private const val FUEL_INDEX = 2

private const val CITY_INDEX = 3

private const val TRANSMISSION_INDEX = 4

private const val EMPTY_STRING = ""
