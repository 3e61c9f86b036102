/*
 * Shows one chosen entry from two-level grouped data and lets the user pick another from a
 * dropdown whose groups expand to show their children. A client ExpandableSpinnerAdapter supplies
 * counts, views or texts, and selectability. AdapterWrapper exposes that adapter to the
 * ExpandableListView inside DropdownPopup and turns list clicks into setSelection calls.
 * setSelection replaces the spinner's single child with the chosen text or view, stores the group
 * and child positions, expands that group in the list, calls the listener and closes the popup.
 * Data-set events from the client adapter reach one DataSetObserver, which reselects and then
 * forwards the event to the wrapper's own observers, so setAdapter must come before setSelection.
 */
package uz.avtoelon.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.TintableBackgroundView;
import androidx.core.view.ViewCompat;

import uz.avtoelon.R;

/**
 * Holds at most one child, the displayed selection, measured and placed inside the padding;
 * children enter only through addViewInLayout in setSelection.
 */
public class ExpandableSpinner extends ViewGroup implements TintableBackgroundView {

    /**
     * Means no group, or, in the child slot, that the group itself is the selection.
     */
    public static final int INVALID_POSITION = -1;
    /**
     * Used when the style gives no text size; the constructor converts it to pixels.
     */
    private static final int TEXT_SIZE_DEFAULT_SP = 14;

    /**
     * Read through TintTypedArray in the constructor, which looks up only index 1,
     * popupBackground.
     */
    private static final int[] TINT_ATTRS = {
            android.R.attr.background,
            android.R.attr.popupBackground
    };
    protected OnItemSelectedListener mListener;
    protected Rect mTextPadding = new Rect();
    protected DropdownPopup mPopup;
    protected ExpandableSpinnerAdapter mAdapter;
    protected AdapterWrapper mAdapterWrapper;
    /**
     * Both stay INVALID_POSITION until something is selected; mSelectedChildPos stays
     * INVALID_POSITION while a whole group is the selection.
     */
    int mSelectedGroupPos = INVALID_POSITION;
    int mSelectedChildPos = INVALID_POSITION;
    /**
     * Group currently open in the popup list, kept by AdapterWrapper's expand and collapse
     * callbacks so that opening one group can collapse the previous one.
     */
    int mExpandedGroupPos = INVALID_POSITION;
    /**
     * Held in pixels, which is why makeTextView applies it with COMPLEX_UNIT_PX.
     */
    protected int mTextSize;
    protected boolean mTextAlLCaps;
    protected ColorStateList mTextColorStateList;
    /**
     * Created at the first non-null setAdapter and reused for every later adapter.
     */
    private DataSetObserver mDataSetObserver;
    /**
     * Created on the first text selection and reused for every later one.
     */
    private TextView mTextView;

    public ExpandableSpinner(Context context) {
        this(context, null);
    }

    public ExpandableSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.expandableSpinnerStyle);
    }

    public ExpandableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // style
        TypedArray appearanceArray = context.obtainStyledAttributes(attrs,
                androidx.appcompat.R.styleable.TextAppearance, defStyleAttr, 0);
        // Text appearance comes from the view attributes and defStyleAttr; textAllCaps defaults to
        // false and textColor may be null, in which case makeTextView keeps the TextView's own
        // color.
        mTextAlLCaps = appearanceArray.getBoolean(androidx.appcompat.R.styleable.TextAppearance_textAllCaps, false);
        mTextColorStateList = appearanceArray.getColorStateList(androidx.appcompat.R.styleable.TextAppearance_android_textColor);
        mTextSize = appearanceArray.getDimensionPixelSize(androidx.appcompat.R.styleable.TextAppearance_android_textSize, -1);
        // -1 means no size was given; 14 sp is then turned into pixels with the display metrics,
        // e.g. 28 px at a scaled density of 2.
        if (mTextSize < 0) mTextSize = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_DEFAULT_SP,
                        getResources().getDisplayMetrics());
        appearanceArray.recycle();

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ExpandableSpinner, defStyleAttr, 0);
        int textPadding = a.getDimensionPixelSize(R.styleable.ExpandableSpinner_textPadding, -1);
        // A textPadding of 0 or more sets all four sides; otherwise each side is read on its own
        // with 0 as default. Example: textPadding 8 gives (8,8,8,8); no textPadding and
        // textPaddingLeft 4 give (4,0,0,0).
        if (textPadding >= 0) {
            mTextPadding.set(textPadding, textPadding, textPadding, textPadding);
        } else {
            int textPaddingLeft = R.styleable.ExpandableSpinner_textPaddingLeft;
            int textPaddingTop = R.styleable.ExpandableSpinner_textPaddingTop;
            int textPaddingRight = R.styleable.ExpandableSpinner_textPaddingRight;
            int textPaddingBottom = R.styleable.ExpandableSpinner_textPaddingBottom;
            // The order left, top, right, bottom matches the Rect.set arguments below.
            int[] textPaddingAttrs = new int[]{textPaddingLeft, textPaddingTop, textPaddingRight, textPaddingBottom};
            int[] textPaddings = new int[textPaddingAttrs.length];
            for (int i = 0; i < textPaddings.length; i++)
                textPaddings[i] = a.getDimensionPixelSize(textPaddingAttrs[i], 0);
            mTextPadding.set(textPaddings[0], textPaddings[1], textPaddings[2], textPaddings[3]);
        }
        a.recycle();


        TintTypedArray tta = TintTypedArray.obtainStyledAttributes(context, attrs, TINT_ATTRS, defStyleAttr, 0);
        // The wrapper must exist before the popup, which hands it to its list view as adapter and
        // click listener.
        mAdapterWrapper = new AdapterWrapper();
        // The popup window is styled from the same attributes and default style as the spinner.
        PopupWindow popup = new PopupWindow(context, attrs, defStyleAttr);
        mPopup = new DropdownPopup(context, this, popup, mAdapterWrapper);
        // Index 1 is popupBackground; mPopup is assigned just above, which
        // setPopupBackgroundDrawable needs.
        if (tta.hasValue(1)) {
            this.setPopupBackgroundDrawable(tta.getDrawable(1));
        }
        tta.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is the padding plus the first child's size: padding 8 on all sides
        // around a 100x40 child gives 116x56, before the minimums and the parent's specs apply.
        int left = getPaddingLeft();
        int right = getPaddingRight();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();
        int width = left + right;
        int height = top + bottom;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            // measureChild takes this view's padding off the parent specs before measuring.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width += child.getMeasuredWidth();
            height += child.getMeasuredHeight();
        }
        int w = Math.max(width, getSuggestedMinimumWidth());
        int h = Math.max(height, getSuggestedMinimumHeight());
        // Child state 0 means the child's too-small flags are not merged into the result.
        setMeasuredDimension(ViewCompat.resolveSizeAndState(w, widthMeasureSpec, 0),
                ViewCompat.resolveSizeAndState(h, heightMeasureSpec, 0));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The child sits at the top-left padding corner at its measured size, with no gravity;
        // spare space stays to the right and bottom.
        View child = this.getChildAt(0);
        if (child == null) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }

    @Override
    public boolean performClick() {
        // A click listener that handles the click wins and the popup stays closed; with no adapter
        // there is nothing to list. The result is true only when the popup opens here, since
        // show() returns false for an already visible popup.
        if (super.performClick()) {
            return true;
        }
        if (mAdapter != null) {
            return mPopup.show();
        }
        return false;
    }

    /**
     * <p>Sets the data for the spinner.</p>
     *
     * @param adapter the adapter providing the grouped data
     * @see ExpandableSpinnerAdapter
     */
    public void setAdapter(ExpandableSpinnerAdapter<?, ?> adapter) {
        // The same instance, including null twice in a row, changes nothing.
        if (adapter == mAdapter) {
            return;
        }
        if (mAdapter != null) {
            // Unregister from the old adapter first so its later events no longer change this
            // spinner.
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        // Drops the view of the old selection; removeAllViews is not one of the blocked addView
        // overloads.
        removeAllViews();
        mAdapter = adapter;
        // Makes the popup list reload its counts from the new adapter, or see zero groups when it
        // is null.
        mAdapterWrapper.notifyChanged();
        if (adapter != null) {
            // One observer serves every adapter set later.
            if (mDataSetObserver == null) {
                mDataSetObserver = new DataSetObserver() {

                    @Override
                    public void onChanged() {
                        // Any data change drops the old selection and selects the first selectable
                        // entry again before the popup list is refreshed.
                        setSelectionAvailable();
                        mAdapterWrapper.notifyChanged();

                    }

                    @Override
                    public void onInvalidated() {
                        // Redraws the stored selection, or picks the first selectable item when it
                        // is no longer in range, before telling the popup list that the data is
                        // invalid.
                        if (mSelectedGroupPos >= 0 && mSelectedGroupPos < mAdapter.getGroupCount()
                                && mSelectedChildPos < mAdapter.getChildrenCount(mSelectedGroupPos)) {
                            // A group selection has child INVALID_POSITION, which is always below
                            // the count, so it passes whenever the group still exists; the group
                            // must still be selectable or setSelection throws.
                            setSelection(mSelectedGroupPos, mSelectedChildPos, true);
                        } else {
                            setSelectionAvailable();
                        }
                        mAdapterWrapper.notifyInvalidated();
                    }
                };
            }

            // Registering comes before the initial pick; setSelectionAvailable shows the first
            // selectable entry and calls the listener when it finds one.
            mAdapter.registerDataSetObserver(mDataSetObserver);
            setSelectionAvailable();
        }
    }

    /**
     * <p>Sets group's selection.</p>
     *
     * @param groupPosition group position
     * @see ExpandableSpinner#setSelection(int, int)
     */
    public void setGroupSelection(int groupPosition) {
        // Runs the checks of setSelection(int, int); the group must also report selectable, or the
        // inner setSelection throws IllegalArgumentException.
        setSelection(groupPosition, -1);
    }

    /**
     * Checks positions, then calls the unchecked setSelection; a negative childPosition is not
     * rejected and is treated as a group selection. Example with 2 groups and 3 children in group
     * 0: (0,2) passes, (0,3) and (2,0) throw IllegalArgumentException, and (0,0) on an empty
     * adapter throws IllegalStateException.
     */
    public void setSelection(int groupPosition, int childPosition) {
        if (mAdapter == null) {
            throw new IllegalStateException("mAdapter is null, set it before calling setSelection");
        }

        // Group 0 on an empty adapter is reported as a state error; any other group out of range
        // fails the next check.
        if (groupPosition == 0 && mAdapter.getGroupCount() == 0) {
            throw new IllegalStateException("Cannot set group position because of empty list");
        }

        if (groupPosition < 0 || groupPosition >= mAdapter.getGroupCount()) {
            throw new IllegalArgumentException("Argument groupPosition is out of mAdapter's group bounds. got: " + groupPosition + " max: " + mAdapter.getGroupCount());
        }

        if (childPosition >= mAdapter.getChildrenCount(groupPosition)) {
            throw new IllegalArgumentException("Argument childPosition is out of mAdapter's child bounds. got: " + childPosition + " max: " + mAdapter.getChildrenCount(groupPosition));
        }

        setSelection(groupPosition, childPosition, true);
    }

    /**
     * Selects without range checks, so callers must pass positions that exist, as onChildClick and
     * setSelectionAvailable do. The notify flag reaches isGroupSelectable and getGroupView only as
     * their isExpanded argument; the listener is called whatever its value. Text from
     * getGroupViewAsText or getChildViewAsText goes into the shared TextView; otherwise the
     * adapter's view, built with a null convertView each time, becomes the only child.
     */
    void setSelection(int groupPosition, int childPosition, boolean notify) {
        if (childPosition < 0) {
            // Only an adapter-approved group may be shown; onGroupClick and setSelectionAvailable
            // ask first, and other callers get this exception.
            if (!mAdapter.isGroupSelectable(groupPosition, notify)) {
                throw new IllegalArgumentException("Group is not selectable. return true on Adapter.isGroupSelectable()");
            }
            CharSequence text = this.mAdapter.getGroupViewAsText(groupPosition);
            if (text != null) {
                if (mTextView == null) mTextView = makeTextView();
                // The InLayout remove and add calls get past the addView overloads, which all
                // throw.
                removeAllViewsInLayout();
                LayoutParams lp = generateDefaultLayoutParams();
                addViewInLayout(mTextView, 0, lp);
                mTextView.setText(text);
            } else {
                View view = this.mAdapter.getGroupView(groupPosition, notify, null, this);
                if (view == null) throw new RuntimeException("ExpandableSpinnerAdapter.getGroupView() returned null");
                // The adapter's own layout params are kept; without them the ViewGroup
                // wrap-content defaults apply.
                LayoutParams lp = view.getLayoutParams();
                if (lp == null) {
                    lp = generateDefaultLayoutParams();
                }
                removeAllViewsInLayout();
                addViewInLayout(view, 0, lp);
                // Lets onMeasure and onLayout size and place the new child.
                requestLayout();
            }
        } else {

            // Same choice as for groups: text first, the adapter's child view when the text is
            // null.
            CharSequence text = this.mAdapter.getChildViewAsText(groupPosition, childPosition);
            if (text != null) {
                if (mTextView == null) mTextView = makeTextView();
                removeAllViewsInLayout();
                LayoutParams lp = generateDefaultLayoutParams();
                addViewInLayout(mTextView, 0, lp);
                mTextView.setText(text);
            } else {
                View view = this.mAdapter.getChildView(groupPosition, childPosition, null, this);
                if (view == null)
                    throw new RuntimeException("ExpandableSpinnerAdapter.getChildView() returned null");
                LayoutParams lp = view.getLayoutParams();
                if (lp == null) {
                    lp = generateDefaultLayoutParams();
                }
                removeAllViewsInLayout();
                addViewInLayout(view, 0, lp);
                requestLayout();
            }

        }
        // Positions are stored only after the display step, so an exception above leaves the
        // previous values.
        this.mSelectedGroupPos = groupPosition;
        this.mSelectedChildPos = childPosition;
        // Expanding a group that is not already open calls AdapterWrapper.onGroupExpanded, which
        // collapses the one opened before.
        mPopup.expandGroup(groupPosition);
        // The listener method depends on whether the group is selectable, asked with isExpanded
        // true: a selectable group reports both its own selection and its children's through
        // onAutoTruckCategoryItemSelected, and any other group reports through onItemSelected.
        if (mAdapter.isGroupSelectable(groupPosition, true)) {
            dispatchAutoTruckCategoryItemSelection(groupPosition, childPosition);
        } else {
            dispatchItemSelection(groupPosition, childPosition);
        }
        // Runs after every selection, including the one setAdapter makes while the popup is
        // hidden.
        mPopup.dismiss();
    }

    /**
     * Selects the first eligible entry in order: for each group the group itself if selectable,
     * else its first selectable child. With the default rules (groups not, children selectable),
     * group 0 empty and group 1 with two children give (1, 0). If nothing qualifies, the positions
     * stay INVALID_POSITION, the shown child stays, and no listener is called.
     */
    void setSelectionAvailable() {
        // Clearing mExpandedGroupPos too means the next expansion passes INVALID_POSITION to
        // collapseGroup.
        mSelectedChildPos = mSelectedGroupPos = mExpandedGroupPos = INVALID_POSITION;
        boolean isSelectionSet = false;
        for (int groupPos = 0; groupPos < mAdapter.getGroupCount(); groupPos++) {
            // Only group 0 is asked with isExpanded true, and the same flag goes on to
            // setSelection.
            if (mAdapter.isGroupSelectable(groupPos, groupPos == 0)) {
                setSelection(groupPos, INVALID_POSITION, groupPos == 0);
                isSelectionSet = true;
                break;
            }
            for (int childPos = 0; childPos < mAdapter.getChildrenCount(groupPos); childPos++) {
                if (mAdapter.isChildSelectable(groupPos, childPos)) {
                    setSelection(groupPos, childPos, false);
                    isSelectionSet = true;
                    break;
                }
            }
            // The inner break only leaves the child loop; this return ends the search.
            if (isSelectionSet) return;
        }
    }

    /**
     * Builds the TextView for text selections from the style values read in the constructor.
     */
    private TextView makeTextView() {
        AppCompatTextView textView = new AppCompatTextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        textView.setPadding(mTextPadding.left, mTextPadding.top, mTextPadding.right, mTextPadding.bottom);
        textView.setAllCaps(mTextAlLCaps);
        if (mTextColorStateList != null) {
            textView.setTextColor(mTextColorStateList);
        }
        return textView;
    }

    @Override
    public void addView(View child) {
        // All five addView overloads throw, so a layout file or other caller cannot add children.
        throw new UnsupportedOperationException("addView() is not supported in ExpandableSpinner");
    }

    @Override
    public void addView(View child, int index) {
        throw new UnsupportedOperationException("addView() is not supported in ExpandableSpinner");
    }

    @Override
    public void addView(View child, int width, int height) {
        throw new UnsupportedOperationException("addView() is not supported in ExpandableSpinner");
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        throw new UnsupportedOperationException("addView() is not supported in ExpandableSpinner");
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        throw new UnsupportedOperationException("addView() is not supported in ExpandableSpinner");
    }

    public void setPopupBackgroundDrawable(Drawable d) {
        // The popup setters forward to DropdownPopup, which keeps width and height for show().
        mPopup.setBackgroundDrawable(d);
    }

    public void setPopupContentBackgroundDrawable(Drawable background) {
        mPopup.setContentBackgroundDrawable(background);
    }

    public void setPopupWidth(int width) {
        mPopup.setWidth(width);
    }

    public void setPopupHeight(int height) {
        mPopup.setHeight(height);
    }

    public void setPopupContentWidth(int width) {
        // Content width and height change the list view's layout params in place.
        mPopup.setContentWidth(width);
    }

    public void setPopupContentHeight(int height) {
        mPopup.setContentHeight(height);
    }

    public void setPopupAnimationStyle(int animationStyle) {
        mPopup.setAnimationStyle(animationStyle);
    }

    void dispatchItemSelection(int group, int child) {
        if (mListener != null) {
            // Nothing is reported as selected only when both positions are INVALID_POSITION; a
            // group with an INVALID_POSITION child still counts as a selection.
            if (group == child && group == INVALID_POSITION)
                mListener.onNothingSelected(this);
            else mListener.onItemSelected(this, group, child);
        }
    }

    void dispatchAutoTruckCategoryItemSelection(int group, int child) {
        if (mListener == null) return;
        // Here a missing group alone means nothing is selected, whatever the child.
        if (group == INVALID_POSITION) mListener.onNothingSelected(this);
        else mListener.onAutoTruckCategoryItemSelected(this, group, child);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes the dropdown so it does not stay on screen after the spinner leaves its window.
        mPopup.dismiss();
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return this.mListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public int getSelectedChildPosition() {
        // INVALID_POSITION while a whole group is selected or nothing is.
        return mSelectedChildPos;
    }

    public int getSelectedGroupPosition() {
        return mSelectedGroupPos;
    }

    /**
     * Called from setSelection and setSelectionAvailable: onAutoTruckCategoryItemSelected when the
     * selection's group reports selectable, onItemSelected otherwise, and onNothingSelected only
     * when the dispatch methods get a group of INVALID_POSITION.
     */
    public interface OnItemSelectedListener {
        /**
         * <p>Callback when an item has been selected</p>
         * <p>
         * <p>For example, if group data and child data specified like this:
         * <br>Group #1
         * <br>--Child #1
         * <br>--Child #2
         * <br>--Child #3
         * <br>Group #2
         * <br>--Child #4
         * <br>--Child #5
         * <br>Then group and child position may be like this:
         * <br>Child #1 - group: 0, child: 0
         * <br>Child #2 - group: 0, child: 1
         * <br>Child #3 - group: 0, child: 2
         * <br>Child #4 - group: 1, child: 0
         * <br>Child #5 - group: 1, child: 1
         * </p>
         *
         * @param parent   parent view
         * @param group    group position
         * @param position child position
         */
        void onItemSelected(ExpandableSpinner parent, int group, int position);

        /**
         * <p>Callback when an item of a selectable group has been selected</p>
         *
         * @param parent   parent view
         * @param group    group position
         * @param position child position
         * @see ExpandableSpinner.OnItemSelectedListener
         */
        void onAutoTruckCategoryItemSelected(ExpandableSpinner parent, int group, int position);

        /**
         * <p>Callback when there is nothing selected on the spinner</p>
         *
         * @param parent parent view
         */
        void onNothingSelected(ExpandableSpinner parent);
    }

    /**
     * Client code extends this class; its DataSetObservable is what the spinner registers with, so
     * notifyDataSetChanged makes the spinner reselect its first eligible entry and
     * notifyDataSetInvalidated keeps a selection that still fits. Defaults: groups not selectable,
     * children selectable, all ids 0 and no text, so views are used.
     */
    public static abstract class ExpandableSpinnerAdapter<G, C> {

        private final DataSetObservable mObservable = new DataSetObservable();

        public abstract C getChild(int groupPosition, int childPosition);

        /**
         * @see ExpandableSpinnerAdapter#getGroupId(int)
         */
        protected long getChildId(int groupPosition, int childPosition) {
            // The default 0 gives every child the same id; the wrapper reports ids as not stable.
            return 0L;
        }

        /**
         * <p>Used to check whether the group itself can be selected</p>
         *
         * @param groupPosition group position
         * @param isExpanded    group expanded or not
         * @return true if group is selectable, false if unselectable
         */
        protected boolean isGroupSelectable(int groupPosition, boolean isExpanded) {
            // The isExpanded value depends on the caller: setSelection passes its notify flag or
            // true, setSelectionAvailable passes true only for group 0, and onGroupClick passes
            // whether the group is the one tracked as open.
            return false;
        }

        /**
         * <p>Used to check whether the child can be selected</p>
         *
         * @param groupPosition group position
         * @param childPosition child position
         * @return true if child is selectable, false if not
         */
        protected boolean isChildSelectable(int groupPosition, int childPosition) {
            // Asked both by the popup list through the wrapper and by setSelectionAvailable when
            // choosing the first child.
            return true;
        }

        public abstract int getChildrenCount(int groupPosition);

        public abstract G getGroup(int groupPosition);

        public abstract int getGroupCount();

        protected long getGroupId(int groupPosition) {
            return 0L;
        }

        public void registerDataSetObserver(DataSetObserver observer) {
            mObservable.registerObserver(observer);
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
            mObservable.unregisterObserver(observer);
        }

        public void notifyDataSetInvalidated() {
            // Reaches the spinner's onInvalidated, which keeps a selection that is still in range.
            mObservable.notifyInvalidated();
        }

        public void notifyDataSetChanged() {
            // Reaches the spinner's onChanged, which always replaces the current selection with
            // the first eligible entry.
            mObservable.notifyChanged();
        }

        /**
         * Called with a null convertView when building the spinner's own display, and with the
         * list's convertView from the popup.
         */
        protected abstract View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent);

        /**
         * <p>Text shown for the selected group; when null, getGroupView() is used instead</p>
         *
         * @param groupPosition group position
         * @return text to show, or null
         */
        protected CharSequence getGroupViewAsText(int groupPosition) {
            return null;
        }

        /**
         * Called with a null convertView for the spinner's display and with the list's convertView
         * from the popup.
         */
        protected abstract View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

        /**
         * <p>Text shown for the selected child; when null, getChildView() is used instead</p>
         *
         * @param groupPosition group position
         * @param childPosition child position
         * @return text to show, or null
         */
        protected CharSequence getChildViewAsText(int groupPosition, int childPosition) {
            return null;
        }
    }

    /**
     * Presents the client adapter to the popup's ExpandableListView and handles its clicks. It
     * keeps its own observers, registered by the list view, which the spinner notifies after
     * updating the selection.
     */
    class AdapterWrapper implements ExpandableListAdapter, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

        private final DataSetObservable mObservable = new DataSetObservable();

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mObservable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mObservable.unregisterObserver(observer);
        }

        @Override
        public int getGroupCount() {
            // The list view gets this wrapper in the DropdownPopup constructor, before any client
            // adapter is set, so this count reports 0 for a null mAdapter; the other methods
            // assume one is set.
            return mAdapter != null ? mAdapter.getGroupCount() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Data objects are not handed to the list; they stay with the client adapter.
            return null;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mAdapter.getChildrenCount(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return mAdapter.getGroupId(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return mAdapter.getChildId(groupPosition, childPosition);
        }

        @Override
        public boolean hasStableIds() {
            // With default ids all 0, the ids cannot serve as stable.
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            return mAdapter.getGroupView(groupPosition, isExpanded, convertView, parent);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // isLastChild is not passed on to the client adapter.
            return mAdapter.getChildView(groupPosition, childPosition, convertView, parent);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return mAdapter.isChildSelectable(groupPosition, childPosition);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public boolean isEmpty() {
            return getGroupCount() == 0;
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            // Collapses the group opened before, or INVALID_POSITION when none, so only one stays
            // open, then schedules the new group to be brought into view.
            mPopup.collapseGroup(mExpandedGroupPos, groupPosition);
            // Assigned after collapseGroup, since its onGroupCollapsed callback may set this field
            // to INVALID_POSITION.
            mExpandedGroupPos = groupPosition;
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
            // Any collapse clears the tracking, whichever group it was.
            mExpandedGroupPos = INVALID_POSITION;
        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            // Packs the low 31 bits of the group id into the upper half and sets the top bit to
            // mark a child. Group id 3 and child id 5 give 0x8000000300000005; with default ids
            // every child gets 0x8000000000000000.
            long outerShifted = ((groupId) & 0x7FFFFFFF) << 32;
            return 0x8000000000000000L | outerShifted | childId;
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            // The same packing without the top bit, so group ids differ from child ids: group id 3
            // gives 0x0000000300000000.
            return ((groupId) & 0x7FFFFFFF) << 32;
        }

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Open here means the group last recorded by onGroupExpanded.
            boolean isExpanded = mExpandedGroupPos == groupPosition;
            // Returning true consumes the click so the list does not toggle the group; false lets
            // the list expand or collapse it, which calls onGroupExpanded or onGroupCollapsed.
            if (mAdapter.isGroupSelectable(groupPosition, isExpanded)) {
                setSelection(groupPosition, -1);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // Positions come from the list itself, so the unchecked setSelection is used.
            setSelection(groupPosition, childPosition, true);
            return true;
        }

        private void notifyInvalidated() {
            // Called by the spinner's observer after it has settled the selection.
            mObservable.notifyInvalidated();
        }

        private void notifyChanged() {
            // Called from setAdapter and from the spinner's observer after reselecting.
            mObservable.notifyChanged();
        }

    }

    /**
     * Owns the PopupWindow and its ExpandableListView. Width and height are kept for show();
     * content width and height go into the list's layout params.
     */
    static class DropdownPopup {

        ExpandableListView mListView;
        PopupWindow mPopup;
        ExpandableSpinner mAnchorView;
        Context mContext;
        /**
         * Start as match parent for widths and wrap content for heights.
         */
        int width, height, contentWidth, contentHeight;

        DropdownPopup(Context context, ExpandableSpinner anchorView, PopupWindow popupWindow, AdapterWrapper adapter) {
            this.mContext = context;
            this.mAnchorView = anchorView;
            this.mPopup = popupWindow;
            this.width = LayoutParams.MATCH_PARENT;
            this.height = LayoutParams.WRAP_CONTENT;
            this.contentWidth = LayoutParams.MATCH_PARENT;
            this.contentHeight = LayoutParams.WRAP_CONTENT;
            // Focusable and outside-touchable make the popup take focus and be told of touches
            // outside its window; no input method is requested.
            this.mPopup.setFocusable(true);
            this.mPopup.setOutsideTouchable(true);
            this.mPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            this.mPopup.setWidth(width);
            this.mPopup.setHeight(height);

            mListView = new ExpandableListView(context);
            mListView.setLayoutParams(new LayoutParams(contentWidth, contentHeight));
            mListView.setOnGroupClickListener(adapter);
            mListView.setOnChildClickListener(adapter);
            mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mListView.setAdapter(adapter);
            // A null indicator removes the expand arrow next to each group.
            mListView.setGroupIndicator(null);
            // The transparent view is added first, so it lies under the list and fills the popup;
            // a tap beside the list lands on it and closes the popup.
            FrameLayout frameLayout = new FrameLayout(context);
            // Transparent View that is used to catch taps outside the ListView
            View transparentView = new View(context);
            transparentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            transparentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            frameLayout.addView(transparentView);
            frameLayout.addView(mListView);
            mPopup.setContentView(frameLayout);
        }

        void setContentBackgroundDrawable(Drawable background) {
            // Sets the list view's background, not the popup window's.
            mListView.setBackgroundDrawable(background);
        }

        void setWidth(int width) {
            this.width = width;
            this.mPopup.setWidth(width);
        }

        void setHeight(int height) {
            this.height = height;
            this.mPopup.setHeight(height);
        }

        void setContentWidth(int width) {
            this.contentWidth = width;
            // The params are changed in place and take effect at the list's next layout.
            mListView.getLayoutParams().width = width;
        }

        void setContentHeight(int height) {
            this.contentHeight = height;
            mListView.getLayoutParams().height = height;
        }

        void setAnimationStyle(int animationStyle) {
            this.mPopup.setAnimationStyle(animationStyle);
        }

        /**
         * Returns true only when the popup opens here; a popup already showing is updated at the
         * anchor with the stored size and false is returned.
         */
        boolean show() {
            if (mPopup.isShowing()) {
                mPopup.update(mAnchorView, width, height);
                return false;
            } else {
                // The stored width and height set the window layout mode before the popup opens
                // below the anchor.
                mPopup.setWindowLayoutMode(width, height);
                mPopup.showAsDropDown(mAnchorView);
                return true;
            }

        }

        void dismiss() {
            mPopup.dismiss();
        }

        public void setBackgroundDrawable(Drawable d) {
            mPopup.setBackgroundDrawable(d);
        }

        void expandGroup(final int expandedPosition) {
            mListView.expandGroup(expandedPosition);
        }

        /**
         * Collapses right away; setSelectedGroup for the new group runs 300 ms later through the
         * list view's message queue.
         */
        void collapseGroup(int collapsePosition, final int expandedPosition) {
            mListView.collapseGroup(collapsePosition);
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Makes the newly expanded group the list's selected position so it scrolls
                    // into view.
                    mListView.setSelectedGroup(expandedPosition);
                }
            }, 300);
        }

    }

    /**
     * The support tint interface has no effect here: tint and mode are dropped and both getters
     * return null.
     */
    @Override
    public void setSupportBackgroundTintList(@Nullable ColorStateList tint) {
    }

    @Nullable
    @Override
    public ColorStateList getSupportBackgroundTintList() {
        return null;
    }

    @Override
    public void setSupportBackgroundTintMode(@Nullable PorterDuff.Mode tintMode) {
    }

    @Nullable
    @Override
    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return null;
    }
}
