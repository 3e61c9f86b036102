/*
 * Builds a vertical white container with an optional title and a SegmentView of a list parameter's
 * item titles, and maps the chosen segment back to the id of the item at that position. The
 * segment index links both directions. createView turns the saved IntValue id into an index, and
 * getViewParameter looks up the item at the selected index in the parameter's items, so both calls
 * rely on the same item order. Each segment selection notifies the change listener with the
 * parameter.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import kz.albevo.kolesadesign.segment.SegmentView
import kz.albevo.kolesadesign.segment.model.SegmentViewData
import kz.albevo.kolesadesign.segment.model.SegmentViewItemData
import kz.albevo.sdk.util.domain.model.Padding
import kz.albevo.sdk.util.extension.getColorCompat
import kz.albevo.sdk.util.extension.view.setPadding
import kz.albevo.sdk.util.extension.view.childViews
import uz.torvilio.R
import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.model.parameter.PostParameterList
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.presentation.screen.PostParameterViewChangedListener

class PostParameterSegmentViewFactory {

    fun createView(
        context: Context,
        parameter: PostParameterList,
        viewChangedListener: PostParameterViewChangedListener,
    ): View {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL

            // Top and bottom padding are applied here. When a title exists, the branch below makes
            // a second setPadding call for start and end.
            setPadding(
                Padding(
                    top = resources.getDimensionPixelSize(R.dimen.padding_16x),
                    bottom = resources.getDimensionPixelSize(R.dimen.padding_16x)
                )
            )
            setBackgroundColor(ContextCompat.getColor(context, R.color.white))

            // An empty title adds no header and skips the start and end padding, so the
            // SegmentView is the only child.
            if (parameter.title.isNotEmpty()) {
                val textView = makeTextView(context, parameter.title).apply {
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimension(R.dimen.text_size_18x)
                    )
                    typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
                }

                // The view must be added before its layout params are copied. addView gives it
                // default LinearLayout params, and before that textView.layoutParams is null,
                // which the copy constructor below cannot take.
                addView(textView)
                textView.layoutParams = LinearLayout.LayoutParams(textView.layoutParams).apply {
                    bottomMargin = context.resources.getDimensionPixelSize(R.dimen.margin_16x)
                }

                setPadding(
                    Padding(
                        start = context.resources.getDimensionPixelSize(R.dimen.margin_12x),
                        end = context.resources.getDimensionPixelSize(R.dimen.margin_16x)
                    )
                )
            }

            addView(makeSegmentView(context, parameter, viewChangedListener))
        }
    }

    /**
     * Returns Empty when the view has no SegmentView child, when parameter is not a
     * PostParameterList, or when the index falls outside its items. Example: with item ids 7, 9
     * and 12 and the second segment selected (index 1), the result is IntValue(9).
     */
    fun getViewParameter(view: View, parameter: PostParameter): PostParameterValue {
        val selectedIndex = getSegmentSelectedIndex(view) ?: return PostParameterValue.Empty

        val selectedItemId = (parameter as? PostParameterList)
            ?.items
            ?.getOrNull(selectedIndex)
            ?.id
            ?: return PostParameterValue.Empty

        return PostParameterValue.IntValue(selectedItemId)
    }

    private fun makeTextView(context: Context, text: String): TextView {
        return TextView(context).apply {
            setText(text)
            setTextColor(context.getColorCompat(R.color.text_primary))
        }
    }

    private fun makeSegmentView(
        context: Context,
        parameter: PostParameterList,
        viewChangedListener: PostParameterViewChangedListener,
    ): View {
        // Segments are built in item order, which is what lets a segment index map straight back
        // to an item.
        val items = parameter.items.map { item ->
            SegmentViewItemData(item.title)
        }

        return SegmentView(context).apply {
            submitItems(SegmentViewData(items, getIndexOfSelectedIdInSegment(parameter)))
            setOnSegmentSelectListener {
                viewChangedListener.onParameterChanged(parameter)
            }
        }
    }

    /**
     * Falls back to the first segment (index 0) when no IntValue is selected or its id matches no
     * item. In that case find returns null and indexOf(null) gives -1. Example: with ids 7, 9 and
     * 12, selected id 12 gives index 2, while selected id 5 gives 0.
     */
    private fun getIndexOfSelectedIdInSegment(parameter: PostParameterList): Int {
        val selectedId = (parameter.selectedValue as? PostParameterValue.IntValue)
            ?.value
            ?: return 0

        val index = parameter.items.indexOf(parameter.items.find { it.id == selectedId })
        if (index == -1) return 0
        return index
    }

    /**
     * Only direct children are searched, and the first SegmentView is taken, so a title TextView
     * placed before it does not matter. Returns null for a view that is not a ViewGroup or has no
     * SegmentView.
     */
    private fun getSegmentSelectedIndex(view: View): Int? {
        return (view as? ViewGroup)
            ?.childViews
            ?.filterIsInstance<SegmentView>()
            ?.firstOrNull()
            ?.selectedSegmentIndex
    }
}
