/*
 * Builds the view for a list parameter shown as a segmented control, and later reads the user's
 * choice back from that view. createView puts an optional title and a SegmentView in a vertical
 * white LinearLayout. It preselects the segment that matches the parameter's current IntValue, and
 * every segment tap reports the whole parameter to the listener. getViewParameter must be given
 * that same container, because it finds the SegmentView among its children and turns the selected
 * index back into an item id. Index and id are linked only through the order of parameter.items,
 * so that order must be the same when the view is created and when it is read.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.segment.SegmentView
import kz.albevo.kolesadesign.segment.model.SegmentViewData
import kz.albevo.kolesadesign.segment.model.SegmentViewItemData
import kz.albevo.sdk.util.domain.model.Padding
import kz.albevo.sdk.util.extension.getColorCompat
import kz.albevo.sdk.util.extension.view.getChildViews
import kz.albevo.sdk.util.extension.view.setPadding

import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterList
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.presentation.screen.PostParameterViewChangedListener

class PostParameterSegmentViewFactory {

    fun createView(context: Context, parameter: PostParameterList, viewChangedListener: PostParameterViewChangedListener): View {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL

            // The same 16x dimension is used for both the top and bottom padding of the container.
            val margin = context.resources.getDimensionPixelSize(R.dimen.padding_16x)
            setPadding(Padding(top = margin, bottom = margin))
            setBackgroundColor(ContextCompat.getColor(context, R.color.white))

            // An empty title means no title view is added, and the 12x/16x side padding set inside
            // this block is not applied either.
            if (parameter.title.isNotEmpty()) {
                val titleView = makeTextView(context, parameter.title).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_size_18x))
                    typeface = ResourcesCompat.getFont(context, uz.avtoelon.R.font.roboto_medium)
                }
                // Added first so that the title view gets layout params from this layout
                addView(titleView)
                titleView.layoutParams = LinearLayout.LayoutParams(titleView.layoutParams).apply {
                    bottomMargin = context.resources.getDimensionPixelSize(R.dimen.margin_16x)
                }
                setPadding(Padding(left = context.resources.getDimensionPixelSize(R.dimen.margin_12x), right = context.resources.getDimensionPixelSize(R.dimen.margin_16x)))
            }
            // The segment view is always added last, after the title when there is one;
            // getSegmentSelectedIndex finds it by type, not by position.
            addView(makeSegmentView(context, parameter, viewChangedListener))
        }
    }

    /**
     * Returns an IntValue holding the id of the item at the selected segment index. For example,
     * index 1 over items with ids [3, 7, 9] gives IntValue(7). Empty is returned when no
     * SegmentView is found, when the parameter is not a PostParameterList, or when the index falls
     * outside items.
     */
    fun getViewParameter(view: View, parameter: PostParameter): PostParameterValue {
        return getSegmentSelectedIndex(view)
                ?.let { selectedIndex ->
                    (parameter as? PostParameterList)
                            ?.items
                            ?.getOrNull(selectedIndex)
                            ?.let { PostParameterValue.IntValue(value = it.id) }
                            ?: PostParameterValue.Empty
                }
                ?: PostParameterValue.Empty
    }

    private fun makeTextView(context: Context, text: String): TextView {
        return TextView(context).apply {
            this.text = text
            setTextColor(context.getColorCompat(uz.avtoelon.R.color.text_primary))
        }
    }

    private fun makeSegmentView(context: Context, parameter: PostParameterList, viewChangedListener: PostParameterViewChangedListener): View {
        return SegmentView(context).apply {
            // Segment labels come from item titles in list order, so segment i stands for
            // parameter.items[i].
            submitItems(
                    SegmentViewData(
                            segments = parameter.items
                                    .map { SegmentViewItemData(text = it.title) },
                            activeSegmentIndex = getIndexOfSelectedIdInSegment(parameter)))
            // The listener receives the parameter, not the tapped index; the new value can only be
            // obtained through getViewParameter on the container.
            setOnSegmentSelectListener {
                viewChangedListener.onParameterChanged(parameter)
            }
        }
    }

    /**
     * Maps the stored selection to a segment index. With selectedValue IntValue(7) and item ids
     * [3, 7, 9], find matches the second item and indexOf gives 1. A selection that is not an
     * IntValue, or an id not among the items, falls back to 0, so the first segment is then shown
     * as active.
     */
    private fun getIndexOfSelectedIdInSegment(parameter: PostParameterList): Int {
        return ((parameter.selectedValue as? PostParameterValue.IntValue)
                ?.value
                ?.let {
                    parameter.items
                            .find { id -> id.id == it }
                            ?.let { parameter.items.indexOf(it) }
                            ?: 0
                }
                ?: 0)
    }

    /**
     * Returns null when the view is not a ViewGroup or when getChildViews yields no SegmentView.
     * If there are several, the first one found is used.
     */
    private fun getSegmentSelectedIndex(view: View): Int? {
        return (view as? ViewGroup)
                ?.getChildViews()
                ?.filterIsInstance<SegmentView>()
                ?.firstOrNull()
                ?.selectedSegmentIndex
    }

}
