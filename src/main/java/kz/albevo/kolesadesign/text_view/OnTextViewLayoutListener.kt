/*
 * Single-method callback that receives the LayoutedTextView it concerns.
 */
package kz.albevo.kolesadesign.text_view

interface OnTextViewLayoutListener {
    fun onTextViewLayouted(textView: LayoutedTextView)
}
