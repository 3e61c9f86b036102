/*
 * Builds a price input with a currency segment control for a price parameter, and later reads the
 * entered amount and chosen currency back. createView turns the parameter's items into segment
 * titles, prefills the text and active segment from the stored value, and calls the listener on
 * both segment and text changes. getViewParameter maps the selected segment index to an item id
 * and parses the text as a Long, so the two methods depend on segments keeping the same order as
 * items. It returns Empty if either step fails.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.view.View

import kz.albevo.kolesadesign.input_with_segment.model.InputWithSegmentViewData
import kz.albevo.kolesadesign.segment.model.SegmentViewData
import kz.albevo.kolesadesign.segment.model.SegmentViewItemData

import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterInputPrice
import uz.avtoelon.postv3.domain.model.parameter.PostParameterInputType
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.asPrice
import uz.avtoelon.postv3.presentation.mapper.PostParameterInputTypeMapper
import uz.avtoelon.postv3.presentation.screen.PostParameterViewChangedListener
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.price.PriceWithSegmentView

internal class PostParameterPriceWithSegmentViewFactory(
    private val inputTypeMapper: PostParameterInputTypeMapper
) {

  fun createView(
      context: Context,
      parameter: PostParameterInputPrice,
      viewChangedListener: PostParameterViewChangedListener
  ): View {
    val segmentItems = mutableListOf<SegmentViewItemData>()
    // The segments follow the order of items, so segment i stands for items[i]. getViewParameter
    // and getIndexOfSelectedIdInSegment both rely on this.
    parameter.items.forEach { segmentItems.add(SegmentViewItemData(it.title)) }

    return PriceWithSegmentView(context).apply {
      setData(
          data = InputWithSegmentViewData(
              title = parameter.title,
              prefilledText = (parameter.selectedValue as? PostParameterValue.PriceValue)?.price?.toString().orEmpty(),
              hint = parameter.hint,
              inputType = inputTypeMapper.map(PostParameterInputType.Price),
              segmentViewData = SegmentViewData(
                  segments = segmentItems,
                  activeSegmentIndex = parameter.getIndexOfSelectedIdInSegment()
              ),
              maxSymbols = parameter.maxSymbols
          ),
          currencyItems = parameter.items
      )
      // The listener receives the parameter, not the new value; the value is read afterwards
      // through getViewParameter.
      setOnSegmentSelectListener { viewChangedListener.onParameterChanged(parameter) }
      setOnTextChangedListener { viewChangedListener.onParameterChanged(parameter) }
    }
  }

  fun getViewParameter(
      view: View,
      parameter: PostParameter
  ): PostParameterValue {
    val priceWithSegmentView = view as? PriceWithSegmentView
    // If the view is not a PriceWithSegmentView, the index falls back to 0, but the price below is
    // then null, so the result is Empty.
    val segmentSelectedIndex = priceWithSegmentView?.getSelectedSegmentIndex() ?: 0
    // With two items and a selected index of 2, getOrNull gives null and the method returns Empty.
    val currencyId = (parameter as? PostParameterInputPrice)?.items
        ?.getOrNull(segmentSelectedIndex)?.id ?: return PostParameterValue.Empty
    // Text "1500" gives 1500L, while empty or non-numeric text gives Empty.
    val price = priceWithSegmentView?.getFilledPrice()?.toLongOrNull() ?: return PostParameterValue.Empty
    return PostParameterValue.PriceValue(price, currencyId)
  }

  private fun PostParameterInputPrice.getIndexOfSelectedIdInSegment(): Int {
    val selectedSegmentId = selectedValue.asPrice()?.currencyId ?: return 0
    // With item ids [10, 20] and a stored currency id of 20, the index is 1; an unknown id or a
    // missing price value gives 0.
    return items.find { it.id == selectedSegmentId }?.let(items::indexOf) ?: 0
  }
}
