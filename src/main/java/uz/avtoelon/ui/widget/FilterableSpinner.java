/*
 * A spinner that, once its adapter holds at least 12 items, opens a dialog fragment on click
 * instead of the standard dropdown; smaller or missing adapters get the normal spinner popup. The
 * dialog is created lazily on the first such click, with the current adapter, this spinner as the
 * callback and the current selection. Later clicks reuse it and hand it the spinner's current
 * adapter. A pick in the dialog comes back through notifyItemClicked, which sets the selection.
 * setListAdapter has effect only after the dialog has been shown once, because before that there
 * is no fragment to receive it.
 */
package uz.avtoelon.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SpinnerAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import uz.avtoelon.ui.adapter.FilterableSpinnerAdapter;

public class FilterableSpinner extends AppCompatSpinner implements
        FilterableSpinnerCallback {

    private static final String DIALOG_TAG = "layout_filterable_spinner_dialog";
    /**
     * Threshold checked with >=, so an adapter of exactly 12 items already gets the dialog and one
     * of 11 gets the plain dropdown.
     */
    private static final int ITEMS_COUNT_FILTERABLE_MIN = 12;

    /**
     * Null until the first dialog show and kept afterwards, so the same fragment instance is added
     * again on later clicks.
     */
    private FilterableSpinnerFragment mDialogFragment;

    public FilterableSpinner(final Context context) {
        super(context);
    }

    public FilterableSpinner(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterableSpinner(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        final SpinnerAdapter adapter = getAdapter();
        if (adapter != null && adapter.getCount() >= ITEMS_COUNT_FILTERABLE_MIN) {
            // While the fragment is still attached, a repeat click is swallowed, so the same
            // fragment is never added twice.
            if (isFilterablePopupAdded()) {
                return true;
            }
            showDialog();
            return true;
        }
        return super.performClick();
    }

    public boolean isFilterablePopupAdded() {
        return mDialogFragment != null && mDialogFragment.isAdded();
    }

    public void setListAdapter(final FilterableSpinnerAdapter<IndexedValue> adapter) {
        if (mDialogFragment == null) {
            return;
        }

        mDialogFragment.setFilterableSpinnerAdapter(adapter);
    }

    @Override
    public void notifyItemClicked(final int index) {
        // Indexes outside the adapter's range are ignored and the selection stays as it was.
        if (index < 0 || index >= getAdapter().getCount()) {
            return;
        }
        // The false argument asks for no animation when the selection moves.
        setSelection(index, false);
    }

    private void showDialog() {
        // The context is cast to AppCompatActivity, so this spinner must be inflated in such an
        // activity or the cast fails. commitNow adds the fragment synchronously, so
        // isFilterablePopupAdded reports true as soon as showDialog returns.
        final FragmentTransaction transaction =
                ((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction();
        transaction.add(getDialogFragment(), DIALOG_TAG);
        transaction.commitNow();
    }

    private DialogFragment getDialogFragment() {
        final SpinnerAdapter adapter = getAdapter();
        if (mDialogFragment == null) {
            mDialogFragment = FilterableSpinnerFragment.newInstance(adapter, this,
                    getSelectedItemPosition());
        } else {
            // A reused fragment gets the current adapter but keeps the selection index it was
            // created with.
            mDialogFragment.updateAdapter(adapter);
        }
        return mDialogFragment;
    }

    public static class IndexedValue {

        final int index;
        final String value;

        IndexedValue(final int index, final String value) {
            this.index = index;
            this.value = value;
        }

        public int getIndex() {
            return index;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
