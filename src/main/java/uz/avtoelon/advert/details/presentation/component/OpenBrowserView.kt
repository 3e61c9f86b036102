/*
 * Shows two actions for one advert link, opening it in a browser and copying it, and passes each
 * tap with that link to a controller. setData stores the link as the tag of both text views, and
 * the click handlers read it back. The controller comes from initView and is dropped when the view
 * leaves the window.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.OpenBrowserViewController

internal class OpenBrowserView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * Resolved lazily because the layout is inflated in init. The listener setup in init is the
     * first access, so that setup must stay after the inflate call.
     */
    private val openBrowserTextView by lazy {
        rootView.findViewById(R.id.layout_advert_details_open_browser_browser) as TextView
    }

    private val copyLinkTextView by lazy {
        rootView.findViewById(R.id.layout_advert_details_open_browser_link) as TextView
    }

    /**
     * Null until initView and again after detach; while it is null, taps do nothing.
     */
    private var openBrowserController: OpenBrowserViewController? = null

    init {
        orientation = VERTICAL
        layoutParams = layoutParams()

        LayoutInflater.from(rootView.context).inflate(
            R.layout.layout_advert_details_open_browser,
            this,
            true
        )
        openBrowserTextView.setOnClickListener { onOpenBrowserClicked(it) }
        copyLinkTextView.setOnClickListener { onCopyLinkClicked(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A view that is attached again needs another initView call before taps reach a
        // controller.
        openBrowserController = null
    }

    fun initView(openBrowserViewController: OpenBrowserViewController) {
        openBrowserController = openBrowserViewController
    }

    fun setData(link: String) {
        openBrowserTextView.tag = link
        copyLinkTextView.tag = link
    }

    private fun layoutParams(): LayoutParams {
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))
        return layoutParams
    }

    private fun onOpenBrowserClicked(v: View) {
        // Only setData sets the tag, so setData must run before the user can tap.
        val link = v.tag as String
        openBrowserController?.onOpenBrowserClicked(link)
    }

    private fun onCopyLinkClicked(v: View) {
        val link = v.tag as String
        openBrowserController?.onCopyLinkClicked(link)
    }
}
