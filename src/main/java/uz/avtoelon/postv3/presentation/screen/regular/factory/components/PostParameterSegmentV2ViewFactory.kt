/*
 * Builds a titled segment selector for a list parameter, with one segment per item, and turns the
 * selected segment back into that item's id. Segments carry their position as id, so both
 * directions translate through the order of parameter.items. On selection the view only notifies
 * viewChangedListener; the value is read later through getViewParameter.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.view.View
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.segment.model.SegmentViewItemData
import kz.albevo.kolesadesign.segment.post.PostTitleWithSegmentView
import kz.albevo.kolesadesign.segment.post.model.PostSegmentViewData
import kz.albevo.kolesadesign.segment.post.model.PostTitleWithSegmentsViewData
import kz.albevo.sdk.util.domain.model.Padding
import kz.albevo.sdk.util.extension.capitalize
import kz.albevo.sdk.util.extension.getColorCompat
import kz.albevo.sdk.util.extension.view.setPadding
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterList
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.presentation.screen.PostParameterViewChangedListener

/**
 * Used as the active index when the stored value matches no item, unlike the price factory, which
 * falls back to the first segment.
 */
private const val UNSELECTED_SEGMENT_ACTIVE_INDEX = -1

class PostParameterSegmentV2ViewFactory(
    private val spannableFactory: PostParameterSpannableFactory,
) {

    fun createView(
        context: Context,
        parameter: PostParameterList,
        viewChangedListener: PostParameterViewChangedListener,
    ): View {
        // Top padding uses padding_24x; left and bottom padding use padding_16x. No right padding
        // is passed.
        val horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.padding_16x)
        val topPadding = context.resources.getDimensionPixelSize(R.dimen.padding_24x)
        return makeSegmentView(context, parameter, viewChangedListener).also {
            it.setPadding(
                Padding(
                    top = topPadding,
                    left = horizontalPadding,
                    bottom = horizontalPadding
                )
            )
        }
    }

    fun getViewParameter(view: View, parameter: PostParameter): PostParameterValue {
        // A view of another type, or one that reports no selected index, yields Empty.
        val activeSegmentIndex = getSegmentSelectedIndex(view) ?: return PostParameterValue.Empty
        // Example: index 2 among three items gives IntValue(items[2].id); -1 or any other
        // out-of-range index makes getOrNull return null, so the result is Empty.
        return (parameter as? PostParameterList)
            ?.items
            ?.getOrNull(activeSegmentIndex)
            ?.let { activeSegment ->
                PostParameterValue.IntValue(activeSegment.id)
            }
        ?: PostParameterValue.Empty
    }

    private fun makeSegmentView(
        context: Context,
        parameter: PostParameterList,
        viewChangedListener: PostParameterViewChangedListener,
    ): View {

        val segmentItems = parameter.items.map { SegmentViewItemData(it.title) }
        // The red color is passed to spannableFactory together with the title, marking required
        // fields in the spanned title.
        val requiredColor = context.getColorCompat(R.color.red)
        val spannedText = spannableFactory.getSpannedText(parameter.title, requiredColor)

        return PostTitleWithSegmentView(context).apply{
            setData(
                PostTitleWithSegmentsViewData(
                    title = spannedText,
                    segments = segmentItems.mapIndexed { index, item ->
                        PostSegmentViewData(index, item.text.capitalize())
                    },
                    isRequired = parameter.isRequired,
                    activeSegmentIndex = getIndexOfSelectedIdInSegment(parameter)
                )
            )

            setOnSegmentSelectListener {
                viewChangedListener.onParameterChanged(parameter)
            }
        }
    }
    /**
     * Example: items with ids [10, 20, 30] and a stored IntValue(20) give index 1. A non-IntValue
     * or an unknown id gives UNSELECTED_SEGMENT_ACTIVE_INDEX.
     */
    private fun getIndexOfSelectedIdInSegment(parameter: PostParameterList): Int {
        return (parameter.selectedValue as? PostParameterValue.IntValue)
            ?.value
            ?.let { activeSegmentId -> parameter.items.find { segmentItem -> segmentItem.id == activeSegmentId } }
            ?.let { parameter.items.indexOf(it) }
            ?: UNSELECTED_SEGMENT_ACTIVE_INDEX
    }

    /**
     * The safe cast makes any other view type return null, which getViewParameter turns into
     * Empty.
     */
    private fun getSegmentSelectedIndex(view: View): Int? {
        return (view as? PostTitleWithSegmentView)
                .let { it?.getSelectedSegmentIndex()}
    }
}
