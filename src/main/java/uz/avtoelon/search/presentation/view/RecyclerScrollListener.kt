/*
 * Scroll listener that calls the given callback on every onScrolled, ignoring dx and dy, so any
 * scroll in either direction triggers it.
 */
package uz.avtoelon.search.presentation.view

import androidx.recyclerview.widget.RecyclerView

class RecyclerScrollListener(val callback: () -> Unit) : RecyclerView.OnScrollListener() {
    
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        callback.invoke()
    }
}
