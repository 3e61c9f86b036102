/*
 * Callback that receives the index of a tapped segment; it can be written as a lambda.
 */
package kz.albevo.kolesadesign.segment.post

fun interface OnPostSegmentSelectListener {
    fun onSegmentSelect(index: Int)
}
