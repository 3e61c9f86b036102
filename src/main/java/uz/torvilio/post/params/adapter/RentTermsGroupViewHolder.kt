/*
 * File-private constants for a first position, a default prepay, and three rent-terms block
 * indices.
 */
package uz.torvilio.post.params.adapter

private const val FIRST_POSITION = 0
private const val DEFAULT_PREPAY_VALUE = 0

private const val COUNT_RENT_TERMS_BLOCKS = 3
private const val FIRST_ELEMENT_INDEX = 0
private const val SECOND_ELEMENT_INDEX = 1
private const val THIRD_ELEMENT_INDEX = 2
