/*
 * Callback reporting a clicked item with its adapter, position and view.
 */
package uz.avtoelon.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener<T> {

    void onItemClicked(RecyclerView.Adapter adapter, int position, T item, View view);

}
