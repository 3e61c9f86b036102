/*
 * Shows a warning block for an archived advert, with a text link whose tap asks an
 * ArchivedWarningViewController to show similar adverts. The controller comes from initView and,
 * once set, is not cleared by this view.
 */
package uz.torvilio.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import uz.torvilio.R
import uz.torvilio.advert.details.presentation.ArchivedWarningViewController
import uz.torvilio.advert.details.presentation.model.ArchivedWarningComponentData
import uz.torvilio.extensions.gone

class ArchivedWarningView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attributeSet, defStyleAttr) {

    private val similarSearchTextView: TextView
    /**
     * Until initView runs, the listener's safe call makes taps on the link do nothing.
     */
    private var archivedWarningController: ArchivedWarningViewController? = null

    init {
        layoutParams = layoutParams()
        LayoutInflater.from(rootView.context)
            .inflate(R.layout.layout_item_advert_details_archive, this, true)

        similarSearchTextView = rootView.findViewById(R.id.fragment_advert_detail_archive_search)
        similarSearchTextView.setOnClickListener {
            archivedWarningController?.onShowSimilarAdvertsClicked()
        }
    }

    fun initView(archivedWarningViewController: ArchivedWarningViewController) {
        archivedWarningController = archivedWarningViewController
    }

    fun setData(archivedWarningComponentData: ArchivedWarningComponentData) {
        val similarText = archivedWarningComponentData.similarText
        // Blank covers whitespace-only text too, which hides the link; non-blank text is set
        // without any visibility change, so the link keeps its current visibility.
        if (similarText.isBlank()) {
            similarSearchTextView.gone()
        } else {
            similarSearchTextView.text = similarText
        }
    }

    /**
     * Besides building params of full width and wrap-content height, applies equal large padding
     * on all sides and the archive background color as a drawable.
     */
    private fun layoutParams(): RelativeLayout.LayoutParams {
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        val padding = resources.getDimensionPixelOffset(R.dimen.view_large_padding)
        setPadding(padding, padding, padding, padding)
        background = ContextCompat.getDrawable(context, R.color.fragment_advert_detail_archive_bck)

        return layoutParams
    }
}
