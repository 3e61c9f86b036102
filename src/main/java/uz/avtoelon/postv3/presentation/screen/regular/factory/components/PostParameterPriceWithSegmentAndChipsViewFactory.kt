/*
 * Builds price input views (an amount field plus a currency segment) for price parameters, and
 * later reads the typed amount and the chosen currency back as a domain value. createView picks
 * one of two view classes by parameter type. It pre-fills the amount from a stored PriceValue and
 * selects the segment whose item id matches the stored currency id. The text and segment listeners
 * only tell viewChangedListener that the parameter changed. The current value is pulled afterwards
 * through getViewParameter, which must get a view built here for the same parameter type,
 * otherwise the casts fail and Empty comes back.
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
import uz.avtoelon.postv3.domain.model.parameter.PostParameterType
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.asPrice
import uz.avtoelon.postv3.presentation.mapper.PostParameterInputTypeMapper
import uz.avtoelon.postv3.presentation.screen.PostParameterViewChangedListener
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.price.PriceWithSegmentAndChipsView
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.price.PriceWithSegmentAndHintChipsView

/**
 * inputTypeMapper converts the domain Price input type into the view's input type;
 * spannableFactory is handed only to the plain chips view, not to the hint variant.
 */
class PostParameterPriceWithSegmentAndChipsViewFactory(
    private val inputTypeMapper: PostParameterInputTypeMapper,
    private val spannableFactory: PostParameterSpannableFactory
) {

    fun createView(
        context: Context,
        parameter: PostParameterInputPrice,
        viewChangedListener: PostParameterViewChangedListener
    ): View? {
        // Segment labels keep the order of parameter.items, so segment index i always stands for
        // items[i]; both read-back methods depend on this positional match.
        val segmentItems = parameter.items.map { SegmentViewItemData(it.title) }
        // Any parameter type other than the two price types yields no view, so callers must handle
        // null.
        return when (parameter.type) {
            PostParameterType.InputPrice -> getPriceWithSegmentAndChipsView(
                context, parameter, segmentItems, viewChangedListener
            )
            PostParameterType.InputPriceWithHint -> getPriceWithSegmentAndHintChipsView(
                context, parameter, segmentItems, viewChangedListener
            )
            else -> null
        }
    }

    /**
     * Dispatches on the same two types as createView; any other type reads back as Empty.
     */
    fun getViewParameter(view: View, parameter: PostParameter): PostParameterValue {
        return when (parameter.type) {
            PostParameterType.InputPrice -> {
                getChipsViewParameter(view, parameter)
            }
            PostParameterType.InputPriceWithHint -> {
                getHintChipsViewParameter(view, parameter)
            }
            else -> PostParameterValue.Empty
        }

    }

    /**
     * Example: items [id 1, id 2] with a stored currency id of 2 give index 1. If the stored value
     * yields no currency id, or that id matches no item, the first segment (0) is selected.
     */
    private fun getIndexOfSelectedIdInSegment(parameter: PostParameterInputPrice): Int {
        return parameter.selectedValue
            .asPrice()
            ?.currencyId
            ?.let { segmentId -> parameter.items.find { it.id == segmentId } }
            ?.let { segmentItem -> parameter.items.indexOf(segmentItem) }
            ?: 0
    }

    private fun getPriceWithSegmentAndChipsView(
        context: Context,
        parameter: PostParameterInputPrice,
        segments: List<SegmentViewItemData>,
        viewChangedListener: PostParameterViewChangedListener
    ): PriceWithSegmentAndChipsView {

        // A stored value that is not a PriceValue pre-fills empty text; a price of 15000 is shown
        // as "15000".
        val priceViewState = if (parameter.selectedValue is PostParameterValue.PriceValue) {
            (parameter.selectedValue as PostParameterValue.PriceValue).price.toString()
        } else {
            ""
        }

        return PriceWithSegmentAndChipsView(context).apply {
            setData(
                data = InputWithSegmentViewData(
                    title = parameter.title,
                    prefilledText = priceViewState,
                    hint = parameter.hint,
                    inputType = inputTypeMapper.map(PostParameterInputType.Price),
                    segmentViewData = SegmentViewData(segments, getIndexOfSelectedIdInSegment(parameter)),
                    maxSymbols = parameter.maxSymbols
                ),
                spannableFactory = spannableFactory,
                currencyItems = parameter.items
            )

            // Both callbacks pass the original parameter object rather than the new input, so the
            // receiver has to call getViewParameter to see what changed.
            setOnSegmentSelectListener {
                viewChangedListener.onParameterChanged(parameter)
            }

            setOnTextChangedListener {
                viewChangedListener.onParameterChanged(parameter)
            }
        }
    }

    private fun getPriceWithSegmentAndHintChipsView(
        context: Context,
        parameter: PostParameterInputPrice,
        segments: List<SegmentViewItemData>,
        viewChangedListener: PostParameterViewChangedListener
    ): PriceWithSegmentAndHintChipsView {

        val priceViewState = if (parameter.selectedValue is PostParameterValue.PriceValue) {
            (parameter.selectedValue as PostParameterValue.PriceValue).price.toString()
        } else {
            ""
        }

        // Same setup as the chips view, except that no spannableFactory is passed to this view
        // class.
        return PriceWithSegmentAndHintChipsView(context).apply {
            setData(
                data = InputWithSegmentViewData(
                    title = parameter.title,
                    prefilledText = priceViewState,
                    hint = parameter.hint,
                    inputType = inputTypeMapper.map(PostParameterInputType.Price),
                    segmentViewData = SegmentViewData(segments, getIndexOfSelectedIdInSegment(parameter)),
                    maxSymbols = parameter.maxSymbols
                ),
                currencyItems = parameter.items
            )

            setOnSegmentSelectListener {
                viewChangedListener.onParameterChanged(parameter)
            }

            setOnTextChangedListener {
                viewChangedListener.onParameterChanged(parameter)
            }
        }
    }

    private fun getChipsViewParameter(
        view: View,
        parameter: PostParameter
    ): PostParameterValue {
        // If the view is not a PriceWithSegmentAndChipsView, the index falls back to 0, but the
        // price lookup below also fails, so the result is Empty.
        val segmentIndex = (view as? PriceWithSegmentAndChipsView)?.selectedSegmentIndex ?: 0
        val parameterInputPrice = (parameter as? PostParameterInputPrice)
        // Example: segment 1 with text "250" gives PriceValue(250, items[1].id). Blank or
        // non-numeric text such as "2 500", a number too large for Long, or an index outside items
        // gives Empty.
        return parameterInputPrice?.items?.getOrNull(segmentIndex)?.let { segmentItem ->
            (view as? PriceWithSegmentAndChipsView)?.filledPrice?.toLongOrNull()?.let { price ->
                PostParameterValue.PriceValue(price, segmentItem.id)
            }
        } ?: PostParameterValue.Empty
    }

    private fun getHintChipsViewParameter(
        view: View,
        parameter: PostParameter
    ): PostParameterValue {
        // Mirrors getChipsViewParameter, but this view class exposes the index and the text
        // through getter methods instead of properties.
        val segmentIndex = (view as? PriceWithSegmentAndHintChipsView)?.getSelectedSegmentIndex() ?: 0
        val parameterInputPrice = (parameter as? PostParameterInputPrice)
        return parameterInputPrice?.items?.getOrNull(segmentIndex)?.let { segmentItem ->
            (view as? PriceWithSegmentAndHintChipsView)?.getFilledPrice()?.toLongOrNull()?.let { price ->
                PostParameterValue.PriceValue(price, segmentItem.id)
            }
        } ?: PostParameterValue.Empty
    }

}
