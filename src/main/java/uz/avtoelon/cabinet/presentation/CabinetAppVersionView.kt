/*
 * Shows the app version label in a vertical block that fills its parent's width. The init block
 * inflates the layout into this view, sets the orientation and layout params, finds the text view
 * and writes the label from AppUtils.
 */
package uz.avtoelon.cabinet.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import uz.avtoelon.R
import uz.avtoelon.extensions.inflateToRoot
import uz.avtoelon.util.AppUtils

internal class CabinetAppVersionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var appVersionTextView: TextView

    /**
     * initView must follow inflation because findViewById searches the inflated children, and
     * setupViews must follow initView because appVersionTextView is lateinit.
     */
    init {
        inflateToRoot(R.layout.layout_cabinet_app_version)
        orientation = VERTICAL
        layoutParams = layoutParams()
        initView()
        setupViews()
    }

    private fun layoutParams(): LayoutParams {
        return LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun initView() {
        appVersionTextView = findViewById(R.id.layout_cabinet_app_version_text)
    }

    private fun setupViews() {
        appVersionTextView.text = AppUtils.getAppVersionLabel(context)
    }
}
