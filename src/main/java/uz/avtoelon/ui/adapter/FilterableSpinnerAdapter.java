/*
 * Keeps its own lists beside ArrayAdapter's. Each added item goes into an unfiltered master list
 * and into the shown list, and getCount and getItem read only the shown list. Filtering copies the
 * master list under a lock and keeps items whose toString contains the query, ignoring case. It
 * then swaps the result in as the shown list.
 */
package uz.avtoelon.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

public class FilterableSpinnerAdapter<T> extends ArrayAdapter<T> implements Filterable {

    private Filter mFilter;
    private List<T> mOriginalData = new ArrayList<>();
    private List<T> mFilteredData = new ArrayList<>();


    public FilterableSpinnerAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public void add(T object) {
        // The master list is locked because performFiltering reads it on the filter's worker
        // thread.
        synchronized (mOriginalData) {
            mOriginalData.add(object);
        }
        // An added item is shown at once, whatever filter was last applied.
        mFilteredData.add(object);
    }

    @Override
    public int getCount() {
        return mFilteredData.size();
    }

    @Override
    public T getItem(int i) {
        if (i < 0 || i >= mFilteredData.size()) {
            throw new IllegalArgumentException("Argument position is out of mFilteredData's bounds. got: " + i + " max: " + mFilteredData.size());
        }
        return mFilteredData.get(i);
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
        if (mFilter == null) {
            mFilter = new SpinnerFilter();
        }
        return mFilter;
    }


    private class SpinnerFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // The query is lower-cased so that matching ignores case. For example, the query "Ca"
            // keeps "Blue car" and drops "Bus".
            String query = charSequence.toString().toLowerCase();
            FilterResults results = new FilterResults();

            List<T> sourceList;
            synchronized (mOriginalData) {
                // The copy is taken under the lock so the scan below can run without holding it.
                sourceList = new ArrayList<>(mOriginalData);
            }
            List<T> filteredList = new ArrayList<>(sourceList.size());
            T oneObject;
            for (int i = 0; i < sourceList.size(); i++) {
                oneObject = sourceList.get(i);
                if (oneObject.toString().toLowerCase().contains(query.toLowerCase())) {
                    filteredList.add(oneObject);
                }
            }
            results.values = filteredList;
            results.count = filteredList.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // publishResults runs on the main thread, so the shown list is replaced only there.
            mFilteredData = (ArrayList<T>) filterResults.values;
            notifyDataSetChanged();
        }
    }
}
