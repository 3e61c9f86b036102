/*
 * Spinner adapter that keeps every added item in one list and a filtered view of it in another.
 * add and clear change both lists, while getCount and getItem read only the filtered one. The
 * filter keeps items whose toString contains the query, ignoring case, and swaps in its result
 * list when it publishes.
 */
package uz.torvilio.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link ArrayAdapter} with ability to filter underlying data based on input
 * {@link CharSequence}.
 */
public class FilterableSpinnerAdapter<T> extends ArrayAdapter<T> implements Filterable {

    private Filter mFilter;
    /**
     * The full item list; it is locked because the framework runs performFiltering off the main
     * thread, where it copies this list.
     */
    private List<T> mOriginalData = new ArrayList<T>();
    /**
     * The items the spinner shows; publishResults replaces this list as a whole.
     */
    private List<T> mFilteredData = new ArrayList<T>();

    public FilterableSpinnerAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public void add(T c) {
        synchronized (mOriginalData) {
            mOriginalData.add(c);
        }
        // New items show up at once, even while a filter is active.
        mFilteredData.add(c);
    }

    @Override
    public int getCount() {
        return mFilteredData.size();
    }

    @Override
    public T getItem(int position) {
        if (position < 0 || position >= mFilteredData.size()) {
            throw new IllegalArgumentException(
                    "Argument position is out of mFilteredData's bounds. got: " + position + " max: "
                            + mFilteredData.size());
        }
        return mFilteredData.get(position);
    }

    @Override
    public void clear() {
        synchronized (mOriginalData) {
            mOriginalData.clear();
        }
        mFilteredData.clear();
    }

    @Override
    public Filter getFilter() {
        // A single filter instance, created on first use.
        if (mFilter == null) {
            mFilter = new SpinnerFilter();
        }
        return mFilter;
    }

    private class SpinnerFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The query is lowercased, so "Ba" becomes "ba" and matches both "Banana" and
            // "Cabbage"; an empty query matches every item.
            final String query = constraint.toString().toLowerCase();
            final FilterResults results = new FilterResults();
            final List<T> list;
            synchronized (mOriginalData) {
                // Copies the list under the lock so the loop below cannot see a concurrent add or
                // clear.
                list = new ArrayList<T>(mOriginalData);
            }

            final int count = list.size();
            final ArrayList<T> newValues = new ArrayList<T>(count);
            T t;
            for (int i = 0; i < count; i++) {
                t = list.get(i);
                final String valueText = t.toString().toLowerCase();

                if (valueText.contains(query.toLowerCase())) {
                    newValues.add(t);
                }
            }

            results.values = newValues;
            results.count = newValues.size();

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // results.values is the ArrayList built in performFiltering, which is why the
            // unchecked cast holds.
            mFilteredData = (ArrayList<T>) results.values;
            notifyDataSetChanged();
        }
    }
}
