/*
 * RecyclerView helpers: one turns off view pooling for chosen view types, the other hides the
 * keyboard when the user drags the list.
 */
package kz.albevo.kolesadesign.utils

import androidx.recyclerview.widget.RecyclerView
import kz.albevo.sdk.util.extension.view.hideKeyboard

/**
 * Отключает переиспользование view для указанных viewType.
 */
fun RecyclerView.disableRecycling(vararg viewType: Int) {
    for (i in viewType) {
        // With a maximum of 0, views of this type are never kept in the pool.
        recycledViewPool.setMaxRecycledViews(i, 0)
    }
}


/** Скрывает клавиатуру, когда пользователь начинает скроллить список.
 */
fun RecyclerView.hideKeyboardOnScroll() {
    // 1 matches RecyclerView.SCROLL_STATE_DRAGGING, so the keyboard hides only on a touch drag,
    // not while settling after a fling.
    val stateDragging = 1
    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == stateDragging) {
                this@hideKeyboardOnScroll.hideKeyboard()
            }
        }
    })
}
