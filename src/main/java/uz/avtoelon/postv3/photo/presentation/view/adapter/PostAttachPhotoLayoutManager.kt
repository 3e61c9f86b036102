/*
 * Lays out the photo picker as a horizontal grid with two rows, set by PHOTO_SPAN_COUNT. The span
 * lookup lets the item at ADD_BUTTON_POSITION fill a whole column, and each photo fills one row
 * cell.
 */
package uz.avtoelon.postv3.photo.presentation.view.adapter

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class PostAttachPhotoLayoutManager(context: Context) : GridLayoutManager(context, PHOTO_SPAN_COUNT, RecyclerView.HORIZONTAL, DISABLED_REVERSE_LAYOUT) {

    init {
        spanSizeLookup = DefaultSpanSizeLookup()
    }

    internal class DefaultSpanSizeLookup : SpanSizeLookup() {

        /**
         * With two spans in horizontal orientation, a span size of 2 takes both rows, so photos
         * stack two per column after the add button.
         */
        override fun getSpanSize(position: Int) = if (position == ADD_BUTTON_POSITION) ADD_BUTTON_SPAN_SIZE else PHOTO_SPAN_SIZE
    }
}
