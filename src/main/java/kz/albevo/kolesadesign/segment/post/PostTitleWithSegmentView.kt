/*
 * Shows a title above a PostSegmentView, with an error line below, all inflated from one layout
 * into this vertical container. Reading the selection and setting the listener both pass straight
 * through to the inner segment view.
 */
package kz.albevo.kolesadesign.segment.post

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.input.ValidatableView
import kz.albevo.kolesadesign.segment.post.model.PostTitleWithSegmentsViewData
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

class PostTitleWithSegmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(
    context,
    attrs,
    defStyleAttr
), ValidatableView {

    /**
     * Each lookup runs on first use, after init has inflated the layout.
     */
    private val titleTextView: TextView by lazy {
        findViewById(R.id.layout_post_title_with_segment_title)
    }

    private val postSegmentView: PostSegmentView by lazy {
        findViewById(R.id.layout_post_title_with_segment_items)
    }

    private val errorTextView: TextView by lazy {
        findViewById(R.id.layout_post_title_with_segment_error)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_post_title_with_segment_view, this, true)
        orientation = VERTICAL
    }

    override fun setError(errorMessage: String) {
        errorTextView.text = errorMessage
        errorTextView.show()
    }

    override fun setWarning(warningMessage: String) {
        // no implementation
    }

    override fun clearError() {
        errorTextView.gone()
    }

    val titleView: TextView
        get() = titleTextView

    fun setData(data: PostTitleWithSegmentsViewData) {
        titleTextView.text = data.title
        postSegmentView.submitItems(data.segments)
        // This must come after submitItems, because submitItems resets the selection to -1. An
        // out-of-range index leaves nothing selected.
        postSegmentView.selectedSegmentIndex = data.activeSegmentIndex
    }

    fun setOnSegmentSelectListener(onSegmentSelectListener: OnPostSegmentSelectListener?) {
        postSegmentView.setOnSegmentSelectListener(onSegmentSelectListener)
    }

    fun getSelectedSegmentIndex() = postSegmentView.selectedSegmentIndex
}
