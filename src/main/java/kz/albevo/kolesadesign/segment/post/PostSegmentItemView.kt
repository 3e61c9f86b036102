/*
 * Builds one tappable text item for the post segment row. The item takes its default attributes
 * from the PostSegmentItemView style resource, and the caller's click listener is attached to it.
 */
package kz.albevo.kolesadesign.segment.post

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import kz.albevo.kolesadesign.R

class PostSegmentItemView : TextView {

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    companion object {

        // Passes 0 as defStyleAttr, so the four-argument constructor takes its attributes from the
        // given style resource.
        fun createView(
            context: Context,
            text: String,
            clickListener: View.OnClickListener
        ): PostSegmentItemView {
            return PostSegmentItemView(context, null, 0, R.style.PostSegmentItemView).apply {
                this.text = text
                setOnClickListener(clickListener)
            }
        }
    }
}
