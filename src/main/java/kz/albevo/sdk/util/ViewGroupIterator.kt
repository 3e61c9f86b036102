/*
 * Walks a ViewGroup's direct children in index order, handing out one child per computeNext call.
 */
package kz.albevo.sdk.util

import android.view.View
import android.view.ViewGroup
import kotlin.collections.AbstractIterator

private const val START_INDEX = 0

class ViewGroupIterator(private val viewGroup: ViewGroup) : AbstractIterator<View>() {

    /**
     * The count is read once at construction. Children added or removed later do not change how
     * far iteration goes.
     */
    private val count = viewGroup.childCount

    private var currentIndex = START_INDEX

    override fun computeNext() {
        if (currentIndex == count) return done()

        val view = viewGroup.getChildAt(currentIndex)
        setNext(view)

        currentIndex++
    }
}
