/*
 * Spinner that replaces its dropdown with a filterable dialog fragment once the adapter holds
 * enough items. The click path is performClick, then showDialog, then getDialogFragment: the
 * fragment is created once and given the adapter, this spinner as callback and the current
 * selection, and later shows only update its adapter. When the user picks an item, the fragment
 * calls notifyItemClicked, which moves the selection. The context must be an AppCompatActivity so
 * the fragment can be added.
 */
package uz.torvilio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SpinnerAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import uz.torvilio.ui.adapter.FilterableSpinnerAdapter;

/**
 * Спиннер с возможностью фильтрации.
 */

@SuppressWarnings("UnusedDeclaration")
public class FilterableSpinner extends AppCompatSpinner implements FilterableSpinnerCallback
{

    /**
     * Adapters with at least this many items get the filterable dialog; smaller ones keep the
     * standard dropdown.
     */
    private static final int ITEMS_COUNT_FILTERABLE_MIN = 12;
    private FilterableSpinnerFragment mDialogFragment;
    private static final String DIALOG_TAG = "layout_filterable_spinner_dialog";

    public FilterableSpinner(Context context)
    {
        super(context);
    }

    public FilterableSpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FilterableSpinner(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean performClick()
    {
        // Example: 12 items opens the dialog, while 11 falls through to super.performClick. With
        // 12 or more, true is returned even when the dialog is already showing, so nothing else
        // opens.
        SpinnerAdapter adapter = getAdapter();
        if (adapter != null && adapter.getCount() >= ITEMS_COUNT_FILTERABLE_MIN)
        {
            boolean filterablePopupAdded = isFilterablePopupAdded();
            if (!filterablePopupAdded)
            {
                showDialog();
            }
            return true;
        }
        return super.performClick();
    }

    public boolean isFilterablePopupAdded()
    {
        return mDialogFragment != null && mDialogFragment.isAdded();
    }

    /**
     * Has no effect until the dialog fragment has been created by a first click.
     */
    public void setListAdapter(FilterableSpinnerAdapter<IndexedValue> listAdapter)
    {
        if (mDialogFragment == null)
        {
            return;
        }
        mDialogFragment.setFilterableSpinnerAdapter(listAdapter);
    }

    private void showDialog()
    {
        // commitNow runs the transaction at once, so isFilterablePopupAdded is true as soon as
        // this returns, which stops a double tap from adding the fragment twice.
        FragmentTransaction ft = ((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction();
        DialogFragment filterableSpinnerFragment = getDialogFragment();
        ft.add(filterableSpinnerFragment, DIALOG_TAG);
        ft.commitNow();
    }

    private DialogFragment getDialogFragment()
    {
        SpinnerAdapter adapter = getAdapter();
        // The selection position is passed only when the fragment is first created; later shows
        // refresh only the adapter.
        if (mDialogFragment == null)
        {
            mDialogFragment = FilterableSpinnerFragment.newInstance(adapter, this, getSelectedItemPosition());
        }
        else
        {
            mDialogFragment.updateAdapter(adapter);
        }
        return mDialogFragment;
    }

    @Override
    public void notifyItemClicked(int position)
    {
        // Out-of-range positions, such as -1, are ignored. setSelection with animate false moves
        // straight to the item.
        if (position >= 0 && position < getAdapter().getCount())
        {
            setSelection(position, false);
        }
    }

    /**
     * A position-and-label pair; toString returns the label so adapters that call toString show
     * it.
     */
    public static class IndexedValue
    {
        final int index;
        final String value;

        IndexedValue(final int index, final String value)
        {
            this.index = index;
            this.value = value;
        }

        @Override
        public String toString()
        {
            return value;
        }

        public int getIndex()
        {
            return index;
        }

        public String getValue()
        {
            return value;
        }
    }
}
