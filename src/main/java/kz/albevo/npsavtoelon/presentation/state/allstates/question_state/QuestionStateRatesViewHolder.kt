/*
 * Binds the single rate-buttons row, with its five image views and its min and max labels, all in
 * init, since the row holds no per-item data. Each button that has an icon is shown, tagged with
 * its rate from 1 to 5 and given a click listener. A click first reports the view to the callback,
 * then enlarges that button at full opacity and shrinks the others at half opacity. The ids list
 * fixes both the order of the rates and which icon each button gets.
 */
package kz.albevo.npsavtoelon.presentation.state.allstates.question_state

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import kz.albevo.npsavtoelon.R
import kz.albevo.npsavtoelon.domain.model.RatesData
import kz.albevo.npsavtoelon.presentation.QuestionRateIcons
import kz.albevo.npsavtoelon.presentation.state.allstates.question_state.adapter.BaseQuestionStateViewHolder
import kz.albevo.npsavtoelon.presentation.state.allstates.question_state.model.QuestionStateAdapterItem
import kz.albevo.sdk.util.extension.fromHtml
import kz.albevo.sdk.util.extension.newLinesToHtml
import kz.albevo.sdk.util.extension.view.show

private const val FULL_OPACITY_VALUE = 1f

private const val HALF_OPACITY_VALUE = 0.5f

internal class QuestionStateRatesViewHolder(
    private val view: View,
    private val callback: Callback,
    private val questionRateIcons: QuestionRateIcons,
    questionRatesData: RatesData
) : BaseQuestionStateViewHolder<QuestionStateAdapterItem.QuestionStateRateButtons>(view) {

    /**
     * Pixel sizes are read once per holder from dimension resources.
     */
    private val pressedRateImageViewSize =
        itemView.context.resources.getDimensionPixelOffset(R.dimen.nps_button_rate_pressed_size)

    private val defaultRateImageViewSize =
        itemView.context.resources.getDimensionPixelOffset(R.dimen.nps_button_rate_size)

    /**
     * All setup happens here because bind receives no data; the labels come from the RatesData
     * given at creation.
     */
    init {
        view.findViewById<TextView>(R.id.layout_item_min_rate_text)
                .text = questionRatesData.minRateText.newLinesToHtml().fromHtml()

        view.findViewById<TextView>(R.id.layout_item_max_rate_text)
                .text = questionRatesData.maxRateText.newLinesToHtml().fromHtml()

        npsRateImageViewIds.forEachIndexed { index, npsRateId ->
            val npsRateImageView = view.findViewById<ImageView>(npsRateId)
            val rateIconResId = getRateIconById(npsRateId)

            // A button without an icon keeps its layout visibility and gets no tag and no click
            // listener.
            rateIconResId?.let {
                npsRateImageView.setImageResource(it)
                npsRateImageView.show()
                handleRateImageViewClicked(npsRateId, index)
            }
        }
    }

    /**
     * Обработать клик
     */
    private fun handleRateImageViewClicked(npsRateId: Int, rateIndex: Int) {
        // The rate is the position plus one: the third id, at index 2, gets tag 3, which the
        // callback reads as the rate.
        view.findViewById<ImageView>(npsRateId)?.apply {
            tag = rateIndex + 1
            setOnClickListener {
                // The callback runs before the selection changes.
                callback.onRateClicked(it)
                selectOnlyClickedNpsRating(npsRateId)
            }
        }
    }

    /**
     * Убрать выделение
     */
    private fun selectOnlyClickedNpsRating(clickedViewId: Int) {
        // Every id in the list is visited, icon or not; an id missing from the layout is skipped.
        npsRateImageViewIds.forEach { npsRateViewId ->
            val npsRateImageView = itemView.findViewById<View>(npsRateViewId) ?: return@forEach
            val needToBeSelectedRate = npsRateViewId == clickedViewId

            if (needToBeSelectedRate) {
                npsRateImageView.setSize(pressedRateImageViewSize, FULL_OPACITY_VALUE)
            } else {
                npsRateImageView.setSize(defaultRateImageViewSize, HALF_OPACITY_VALUE)
            }
            // The selected flag ends up set on one button only, the clicked one.
            npsRateImageView.isSelected = needToBeSelectedRate
        }
    }

    /**
     * Получить иконку по id
     */
    private fun getRateIconById(@IdRes viewId: Int): Int? {
        // Matched by position in npsRateImageViewIds, so the first id gets questionRate1 and so
        // on; an id outside the list gives null.
        return when (viewId) {
            npsRateImageViewIds[0] -> questionRateIcons.questionRate1
            npsRateImageViewIds[1] -> questionRateIcons.questionRate2
            npsRateImageViewIds[2] -> questionRateIcons.questionRate3
            npsRateImageViewIds[3] -> questionRateIcons.questionRate4
            npsRateImageViewIds[4] -> questionRateIcons.questionRate5
            else -> null
        }
    }

    /**
     * Установить размер вью
     */
    private fun View.setSize(size: Int, opacity: Float) {
        // Changing width and height alone does not relayout; assigning the params back to the view
        // requests a new layout.
        layoutParams.apply {
            width = size
            height = size
        }.also {
            alpha = opacity
            layoutParams = it
        }
    }

    interface Callback {
        fun onRateClicked(rateView: View)
    }
}

/**
 * The order is the rate order: index 0 is rate 1.
 */
private val npsRateImageViewIds = listOf(
        R.id.layout_item_rate_1_image_view,
        R.id.layout_item_rate_2_image_view,
        R.id.layout_item_rate_3_image_view,
        R.id.layout_item_rate_4_image_view,
        R.id.layout_item_rate_5_image_view
)
