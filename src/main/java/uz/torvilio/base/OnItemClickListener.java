/*
 * Callback for list item clicks, passing adapter, position, item and clicked view.
 */
package uz.torvilio.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener<T> {
    /**
     * callback for item view clicks
     */
    void onItemClicked(RecyclerView.Adapter adapter, int position, T object, View view);
}
