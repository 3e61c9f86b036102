/*
 * Builds an input with a segment control for a segmented input parameter, and reads back the
 * chosen item id paired with the raw text. createView maps the items to segment titles in the same
 * order, prefills the text and active segment from a stored IntStringPairValue, and calls the
 * listener on segment or text changes. getViewParameter maps the selected segment index back to an
 * item id. Unlike a price input, the text is not parsed, so empty text still yields a pair. Empty
 * is returned only when no item matches the index or the parameter has the wrong type.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.view.View

import kz.albevo.kolesadesign.input_with_segment.InputWithSegmentView
import kz.albevo.kolesadesign.input_with_segment.model.InputWithSegmentViewData
import kz.albevo.kolesadesign.segment.model.SegmentViewData
import kz.albevo.kolesadesign.segment.model.SegmentViewItemData

import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.model.parameter.PostParameterInputWithSegment
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.domain.model.parameter.asIntStringPair
import uz.torvilio.postv3.presentation.mapper.PostParameterInputTypeMapper
import uz.torvilio.postv3.presentation.screen.PostParameterViewChangedListener

internal class PostParameterInputWithSegmentViewFactory(
    private val inputTypeMapper: PostParameterInputTypeMapper
) {

  fun createView(
      context: Context,
      parameter: PostParameterInputWithSegment,
      viewChangedListener: PostParameterViewChangedListener
  ): View {
    val segmentItems = mutableListOf<SegmentViewItemData>()
    parameter.items.forEach { segmentItems.add(SegmentViewItemData(it.title)) }

    return InputWithSegmentView(context).apply {
      setData(
          InputWithSegmentViewData(
              title = parameter.title,
              text = (parameter.selectedValue as? PostParameterValue.IntStringPairValue)?.second.orEmpty(),
              hint = parameter.hint,
              inputType = inputTypeMapper.map(parameter.inputType),
              segmentData = SegmentViewData(
                  items = segmentItems,
                  selectedItemIndex = parameter.getIndexOfSelectedIdInSegment()
              ),
              maxLength = parameter.maxSymbols
          )
      )
      // The listener gets the parameter itself; the current value is read later through
      // getViewParameter.
      setOnSegmentSelectListener { viewChangedListener.onParameterChanged(parameter) }
      setOnTextChangedListener { viewChangedListener.onParameterChanged(parameter) }
    }
  }

  fun getViewParameter(
      view: View,
      parameter: PostParameter
  ): PostParameterValue {
    val inputWithSegmentView = view as? InputWithSegmentView
    // If the view is not an InputWithSegmentView, the index defaults to 0 and the text below
    // becomes an empty string.
    val segmentSelectedIndex = inputWithSegmentView?.getSelectedSegmentIndex() ?: 0
    val currencyId = (parameter as? PostParameterInputWithSegment)?.items
        ?.getOrNull(segmentSelectedIndex)?.id ?: return PostParameterValue.Empty
    // The text is returned as typed; empty input gives a pair with "" rather than Empty.
    val price = inputWithSegmentView?.getFilledText().orEmpty()
    return PostParameterValue.IntStringPairValue(currencyId, price)
  }

  private fun PostParameterInputWithSegment.getIndexOfSelectedIdInSegment(): Int {
    // With item ids [3, 7] and a stored first value of 7, the segment index is 1; a missing or
    // unknown id selects segment 0.
    val selectedSegmentId = selectedValue.asIntStringPair()?.first ?: return 0
    return items.find { it.id == selectedSegmentId }?.let(items::indexOf) ?: 0
  }
}
