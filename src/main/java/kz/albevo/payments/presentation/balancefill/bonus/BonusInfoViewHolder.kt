/*
 * Shows one bonus-info row in a list: onBind fills a localized sentence from BonusInfoData, then
 * highlightTextPart wraps the first "+N%" in that sentence with a rounded yellow label span.
 */
package kz.albevo.payments.presentation.balancefill.bonus

import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kz.albevo.kolesadesign.text_view.RoundedBackgroundWithTextSizeSpan
import kz.albevo.payments.R
import kz.albevo.payments.presentation.balancefill.models.BonusInfoData

class BonusInfoViewHolder(layout: View) : RecyclerView.ViewHolder(layout) {

    private val bonusInfoTextView: TextView = layout.findViewById(R.id.layout_bonus_info_item_text)

    fun onBind(bonusInfoData: BonusInfoData) {
        // The format string gets minValue, bonusPercent and kaspiBonusPercent in that order, so
        // its placeholders must match that order and those types.
        val bonusInfoText = itemView.context.resources.getString(
            R.string.bonus_info_fmt,
            bonusInfoData.minValue,
            bonusInfoData.bonusPercent,
            bonusInfoData.kaspiBonusPercent
        )
        // Plain text is set first so the row still shows the sentence when the percent marker is
        // missing and no span gets applied.
        bonusInfoTextView.text = bonusInfoText
        highlightTextPart(
            bonusInfoTextView,
            bonusInfoText,
            "+${bonusInfoData.bonusPercent}%"
        )
    }

    private fun highlightTextPart(textView: TextView, mainString: String, subString: String) {
        if (mainString.contains(subString)) {
            // Only the first match gets the span; e.g. bonusPercent 10 gives "+10%", and if it
            // starts at index 20 the span covers 20 up to 24, end exclusive.
            val startSpan = mainString.indexOf(subString)
            val endSpan = startSpan + subString.length
            val roundedBackgroundSpan = SpannableString(mainString)
            roundedBackgroundSpan.setSpan(
                RoundedBackgroundWithTextSizeSpan(
                    textView.context,
                    itemView.resources.getColor(R.color.yellow),
                    itemView.resources.getColor(R.color.text_primary),
                    R.dimen.text_size_14,
                    itemView.resources.getDimensionPixelSize(R.dimen.padding_4x),
                    itemView.resources.getDimensionPixelSize(R.dimen.padding_1x),
                    itemView.resources.getDimensionPixelSize(R.dimen.padding_1x),
                    itemView.resources.getDimension(R.dimen.bonus_label_background_corner_radius)
                ),
                startSpan,
                endSpan,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textView.text = roundedBackgroundSpan
        }
    }
}
