/*
 * Extends LinearLayoutManager so a caller can run code each time RecyclerView finishes a layout
 * pass.
 */
package uz.avtoelon.search.presentation.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CustomLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    private var callback: (() -> Unit)? = null

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        callback?.invoke()
    }

    /**
     * Replaces any earlier callback; only one is held, and it cannot be cleared.
     */
    fun setOnLayoutCompletedCallback(callback: () -> Unit) {
        this.callback = callback
    }
}
