/*
 * Shows a vertical stack of text lines, one per string, each parsed from HTML and given caption
 * styling and a bottom margin. setData rebuilds the children from the list, while an empty list
 * keeps whatever lines were shown before.
 */
package uz.avtoelon.cabinet.presentation

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.utils.setMargin

class UserAdvertInfoView @JvmOverloads constructor(context: Context,
                                                   attributeSet: AttributeSet? = null,
                                                   defStyleAttr: Int = 0)
    : LinearLayout(context, attributeSet, defStyleAttr) {

    init {
        orientation = VERTICAL
        layoutParams = layoutParams()
    }

    fun setData(infoList: List<String>) {
        setServicesView(infoList)
    }

    private fun layoutParams(): LayoutParams {
        val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val margin = resources.getDimensionPixelSize(R.dimen.margin_8x)
        setMargin(margin, margin)
        return params
    }

    private fun setServicesView(infoList: List<String>) {
        // Returning before removeAllViews means an empty list leaves the previous lines visible
        // instead of clearing them.
        if (infoList.isEmpty()) {
            return
        }

        // Clearing first stops repeated setData calls from appending duplicate lines.
        removeAllViews()
        infoList.forEach {
            this.addView(getInfoTextView(it))
        }
    }

    private fun getInfoTextView(info: String): TextView {
        return TextView(context).apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setMargin(bottom = resources.getDimensionPixelSize(R.dimen.margin_4x))
            setHtmlText(this, info)
            // The style is applied before setTextColor, so the explicit primary color overrides
            // any color the style defines.
            TextViewCompat.setTextAppearance(this, uz.avtoelon.R.style.AvtoelonCaptionRegular)
            setTextColor(resources.getColor(uz.avtoelon.R.color.text_primary))
        }
    }

    private fun setHtmlText(textView: TextView, text: String) {
        // Compact mode separates block elements with single line breaks, and this overload needs
        // API 24 or higher.
        textView.text = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
    }
}
