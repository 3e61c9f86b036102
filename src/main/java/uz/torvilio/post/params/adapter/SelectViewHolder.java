/*
 * Shows one parameter as a dropdown of string values whose first row means "nothing selected",
 * with a clear button and an error icon and text. onBind reuses an ArrayAdapter cached weakly
 * through mCallback under the parameter name, or builds one from a hardcoded descriptor resolved
 * against a neighbouring parameter's selected keys, or from the parameter's own descriptor. It
 * then wraps that adapter so spinner position p stands for value and key index p - 1, and restores
 * the saved key. onItemSelected saves or removes the state, asks the callback to update
 * neighbouring descriptors and shows or hides the next button through an optional listener. Values
 * whose HtmlValue carries a group extra are drawn as rows that cannot be chosen.
 */
package uz.torvilio.post.params.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kz.albevo.sdk.api.models.HtmlValue;
import kz.albevo.sdk.api.models.HtmlValuesDescriptor;
import kz.albevo.sdk.api.models.Parameter;
import kz.albevo.sdk.util.Logger;

import uz.torvilio.R;
import uz.torvilio.post.domain.model.DependentParameter;
import uz.torvilio.post.domain.model.DependentParameterKey;
import uz.torvilio.post.params.model.HardcodedDescriptor;
import uz.torvilio.post.params.model.HtmlValueTree;
import uz.torvilio.ui.adapter.FilterableSpinnerAdapter;
import uz.torvilio.ui.widget.FilterableSpinner;

/**
 * Acts as the spinner's item-selected listener and the clear button's click listener; both are
 * registered in the constructor.
 */
public class SelectViewHolder extends AdvertPostViewHolder<String> implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private static final String TAG = Logger.makeLogTag("SelectViewHolder");

    /**
     * Holds two adapters: the NothingSelectedSpinnerAdapter for the closed view and dropdown, and
     * a separate list adapter for its filterable popup.
     */
    final FilterableSpinner spinner;
    final ImageButton clearBtn;
    final ImageView    mErrorImageView;
    final TextView     mErrorTextView;

    /**
     * Optional; while it is null, changeVisibilityNextButton does nothing.
     */
    private PostStepNextButtonVisibilityListener mNextButtonVisibilityListener;

    /**
     * Adapter for the filterable popup. A row is enabled according to the index its IndexedValue
     * carries rather than its row position in this list, and that index goes through the same
     * isValueEnabled check as spinner positions.
     */
    private class NonMultipleSelectableListAdapter extends FilterableSpinnerAdapter<FilterableSpinner.IndexedValue> {

        public NonMultipleSelectableListAdapter(Context context, int layoutResource) {
            super(context, layoutResource);
        }

        @Override
        public boolean isEnabled(int position) {
            return SelectViewHolder.this.isValueEnabled(getItem(position).getIndex());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (isEnabled(position)) {
                // Reuse a recycled view only if it is a CheckedTextView, because disabled rows are
                // inflated from simple_list_item_1 and must not be handed to super.getView.
                convertView = convertView instanceof CheckedTextView ? convertView : null;
                return super.getView(position, convertView, parent);
            } else {
                return SelectViewHolder.this.createNonSelectableView(LayoutInflater.from(parent.getContext()), getItem(position).toString(), parent, android.R.layout.simple_list_item_1);
            }
        }
    }

    /**
     * Shifts the wrapped adapter down by EXTRA rows so that position 0 is a placeholder. With 3
     * wrapped values, getCount is 4 and position 2 maps to wrapped position 1.
     */
    public class NothingSelectedSpinnerAdapter implements SpinnerAdapter, ListAdapter {

        protected static final int EXTRA = 1;
        /**
         * Spinner adapter.
         */
        protected SpinnerAdapter adapter;
        protected Context context;

        /**
         * Layout resource for creating the "nothing selected" view.
         */
        protected int nothingSelectedLayout;
        /**
         * Layout resource for creating the "nothing selected" dropdown view. -1 means not used
         */
        protected int nothingSelectedDropdownLayout;
        protected LayoutInflater layoutInflater;

        /**
         * Use this constructor to have no "nothing selected" row in the dropdown;
         * an empty view is shown there instead.
         *
         * @param spinnerAdapter         wrapped Adapter.
         * @param nothingSelectedLayout  layout for nothing selected, perhaps
         *                               you want text grayed out like the default?
         */
        public NothingSelectedSpinnerAdapter(SpinnerAdapter spinnerAdapter, int nothingSelectedLayout, Context context) {
            this(spinnerAdapter, nothingSelectedLayout, -1, context);
        }

        /**
         * Use this constructor to define a 'Select One...' layout for the
         * first row in the spinner.
         *
         * @param spinnerAdapter                  wrapped Adapter.
         * @param nothingSelectedLayout           layout for nothing selected, perhaps
         *                                        you want text grayed out like the
         *                                        default?
         * @param nothingSelectedDropdownLayout   layout for the dropdown 'nothing selected' in the dropdown.
         */
        public NothingSelectedSpinnerAdapter(SpinnerAdapter spinnerAdapter, int nothingSelectedLayout, int nothingSelectedDropdownLayout, Context context) {
            this.adapter = spinnerAdapter;
            this.context = context;
            this.nothingSelectedLayout = nothingSelectedLayout;
            this.nothingSelectedDropdownLayout = nothingSelectedDropdownLayout;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // This provides the View for the Selected Item in the Spinner, not
            // the dropdown (unless dropdownView is not set).
            if (position == 0) {
                return getNothingSelectedView(parent);
            } else if (isEnabled(position)) {
                // convertView is not passed on, so a recycled placeholder or non-selectable view
                // is never reused for a real value.
                return adapter.getView(position - EXTRA, null, parent);
            } else {
                return SelectViewHolder.this.createNonSelectableView(layoutInflater, getItem(position).toString(), parent, R.layout.layout_spinner_unselectable_dropdown_item);
            }
        }

        /**
         * View to show in Spinner with Nothing Selected Item. Override this method to do
         * something dynamic like show a random selection each time.
         */
        protected View getNothingSelectedView(ViewGroup parent) {
            View view = layoutInflater.inflate(nothingSelectedLayout, parent, false);
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // position gets decreased because the list displayed to the user does not have a
            // "nothing selected" entry
            if (position == 0) {
                // The -1 sentinel set by the three-argument constructor gives an empty View here,
                // so the dropdown shows no visible placeholder row; onBind uses that constructor.
                return nothingSelectedDropdownLayout == -1 ? new View(context) : getNothingSelectedDropdownView(parent);
            } else if (isEnabled(position)) {
                convertView = convertView instanceof CheckedTextView ? convertView : null;
                // With one view type, any earlier row may come back as convertView, so only
                // CheckedTextViews built by the wrapped adapter are reused.
                return adapter.getDropDownView(position - EXTRA, convertView, parent);
            } else {
                return SelectViewHolder.this.createNonSelectableView(layoutInflater, getItem(position).toString(), parent, R.layout.layout_spinner_unselectable_dropdown_item);
            }
        }

        /**
         * View to show in Dropdown with Nothing Selected Item. Override this method to
         * do something dynamic like show a random selection each time.
         */
        protected View getNothingSelectedDropdownView(ViewGroup parent) {
            return layoutInflater.inflate(nothingSelectedDropdownLayout, parent, false);
        }

        @Override
        public int getCount() {
            // An empty wrapped adapter gives 0 rather than 1, so an empty list shows no lone
            // placeholder.
            int count = adapter.getCount();
            // add a row for the 'nothing selected' item
            return count == 0 ? 0 : count + EXTRA;
        }

        @Override
        public Object getItem(int position) {
            // Position 0 has no item and returns null; callers such as onBind read from position 1
            // onward for real values.
            return position == 0 ? null : adapter.getItem(position - EXTRA);
        }

        @Override
        public long getItemId(int position) {
            // Position 0 gets id -1; every other id comes from the wrapped adapter at position -
            // EXTRA.
            return position >= EXTRA ? adapter.getItemId(position - EXTRA) : position - EXTRA;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public boolean isEnabled(int position) {
            // Passes the spinner position unchanged; isValueEnabled subtracts 1 itself and always
            // disables position 0.
            return SelectViewHolder.this.isValueEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Always false, since at least the placeholder row is disabled.
            return false;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }

    /**
     * Inflates the select layout, looks up its views, registers this holder as listener and tints
     * the clear button's icon.
     */
    public SelectViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(inflater.inflate(R.layout.layout_advert_post_select, container, false));
        titleTextView = (TextView) itemView.findViewById(R.id.layout_advert_post_select_title);
        spinner = (FilterableSpinner) itemView.findViewById(R.id.layout_advert_post_select_spinner);
        clearBtn = (ImageButton) itemView.findViewById(R.id.layout_advert_post_select_btn_clear);
        mErrorImageView = (ImageView) itemView.findViewById(R.id.layout_advert_post_select_view_error);
        mErrorTextView = (TextView) itemView.findViewById(R.id.layout_advert_post_select_text_view_error);

        spinner.setOnItemSelectedListener(this);
        clearBtn.setOnClickListener(this);

        // DrawableCompat.wrap returns a drawable that accepts a tint list on older platforms; it
        // is set back on the button so the tinted copy is shown.
        final Drawable drawable = DrawableCompat.wrap(clearBtn.getDrawable());

        DrawableCompat.setTintList(drawable, container.getResources().getColorStateList(R.color.search_clear_button_background));
        clearBtn.setImageDrawable(drawable);
    }

    @Override
    protected void onBind() {
        titleTextView.setText(parameter.getFormLabel());
        mErrorTextView.setText(mErrorString);
        setUpErrorIcon();
        final String parameterName = parameter.getName();
        // The adapter is cached by parameter name through a weak reference, so a rebind reuses it
        // only while something else still holds it; otherwise it is rebuilt below.
        Reference<ArrayAdapter<String>> adapterRef = mCallback.getAdapterReference(parameterName);

        ArrayAdapter<String> adapter = null;
        if (adapterRef == null || (adapter = adapterRef.get()) == null) {

            final HardcodedDescriptor hardcodedDescriptor = mCallback.getHardcodedDescriptor(parameterName);
            if (hardcodedDescriptor != null) {
                // Root node for this parameter with no value; its parent chain comes from the
                // neighbour's selected keys (see htmlValueTreeForHardcodedDescriptor).
                final HtmlValueTree valueTree = new HtmlValueTree(parameter.getId(), null, htmlValueTreeForHardcodedDescriptor(hardcodedDescriptor.getParent()));
                final HtmlValuesDescriptor htmlValuesDescriptor = hardcodedDescriptor.getDescriptor(valueTree);

                List<String> values;

                if (htmlValuesDescriptor != null && htmlValuesDescriptor.getValues() != null) {
                    // Copied so that adding the empty entry below cannot change the descriptor's
                    // own list.
                    values = new ArrayList<>((htmlValuesDescriptor.getValues()));
                } else {
                    values = new ArrayList<>();
                }

                // An empty list gets one "" entry, which makes the enable check below disable the
                // spinner. The resolved descriptor is stored on the parameter only when it has
                // values, so onItemSelected looks keys up in the matching descriptor.
                if (values.size() == 0) {
                    values.add("");
                } else
                    parameter.setHtmlValuesDescriptor(htmlValuesDescriptor);

                adapter = new ArrayAdapter<>(spinner.getContext(),
                                             R.layout.layout_search_select_spinner_item,
                                             values);
            } else {

                // Relies on the parameter already having a descriptor; only a null values list is
                // handled.
                List<String> values = parameter.getHtmlValuesDescriptor().getValues();

                if (values == null) {
                    // A single "" entry, as in the hardcoded branch, leaves the spinner disabled.
                    adapter = new ArrayAdapter<>(spinner.getContext(),
                                                 R.layout.layout_search_select_spinner_item,
                                                 new String[]{""});
                } else {
                    adapter = new ArrayAdapter<>(spinner.getContext(),
                                                 R.layout.layout_search_select_spinner_item,
                                                 values);
                }
            }

            adapter.setDropDownViewResource(R.layout.layout_select_dialog_singlechoice);
            // Only a weak reference is cached; while bound, the spinner's wrapper adapter keeps
            // the ArrayAdapter reachable.
            adapterRef = new WeakReference<>(adapter);
            mCallback.putAdapterReference(parameterName, adapterRef);
        }

        // A new wrapper is made on every bind around the cached or newly built adapter.
        final NothingSelectedSpinnerAdapter spinnerAdapter = new NothingSelectedSpinnerAdapter(adapter, R.layout.layout_advert_post_select_nothing_selected, spinner.getContext());
        spinner.setAdapter(spinnerAdapter);
        spinner.setListAdapter(new NonMultipleSelectableListAdapter(itemView.getContext(), R.layout.layout_select_dialog_singlechoice) {
        });

        if (state != null && parameter.getHtmlValuesDescriptor().getKeys() != null) {
            // Keys line up with values, so a key's index plus 1 is its spinner position. With keys
            // [a, b, c] and state "b" this gives 2; an unknown state gives -1 + 1 = 0, the
            // placeholder. So only a position at or past getCount, when there are more keys than
            // values, reaches the log.
            final int position = parameter.getHtmlValuesDescriptor().getKeys().indexOf(state) + 1;
            if (position >= 0 && position < spinnerAdapter.getCount()) {
                spinner.setSelection(position);
            } else
                Logger.e(TAG, "IndexOutOfBound in parameter: " + parameter.getName() + " position: " + position + " adapterSize: " + adapter.getCount() + " state: " + state);
        }

        // Enabled only when there is at least one real value and the first is not the "" entry
        // added for empty lists.
        if (spinnerAdapter.getCount() > 1 && !TextUtils.isEmpty(String.valueOf(spinnerAdapter.getItem(1)))) {
            spinner.setEnabled(true);
            // A count of 2 means exactly one real value; selecting it is reported to
            // onItemSelected like a user choice, which saves its key.
            if (spinnerAdapter.getCount() == 2) {
                // only one real value: select it automatically
                spinner.setSelection(1, true);
            }
        } else {
            spinner.setEnabled(false);
        }

        // Position 0 (placeholder) and -1 (no selection) both hide the clear button.
        clearBtn.setVisibility(spinner.getSelectedItemPosition() <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Selecting position 0 goes through onItemSelected, which removes any saved state and hides
     * the button.
     */
    @Override
    public void onClick(View v) {
        // reset select view
        spinner.setSelection(0, false);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        final String parameterName = parameter.getName();
        // Null both for the placeholder and when the descriptor has no keys; position p reads key
        // p - 1.
        final String selectedKey = parameter.getHtmlValuesDescriptor().getKeys() != null && position > 0
                                   ? parameter.getHtmlValuesDescriptor().getKeys().get(position - 1)
                                   : null;

        boolean isStateChanged = false;
        boolean isChanged      = false;
        // Three cases. Clearing an existing selection removes state but does not save. A new or
        // different key is saved and clears the error. Reselecting the same key, or position 0
        // with no state, changes nothing and does not notify neighbours.
        if (state != null && position == 0) { //mark that we should delete current selected value
            clearBtn.setVisibility(View.GONE);
            isChanged = true;
            removeState();
        } else if (position > 0 && (state == null || !state.equals(selectedKey))) {
            isStateChanged = true;
            isChanged = true;
            clearBtn.setVisibility(View.VISIBLE);
        }

        if (isChanged) {
            if (isStateChanged) {
                saveState(selectedKey);
                mErrorTextView.setText(null);
                mErrorImageView.setVisibility(View.GONE);
            }
            // Called for both clearing and changing, so parameters that depend on this one can
            // refresh their values.
            mCallback.updateNeighbourDescriptor(parameterName);
        }

        // Runs on every selection event, including unchanged ones, so the next button always
        // follows the current key.
        changeVisibilityNextButton(selectedKey);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // no-op
    }

    /**
     * Returns false without calling super.recycle while the filterable popup is added, so the
     * holder is not reused while the popup is open.
     */
    @Override
    public boolean recycle() {
        if (spinner.isFilterablePopupAdded()) {
            return false;
        }
        return super.recycle();
    }

    /**
     * Builds a chain from the neighbour's selected keys, each new node taking the previous one as
     * parent. Keys k1, k2 give node(k2) whose parent is node(k1). Returns null with no descriptor,
     * with null selected keys, or when the neighbour's state is not a DependentParameter.
     */
    private HtmlValueTree htmlValueTreeForHardcodedDescriptor(HardcodedDescriptor hardcodedDescriptor) {
        if (hardcodedDescriptor == null) {
            return null;
        }

        HtmlValueTree previous = null;
        final Object neighbourState = getNeighbourState(hardcodedDescriptor.getParameterName());

        if (neighbourState instanceof DependentParameter) {
            final List<DependentParameterKey> selectedKeys = ((DependentParameter) neighbourState).getSelectedKeys();
            if (selectedKeys == null) {
                return null;
            }

            for (DependentParameterKey key : selectedKeys) {
                final HtmlValue htmlValue = new HtmlValue(key.getParameterKey(), null, null, null, null, null, null);
                previous = new HtmlValueTree(key.getParameterId(), htmlValue, previous);
            }
        }

        return previous;
    }

    /**
     * A value whose extra map has a non-null entry under this key is a group header and cannot be
     * selected.
     */
    public static final String GROUP_KEY = "val_group";

    /**
     * Takes a spinner position and checks value position - 1 in parameter.getHtmlValues().
     * Position 3 checks value 2. Position 0 is always disabled; positions outside the values list,
     * or any non-zero position when parameter is null, are enabled.
     */
    private boolean isValueEnabled(int position) {
        final boolean hasGroup;
        if (parameter == null) {
            hasGroup = false;
        } else {
            int index = position - 1;
            if (index >= 0 && index < parameter.getHtmlValues().size()) {
                HtmlValue value = parameter.getHtmlValues().get(index);
                hasGroup = value.hasExtra() && value.getExtra().get(GROUP_KEY) != null;
            } else {
                hasGroup = false;
            }
        }

        return position != 0 && !hasGroup;
    }

    /**
     * The layout's root view must itself be a TextView; any other root is reported as an
     * IllegalStateException.
     */
    private View createNonSelectableView(final LayoutInflater inflater, final String value, final ViewGroup parent, final int layoutResource) {
        View view = inflater.inflate(layoutResource, parent, false);
        TextView text;
        try {
            text = (TextView) view;
        } catch (ClassCastException e) {
            throw new IllegalStateException("ArrayAdapter requires the resource ID to be a TextView", e);
        }
        text.setText(value);
        return view;
    }

    /**
     * The icon follows mErrorString: hidden when it is null, otherwise shown with the holder's
     * error drawable.
     */
    private void setUpErrorIcon() {
        if (mErrorString == null) {
            mErrorImageView.setVisibility(View.GONE);
            return;
        }
        mErrorImageView.setImageDrawable(getDrawableErrorIcon());
        mErrorImageView.setVisibility(View.VISIBLE);
    }

    public void setNextButtonVisibilityListener(PostStepNextButtonVisibilityListener nextButtonVisibilityListener) {
        mNextButtonVisibilityListener = nextButtonVisibilityListener;
    }

    /**
     * A null key, from the placeholder or missing keys, hides the next button; any real key shows
     * it.
     */
    private void changeVisibilityNextButton(String selectedKey) {
        if (mNextButtonVisibilityListener == null) {
            return;
        }
        if (selectedKey == null) {
            mNextButtonVisibilityListener.onHideNextButton();
        } else {
            mNextButtonVisibilityListener.onShowNextButton();
        }
    }

}
