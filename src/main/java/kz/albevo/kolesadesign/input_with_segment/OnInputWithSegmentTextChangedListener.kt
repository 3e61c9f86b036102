/*
 * A fun interface, so a Kotlin lambda can receive each changed text string.
 */
package kz.albevo.kolesadesign.input_with_segment

fun interface OnInputWithSegmentTextChangedListener {
    fun onTextChanged(text: String)
}
