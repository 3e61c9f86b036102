package uz.avtoelon.postv3.presentation.screen.brand.adapter

/**
 * A valid span count is at least 1. This value stands for a single column.
 */
private const val TOTAL_SPAN_DEFAULT_VALUE = 1
/**
 * -1 can never be a valid span count, so it marks "no span count".
 */
private const val TOTAL_SPAN_EMPTY_VALUE = -1
