/*
 * Builds a view that combines a segment selector with a text field for a post parameter, and reads
 * the pair back out. `createView` maps the parameter's items to segments and preselects the one
 * whose id matches the stored value; any change to the segment or the text notifies the listener.
 * `getViewParameter` turns the selected segment index back into an item id and pairs it with the
 * entered text.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.view.View
import kotlin.collections.getOrNull
import kz.albevo.kolesadesign.input_with_segment.InputWithSegmentView
import kz.albevo.kolesadesign.input_with_segment.model.InputWithSegmentViewData
import kz.albevo.kolesadesign.segment.model.SegmentViewData
import kz.albevo.kolesadesign.segment.model.SegmentViewItemData
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterInputWithSegment
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.asIntStringPair
import uz.avtoelon.postv3.presentation.mapper.PostParameterInputTypeMapper
import uz.avtoelon.postv3.presentation.screen.PostParameterViewChangedListener

class PostParameterInputWithSegmentViewFactory(
    private val inputTypeMapper: PostParameterInputTypeMapper
) {

    fun createView(
        context: Context,
        parameter: PostParameterInputWithSegment,
        viewChangedListener: PostParameterViewChangedListener
    ): View {
        val segmentData = SegmentViewData(
            segments = parameter.items.map { SegmentViewItemData(it.title) },
            activeSegmentIndex = parameter.getIndexOfSelectedIdInSegment()
        )
        val inputWithSegmentViewData = InputWithSegmentViewData(
            title = parameter.title,
            prefilledText = (parameter.selectedValue as? PostParameterValue.IntStringPairValue)?.second.orEmpty(),
            hint = parameter.hint,
            inputType = inputTypeMapper.map(parameter.inputType),
            segmentViewData = segmentData,
            maxSymbols = parameter.maxSymbols
        )

        return InputWithSegmentView(context).apply {
            setData(inputWithSegmentViewData)
            setOnSegmentSelectListener { viewChangedListener.onParameterChanged(parameter) }
            setOnTextChangedListener { viewChangedListener.onParameterChanged(parameter) }
        }
    }

    fun getViewParameter(view: View, parameter: PostParameter): PostParameterValue {
        val inputWithSegmentView = view as? InputWithSegmentView

        val inputWithSegmentParameter = parameter as? PostParameterInputWithSegment
        // If the view is not an `InputWithSegmentView`, index 0 is used. For items with ids [5,
        // 7], segment 1 and text "100", the result is (7, "100"). A parameter of the wrong type,
        // or an index outside the item list, gives `Empty` instead.
        val id = inputWithSegmentParameter?.items
            ?.getOrNull(inputWithSegmentView?.getSelectedSegmentIndex() ?: 0)?.id
            ?: return PostParameterValue.Empty
        val text = inputWithSegmentView?.getFilledText().orEmpty()

        return PostParameterValue.IntStringPairValue(id, text)
    }

    private fun PostParameterInputWithSegment.getIndexOfSelectedIdInSegment(): Int {
        // With no stored pair, the first segment is active.
        val id = selectedValue.asIntStringPair()?.first ?: return 0
        val segmentItem = items.find { it.id == id }

        // An id that no item has also falls back to index 0. For items with ids [5, 7] and a
        // stored pair (7, "x"), the index is 1.
        return if (segmentItem == null) 0 else items.indexOf(segmentItem)
    }
}
