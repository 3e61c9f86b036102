/*
 * Binds one single-choice form parameter to a filterable spinner, keeps the chosen value's key as
 * the holder state and reports changes through the callback. On bind, the value labels come from
 * an ArrayAdapter cached weakly under the parameter name, or are rebuilt from a hardcoded
 * descriptor (fed with the parent parameter's selected keys) or from the parameter's own
 * descriptor. That adapter is wrapped so position 0 is a "nothing selected" row and every real
 * value sits one position later. Keys are mapped with the same offset of one when restoring and
 * saving. Rows whose values carry the group extra are shown but cannot be chosen, in the dropdown
 * and in the filterable list alike.
 */
package uz.avtoelon.post.params.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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

import uz.avtoelon.R;
import uz.avtoelon.post.domain.model.DependentParameter;
import uz.avtoelon.post.domain.model.DependentParameterKey;
import uz.avtoelon.post.params.model.HardcodedDescriptor;
import uz.avtoelon.post.params.model.HtmlValueTree;
import uz.avtoelon.ui.adapter.FilterableSpinnerAdapter;
import uz.avtoelon.ui.widget.FilterableSpinner;

public class SelectViewHolder extends AdvertPostViewHolder<String> implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private static final String TAG = Logger.makeLogTag("SelectViewHolder");

    /**
     * Extra key on an HtmlValue that marks it as a group row; isValueEnabled disables any value
     * whose extras hold a non-null entry under it.
     */
    public static final String GROUP_KEY = "val_group";

    final FilterableSpinner spinner;
    final ImageButton clearBtn;
    final ImageView mErrorImageView;
    final TextView mErrorTextView;

    /**
     * Optional; while null, selections send no next-button notifications.
     */
    private PostStepNextButtonVisibilityListener mNextButtonVisibilityListener;


    public SelectViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.layout_advert_post_select, parent, false));

        titleTextView = this.itemView.findViewById(R.id.layout_advert_post_select_title);
        spinner = this.itemView.findViewById(R.id.layout_advert_post_select_spinner);
        clearBtn = this.itemView.findViewById(R.id.layout_advert_post_select_btn_clear);
        mErrorImageView = itemView.findViewById(R.id.layout_advert_post_select_view_error);
        mErrorTextView = itemView.findViewById(R.id.layout_advert_post_select_text_view_error);

        spinner.setOnItemSelectedListener(this);
        clearBtn.setOnClickListener(this);

        // The drawable is wrapped before tinting so the colour state list applies across API
        // levels; the wrapped copy is set back on the button.
        Drawable d = DrawableCompat.wrap(clearBtn.getDrawable());
        ColorStateList colorStateList =
                parent.getResources().getColorStateList(R.color.search_clear_button_background);
        DrawableCompat.setTintList(d, colorStateList);
        clearBtn.setImageDrawable(d);
    }

    @Override
    protected void onBind() {
        titleTextView.setText(parameter.getFormLabel());

        mErrorTextView.setText(mErrorString);
        // A null error string hides the text; setUpErrorIcon applies the same rule to the icon.
        mErrorTextView.setVisibility(mErrorString == null ? View.GONE : View.VISIBLE);

        setUpErrorIcon();

        ArrayAdapter<String> spinnerAdapter;
        String parameterName = parameter.getName();
        Reference<ArrayAdapter<String>> adapterReference = mCallback.getAdapterReference(parameterName);
        // The cache holds only weak references, so a collected adapter falls through to a rebuild
        // and a new reference is stored below.
        if (adapterReference == null || (spinnerAdapter = adapterReference.get()) == null) {
            HardcodedDescriptor hardcodedDescriptor = mCallback.getHardcodedDescriptor(parameterName);
            if (hardcodedDescriptor != null) {
                List<String> items;
                // Root node with no value whose parent chain carries the parent parameter's
                // selected keys, or null if the parent has none.
                HtmlValueTree parameterTree = new HtmlValueTree(parameter.getId(), null,
                        htmlValueTreeForHardcodedDescriptor(hardcodedDescriptor.getParent()));
                HtmlValuesDescriptor generatedHtmlValues = hardcodedDescriptor.getDescriptor(parameterTree);
                if (generatedHtmlValues != null && generatedHtmlValues.getValues() != null) {
                    items = new ArrayList<>(generatedHtmlValues.getValues()
                    );
                } else {
                    items = new ArrayList<>();
                }

                // An empty list gets one empty label so the adapter is never empty; the check on
                // getItem(1) below then disables the spinner.
                if (items.size() == 0) {
                    items.add("");
                } else {
                    // The generated descriptor replaces the parameter's own only when it yields
                    // values, so the keys used for restoring and saving match these labels.
                    parameter.setHtmlValuesDescriptor(generatedHtmlValues);
                }

                spinnerAdapter = new ArrayAdapter<>(
                        spinner.getContext(),
                        R.layout.layout_search_select_spinner_item,
                        items);
            } else {
                List<String> values = parameter.getHtmlValuesDescriptor().getValues();
                if (values == null) {
                    spinnerAdapter = new ArrayAdapter<>(
                            spinner.getContext(),
                            R.layout.layout_search_select_spinner_item,
                            new String[]{""});
                } else {
                    spinnerAdapter = new ArrayAdapter<>(
                            spinner.getContext(),
                            R.layout.layout_search_select_spinner_item,
                            values);
                }
            }
            spinnerAdapter.setDropDownViewResource(R.layout.layout_select_dialog_singlechoice);
            mCallback.putAdapterReference(parameterName, new WeakReference<>(spinnerAdapter));
        }

        NothingSelectedSpinnerAdapter adapter = new NothingSelectedSpinnerAdapter(spinnerAdapter,
                R.layout.layout_advert_post_select_nothing_selected, spinner.getContext());

        spinner.setAdapter(adapter);

        spinner.setListAdapter(new NonMultipleSelectableListAdapter(itemView.getContext(),
                R.layout.layout_select_dialog_singlechoice) {
        });

        // The state holds a key, and the wrapper's offset of one turns its index into a spinner
        // position. A key that is not found gives -1 + 1 = 0, the placeholder row.
        if (state != null && parameter.getHtmlValuesDescriptor().getKeys() != null) {
            //noinspection SuspiciousMethodCalls
            int position = parameter.getHtmlValuesDescriptor().getKeys().indexOf(state) + 1;
            if (position >= 0 && position < adapter.getCount()) {
                spinner.setSelection(position);
            } else {
                Logger.e(TAG, "IndexOutOfBound in parameter: " + parameter.getName() +
                        " position: " + position + " adapterSize: " + spinnerAdapter.getCount() +
                        " state: " + state);
            }

        }

        // Item 1 is the first real value. The spinner is enabled only if it exists and is not the
        // empty padding label, e.g. values [""] give count 2 with an empty item, so it stays
        // disabled. With exactly one real value (count 2) it is selected automatically, which runs
        // onItemSelected and saves it.
        if (adapter.getCount() > 1 && !TextUtils.isEmpty(String.valueOf(adapter.getItem(1)))) {
            spinner.setEnabled(true);
            if (adapter.getCount() == 2) {
                spinner.setSelection(1, true);
            }
        } else {
            spinner.setEnabled(false);
        }

        // The clear button shows only when a real value is selected, not the placeholder.
        clearBtn.setVisibility(spinner.getSelectedItemPosition() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Selecting the placeholder goes through onItemSelected, which removes the state and hides
        // this button.
        spinner.setSelection(0, false);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String name = parameter.getName();
        // Position p maps to key p - 1; position 0, or a descriptor without keys, gives null.
        String selectedValue = (parameter.getHtmlValuesDescriptor().getKeys() != null &&
                position > 0) ?
                parameter.getHtmlValuesDescriptor().getKeys().get(position - 1) : null;
        boolean update = false;
        boolean save = false;

        // Moving to the placeholder clears a stored value. Reselecting the stored key changes
        // nothing, so neighbours are not updated again.
        if (state != null && position == 0) {
            update = true;
            clearBtn.setVisibility(View.GONE);
            removeState();
        } else if (position > 0 && (state == null || !state.equals(selectedValue))) {
            update = true;
            save = true;
            clearBtn.setVisibility(View.VISIBLE);
        }

        if (update) {
            if (save) {
                //noinspection unchecked
                saveState(selectedValue);
                mErrorTextView.setVisibility(View.GONE);
                mErrorImageView.setVisibility(View.GONE);
            }
            // Runs after saving or removing the state, so dependent parameters see the new value.
            mCallback.updateNeighbourDescriptor(name);
        }

        // Called on every selection, even unchanged ones, so the next button tracks whether a key
        // is chosen.
        changeVisibilityNextButton(selectedValue);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Ничего не изменилось
    }

    @Override
    public boolean recycle() {
        // The holder refuses recycling while the spinner's filterable popup is attached; otherwise
        // the base class decides.
        return !spinner.isFilterablePopupAdded() && super.recycle();
    }

    /**
     * Builds a chain from the parent parameter's selected keys: each key becomes a node whose
     * parent is the previous one, so for keys [a, b] the result is b -> a. It returns null if
     * there is no hardcoded parent, if the parent's state is not a DependentParameter, or if its
     * key list is null or empty.
     */
    private HtmlValueTree htmlValueTreeForHardcodedDescriptor(HardcodedDescriptor hardcodedParent) {
        if (hardcodedParent == null) return null;

        Object parentState = getNeighbourState(hardcodedParent.getParameterName());
        if (parentState instanceof DependentParameter) {
            List<DependentParameterKey> parameterKeys = ((DependentParameter) parentState).getSelectedKeys();
            if (parameterKeys == null) return null;

            HtmlValueTree tree = null;
            for (DependentParameterKey parameterKey : parameterKeys) {
                HtmlValue value = new HtmlValue(parameterKey.getParameterKey(), null, null, null, null, null, null);
                tree = new HtmlValueTree(parameterKey.getParameterId(), value, tree);
            }
            return tree;
        }
        return null;
    }

    /**
     * Takes a spinner position: 0 is never enabled, and position p checks value p - 1, which is
     * disabled only when its extras hold the group key. Positions outside the value list, or a
     * missing parameter, count as enabled.
     */
    private boolean isValueEnabled(int position) {
        boolean enabled;
        if (parameter != null) {
            int parameterIndex = position - 1;
            if (parameterIndex >= 0 && parameterIndex < parameter.getHtmlValues().size()) {
                HtmlValue value = parameter.getHtmlValues().get(parameterIndex);
                enabled = !(value.hasExtra() && value.getExtra().get(GROUP_KEY) != null);
            } else {
                enabled = true;
            }
        } else {
            enabled = true;
        }
        return position != 0 && enabled;
    }

    /**
     * Inflates resource and shows hint in it; the layout's root must be a TextView, otherwise the
     * cast failure is rethrown as IllegalStateException.
     */
    private View createNonSelectableView(LayoutInflater inflater, String hint, ViewGroup parent, int resource) {
        View view;
        TextView text;

        view = inflater.inflate(resource, parent, false);
        try {
            text = (TextView) view;

            text.setText(hint);
        } catch (ClassCastException e) {
            throw new IllegalStateException("ArrayAdapter requires the resource ID to be a TextView", e);
        }

        return view;
    }

    private void setUpErrorIcon() {
        if (mErrorString == null) {
            mErrorImageView.setVisibility(View.GONE);
        } else {
            mErrorImageView.setImageDrawable(getDrawableErrorIcon());
            mErrorImageView.setVisibility(View.VISIBLE);
        }
    }

    private void changeVisibilityNextButton(String value) {
        if (mNextButtonVisibilityListener == null) return;

        if (value == null) {
            mNextButtonVisibilityListener.onHideNextButton();
        } else {
            mNextButtonVisibilityListener.onShowNextButton();
        }
    }

    public void setNextButtonVisibilityListener(PostStepNextButtonVisibilityListener listener) {
        mNextButtonVisibilityListener = listener;
    }


    /**
     * Wraps another adapter and puts an extra row at position 0, so wrapped index i appears at
     * position i + EXTRA. Position 0 uses its own layouts and is never enabled.
     */
    public class NothingSelectedSpinnerAdapter implements SpinnerAdapter, ListAdapter {

        protected static final int EXTRA = 1;

        protected SpinnerAdapter adapter;
        protected Context context;
        protected int nothingSelectedLayout;
        protected int nothingSelectedDropdownLayout;
        protected LayoutInflater layoutInflater;

        /**
         * Use this constructor to have NO 'Select One...' item, instead use
         * the standard prompt or nothing at all.
         *
         * @param spinnerAdapter   wrapped Adapter.
         * @param nothingSelectedLayout layout for nothing selected, perhaps you want text grayed out like a regular spinner.
         * @param context
         */
        public NothingSelectedSpinnerAdapter(SpinnerAdapter spinnerAdapter, int nothingSelectedLayout, Context context) {
            // -1 means no dropdown layout for row 0; getDropDownView then returns a blank View.
            this(spinnerAdapter, nothingSelectedLayout, -1, context);
        }

        /**
         * Use this constructor to Define your 'Select One...' layout as the first
         * row in the returned choices.
         * If you do this, you probably don't want a prompt on your spinner or it'll have two
         * 'Select' rows.
         *
         * @param spinnerAdapter           wrapped Adapter.
         * @param nothingSelectedLayout         layout for nothing selected, perhaps you want text grayed out like a regular spinner.
         * @param nothingSelectedDropdownLayout layout for the first row in the dropdown.
         * @param context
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
            }
            // Could re-use the convertView if possible, use setTag...
            if (isEnabled(position)) {
                // A fresh view is always requested (null convertView) because rows of different
                // layouts share one view type.
                return adapter.getView(position - EXTRA, null, parent);
            } else {
                // Disabled rows, such as group rows, are drawn from a separate layout with the
                // item's text.
                return createNonSelectableView(layoutInflater, getItem(position).toString(), parent, R.layout.layout_spinner_unselectable_dropdown_item);
            }
        }

        protected View getNothingSelectedView(ViewGroup parent) {
            return layoutInflater.inflate(nothingSelectedLayout, parent, false);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                return nothingSelectedDropdownLayout == -1 ?
                        new View(context) :
                        getNothingSelectedDropdownView(parent);
            }
            if (isEnabled(position)) {
                // Only a CheckedTextView is passed on for reuse, since a recycled row may be an
                // unselectable view while getViewTypeCount reports one type.
                return adapter.getDropDownView(position - EXTRA,
                        convertView instanceof CheckedTextView ? convertView : null,
                        parent);
            } else {
                    return createNonSelectableView(layoutInflater, getItem(position).toString(), parent, R.layout.layout_spinner_unselectable_dropdown_item);
            }
        }

        protected View getNothingSelectedDropdownView(ViewGroup parent) {
            return layoutInflater.inflate(nothingSelectedDropdownLayout, parent, false);
        }

        @Override
        public int getCount() {
            int count = adapter.getCount();
            // A wrapped adapter with no items gives 0 rather than a lone placeholder, e.g. 3
            // values give 4 rows, 0 values give 0.
            return count == 0 ? 0 : count + EXTRA;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? null : adapter.getItem(position - EXTRA);
        }

        @Override
        public long getItemId(int position) {
            // Row 0 gets id -1; every other row takes the wrapped item's id.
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

            /**
             * Delegates to the holder, so row 0 and group rows cannot be selected.
             */
            @Override
            public boolean isEnabled(int position) {
                return isValueEnabled(position);
            }

            @Override
            public int getItemViewType(int position) {
                return 0;
            }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        /**
         * False because row 0 is always disabled.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }
    }

    /**
     * List used by the spinner's filterable popup. Rows are disabled by the same rule as the
     * dropdown, and disabled rows are drawn with a plain platform list item.
     */
    private class NonMultipleSelectableListAdapter extends FilterableSpinnerAdapter<FilterableSpinner.IndexedValue> {

        public NonMultipleSelectableListAdapter(final Context context, final int layoutId) {
            super(context, layoutId);
        }

        @Override
        public boolean isEnabled(int index) {
            // The rule is applied to the index the item carries, not to its row in this list.
            return isValueEnabled(getItem(index).getIndex());
        }

        //Populate items with itemView
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return isEnabled(position) ?
                    super.getView(position, convertView instanceof CheckedTextView ? convertView : null, parent) :
                    createNonSelectableView(LayoutInflater.from(parent.getContext()), getItem(position).toString(), parent, android.R.layout.simple_list_item_1);
        }
    }

}
