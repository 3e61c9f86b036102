/*
 * Renders the banner for an archived advert, with an optional "search similar" link. The host
 * supplies an ArchivedWarningViewController via initView, and a tap on the link calls
 * onShowSimilarAdvertsClicked. The link's text comes from setData.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.ArchivedWarningViewController
import uz.avtoelon.advert.details.presentation.model.ArchivedWarningComponentData
import uz.avtoelon.extensions.gone

class ArchivedWarningView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attributeSet, defStyleAttr) {

    /**
     * Stays null until initView, so taps made earlier are ignored.
     */
    private var archivedWarningController: ArchivedWarningViewController? = null

    private val similarSearchTextView: TextView

    init {
        // The helper also pads all four sides of this view and sets its background from a color
        // resource.
        layoutParams = layoutParams()
        LayoutInflater.from(rootView.context).inflate(R.layout.layout_item_advert_details_archive, this, true)
        similarSearchTextView = rootView.findViewById(R.id.fragment_advert_detail_archive_search)
        similarSearchTextView.setOnClickListener { archivedWarningController?.onShowSimilarAdvertsClicked() }
    }

    fun setData(archivedWarningComponentData: ArchivedWarningComponentData) {
        // Text that is empty or only whitespace hides the link. Otherwise the text is replaced and
        // the visibility is left as it was.
        when (archivedWarningComponentData.similarText.isBlank()) {
            true -> similarSearchTextView.gone()
            false -> similarSearchTextView.text = archivedWarningComponentData.similarText
        }
    }

    private fun layoutParams() = LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
        val padding: Int = resources.getDimensionPixelOffset(R.dimen.view_large_padding)
        setPadding(padding, padding, padding, padding)
        // The drawable comes from a color resource and is applied to this view, not to the
        // LayoutParams.
        setBackground(ContextCompat.getDrawable(context, R.color.fragment_advert_detail_archive_bck))
    }

    fun initView(archivedWarningViewController: ArchivedWarningViewController) {
        archivedWarningController = archivedWarningViewController
    }
}
