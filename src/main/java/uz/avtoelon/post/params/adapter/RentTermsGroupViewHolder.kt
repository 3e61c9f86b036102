package uz.avtoelon.post.params.adapter

private const val DEFAULT_PREPAY_VALUE = 0
private const val FIRST_POSITION = 0
/**
 * Indices 0 to 2 cover the COUNT_RENT_TERMS_BLOCKS blocks.
 */
private const val FIRST_ELEMENT_INDEX = 0
private const val SECOND_ELEMENT_INDEX = 1
private const val THIRD_ELEMENT_INDEX = 2
private const val COUNT_RENT_TERMS_BLOCKS = 3
