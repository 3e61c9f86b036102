/*
 * A spinner-like view that shows one item from a two-level data set of groups, each with children.
 * When clicked, it drops down a popup holding an ExpandableListView where the user picks a group
 * or a child. The client supplies an ExpandableSpinnerAdapter; AdapterWrapper presents it to the
 * list, receives the list's clicks and expand/collapse events, and forwards the client adapter's
 * data changes to the list. Every selection path ends in the package-private setSelection, which
 * swaps in the displayed child view, records the positions, expands that group in the popup,
 * notifies the OnItemSelectedListener and closes the popup. The selected and expanded positions
 * are shared by the outer view, the wrapper and the observer, and setAdapter must be called before
 * any public setSelection.
 */
package uz.torvilio.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.TintableBackgroundView;
import androidx.core.view.ViewCompat;

import uz.torvilio.R;

/**
 * The view holds at most one child, either the current item's view or a reused TextView; the
 * public addView overloads throw, so internal code swaps that child with removeAllViewsInLayout
 * and addViewInLayout.
 */
public class ExpandableSpinner extends ViewGroup implements TintableBackgroundView {

    /**
     * Used to indicate no selection. It should be same as {@link android.widget.Spinner#INVALID_POSITION}.
     */
    public static final int INVALID_POSITION = -1;

    /**
     * Fallback text size in sp, used only when the style gives no dimension at the index read into
     * mTextSize.
     */
    private static final int TEXT_SIZE_DEFAULT_SP = 14;

    /**
     * Pixel size for the reused TextView, resolved once in the constructor.
     */
    protected int mTextSize;
    /**
     * Padding for the reused TextView: either one value on all four sides or four separate values.
     */
    protected Rect mTextPadding = new Rect();
    protected boolean mTextAlLCaps;
    protected ColorStateList mTextColorStateList;

    protected OnItemSelectedListener mListener;

    protected DropdownPopup mPopup;
    protected AdapterWrapper mAdapterWrapper;
    protected ExpandableSpinnerAdapter mAdapter;

    /**
     * A group-only selection keeps mSelectedChildPos at INVALID_POSITION, and both are
     * INVALID_POSITION when nothing is selected.
     */
    int mSelectedGroupPos = INVALID_POSITION;
    int mSelectedChildPos = INVALID_POSITION;

    /**
     * Group currently expanded in the popup list, kept current by AdapterWrapper's expand and
     * collapse callbacks and read by onGroupClick.
     */
    int mExpandedGroupPos = INVALID_POSITION;

    private TextView mTextView;
    /**
     * Read through TintTypedArray in the constructor; only index 1, the popup background, is used.
     */
    private static final int[] TINT_ATTRS = {
            android.R.attr.background,
            android.R.attr.popupBackground
    };

    public ExpandableSpinner(Context context) {
        this(context, null);
    }

    public ExpandableSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.expandableSpinnerStyle);
    }

    /**
     * Reads text appearance, padding and popup background from the style in that order, then
     * builds the wrapper and the popup. The wrapper must exist before DropdownPopup, which
     * installs it as the list's adapter and click listener.
     */
    public ExpandableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.TextAppearance, defStyleAttr, 0);
        mTextAlLCaps = a.getBoolean(14, false);
        mTextColorStateList = a.getColorStateList(3);
        mTextSize = a.getDimensionPixelSize(0, -1);
        // A negative result means the style gave no size, so the 14 sp default is converted to
        // pixels with the display's scaling; at a scaled density of 2.0 it becomes 28 px.
        if (mTextSize < 0) {
            mTextSize = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_DEFAULT_SP, getResources().getDisplayMetrics());
        }
        a.recycle();

        final TypedArray b = context.obtainStyledAttributes(attrs, R.styleable.ExpandableSpinner, defStyleAttr, 0);
        final int padding = b.getDimensionPixelSize(0, -1);
        // A non-negative value at index 0 wins and is used on all sides, so 12 px gives Rect(12,
        // 12, 12, 12); otherwise each side is read separately and defaults to 0.
        if (padding >= 0) {
            mTextPadding.set(padding, padding, padding, padding);
        } else {
            // styleable indices of the left, top, right and bottom paddings
            final int[] drawableAttrs = {2, 4, 3, 1};
            final int[] paddings = new int[4];
            for (int i = 0; i < 4; i++) {
                paddings[i] = b.getDimensionPixelSize(drawableAttrs[i], 0);
            }
            mTextPadding.set(paddings[0], paddings[1], paddings[2], paddings[3]);
        }
        b.recycle();

        final TintTypedArray c = TintTypedArray.obtainStyledAttributes(context, attrs, TINT_ATTRS,
                defStyleAttr, 0);
        mAdapterWrapper = new AdapterWrapper();

        final PopupWindow popup = new PopupWindow(context, attrs, defStyleAttr);
        // mPopup must be assigned before setPopupBackgroundDrawable, which delegates to it.
        mPopup = new DropdownPopup(context, this, popup, mAdapterWrapper);
        if (c.hasValue(1)) {
            setPopupBackgroundDrawable(c.getDrawable(1));
        }
        c.recycle();
    }

    /**
     * The size is the padding plus the measured size of the single child, raised to the suggested
     * minimum and then fitted to the specs. For example, 8 px padding on every side around a 100
     * by 40 child gives 116 by 56 before resolution. Without a child only the padding counts.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();

        if (getChildCount() > 0) {
            View child = getChildAt(0);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width += child.getMeasuredWidth();
            height += child.getMeasuredHeight();
        }

        final int measuredWidth = Math.max(width, getSuggestedMinimumWidth());
        final int measuredHeight = Math.max(height, getSuggestedMinimumHeight());

        setMeasuredDimension(ViewCompat.resolveSizeAndState(measuredWidth, widthMeasureSpec, 0),
                ViewCompat.resolveSizeAndState(measuredHeight, heightMeasureSpec, 0));
    }

    /**
     * Places the single child at the top-left padding corner at its measured size, with no gravity
     * or centering.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        View child = getChildAt(0);
        if (null == child) {
            return;
        }

        final int left = getPaddingLeft();
        final int top = getPaddingTop();

        child.layout(left, top, left + child.getMeasuredWidth(),
                top + child.getMeasuredHeight());
    }

    /**
     * A click consumed by a registered click listener, where super returns true, does not open the
     * popup. Otherwise the popup opens only when an adapter is set, and the result tells whether
     * it was newly shown.
     */
    @Override
    public boolean performClick() {
        if (!super.performClick()) {
            if (null != mAdapter) {
                return mPopup.show();
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Sets an instance of {@link ExpandableSpinnerAdapter}. This is an expandable variation of
     * {@link android.widget.SpinnerAdapter}, which introduces an additional dimension for an
     * item position: "Group" and "Child" item positions.
     *
     * @param adapter Adapter to apply.
     */
    public void setAdapter(ExpandableSpinnerAdapter<?, ?> adapter) {
        // Passing the same adapter again returns early, so the observer is not registered twice.
        if (adapter == this.mAdapter) {
            return;
        }

        if (null != mAdapter) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }

        // Clears the previous adapter's item before the new adapter is installed; with a null
        // adapter the spinner stays empty.
        removeAllViews();

        this.mAdapter = adapter;
        // Tells the popup list, through the wrapper, that its data source changed, including a
        // switch to no adapter.
        mAdapterWrapper.notifyChanged();
        if (null != adapter) {
            // One observer is created lazily and reused for every adapter, so the unregister call
            // above detaches exactly what was registered.
            if (null == mDataSetObserver) {
                mDataSetObserver = new DataSetObserver() {

                    @Override
                    public void onChanged() {
                        setSelectionAvailable();
                        mAdapterWrapper.notifyChanged();
                    }

                    @Override
                    public void onInvalidated() {
                        // On invalidation the current positions are reapplied, so the displayed
                        // view is rebuilt from the new data. Positions no longer in range fall
                        // back to the first selectable item.
                        if (mSelectedGroupPos >= 0 && mSelectedGroupPos < mAdapter.getGroupCount()
                                && mSelectedChildPos < mAdapter.getChildrenCount(mSelectedGroupPos)) {
                            setSelection(mSelectedGroupPos, mSelectedChildPos, true);
                        } else {
                            setSelectionAvailable();
                        }
                        mAdapterWrapper.notifyInvalidated();
                    }
                };
            }
            mAdapter.registerDataSetObserver(mDataSetObserver);

            // Picks the first selectable group or child as the initial selection, which also
            // notifies the listener.
            setSelectionAvailable();
        }
    }

    /**
     * Set the selected position of the expandable spinner.
     * This is only available for the groups without selectable childs.
     *
     * @param position Position to be set as selected. Position can be "INVALID_POSITION"
     * @see #setSelection(int, int)
     */

    public void setGroupSelection(int position) {
        // INVALID_POSITION clears the displayed view and both positions and reports
        // onNothingSelected; this path does not need an adapter.
        if (INVALID_POSITION == position) {
            removeAllViews();
            mSelectedGroupPos = INVALID_POSITION;
            mSelectedChildPos = INVALID_POSITION;
            dispatchItemSelection(INVALID_POSITION, INVALID_POSITION);
            return;
        }
        // Any other position goes through the validating setSelection as a group-only selection.
        setSelection(position, INVALID_POSITION);
    }

    /**
     * Set the selected position of the expandable spinner.
     *
     * @param groupPosition Position of group to be set as selected
     * @param childPosition Position of child in group to be set as selected. If this is not allowed, one can pass
     *                      "INVALID_POSITION"
     * @throws java.lang.IllegalArgumentException if invalid group/childPosition
     * @throws java.lang.IllegalStateException    if adapter is null
     */
    public void setSelection(int groupPosition, int childPosition) {
        if (null == mAdapter) {
            throw new IllegalStateException("mAdapter is null, set it before calling setSelection");
        }
        // An empty adapter gets its own IllegalStateException for group 0; every other
        // out-of-range group, such as 3 when there are 3 groups, fails with
        // IllegalArgumentException below.
        if (0 == groupPosition && 0 == mAdapter.getGroupCount()) {
            throw new IllegalStateException("Cannot set group position because of empty list");
        }

        if (groupPosition < 0 || groupPosition >= mAdapter.getGroupCount()) {
            throw new IllegalArgumentException("Argument groupPosition is out of mAdapter's group " +
                    "bounds. got: " + groupPosition + " max: " + mAdapter.getGroupCount());
        }
        // Only the upper bound of childPosition is checked; any negative value is later treated as
        // a group selection, the same as INVALID_POSITION.
        if (childPosition >= mAdapter.getChildrenCount(groupPosition)) {
            throw new IllegalArgumentException("Argument childPosition is out of mAdapter's child " +
                    "bounds. got: " + childPosition + " max: "
                    + mAdapter.getChildrenCount(groupPosition));
        }

        // The group is passed as expanded, which affects the adapter's isGroupSelectable answer
        // and the group view it builds.
        setSelection(groupPosition, childPosition, true);
    }

    /**
     * Performs the selection without bounds checks, so callers must pass positions the adapter
     * accepts. A negative childPos selects the group itself, which the adapter must report as
     * selectable for the given expanded state, or IllegalArgumentException is thrown. A non-null
     * text from the adapter is shown in the shared TextView; a null text makes the adapter build a
     * full view instead.
     */
    void setSelection(int groupPos, int childPos, boolean isGroupExpanded) {
        if (childPos < 0) {
            if (!mAdapter.isGroupSelectable(groupPos, isGroupExpanded)) {
                throw new IllegalArgumentException("Group is not selectable. return true on Adapter.isGroupSelectable()");
            }
            final CharSequence charSequence = mAdapter.getGroupViewAsText(groupPos);
            if (null != charSequence) {
                if (null == mTextView) {
                    mTextView = makeTextView();
                }
                // The overridden addView methods throw, so the child is swapped with the in-layout
                // variants.
                removeAllViewsInLayout();
                addViewInLayout(mTextView, 0, generateDefaultLayoutParams());
                mTextView.setText(charSequence);
            } else {
                // convertView is always null here, so the adapter creates a fresh view on each
                // selection instead of recycling the displayed one.
                View itemView = mAdapter.getGroupView(groupPos, isGroupExpanded, null, this);
                if (null == itemView) {
                    throw new RuntimeException("ExpandableSpinnerAdapter.getGroupView()"
                            + " returned null");
                }
                // The adapter's own layout params are kept when present, so the item keeps its
                // size rules inside this view.
                LayoutParams lp = itemView.getLayoutParams();
                if (null == lp) {
                    lp = generateDefaultLayoutParams();
                }
                removeAllViewsInLayout();
                addViewInLayout(itemView, 0, lp);
                // The in-layout add does not request a layout by itself, so one is requested here
                // to measure the new child.
                requestLayout();
            }

        } else {
            // Mirrors the group branch without a selectability check; the child is shown as given.
            final CharSequence charSequence = mAdapter.getChildViewAsText(groupPos, childPos);
            if (null != charSequence) {
                if (null == mTextView) {
                    mTextView = makeTextView();
                }
                removeAllViewsInLayout();
                addViewInLayout(mTextView, 0, generateDefaultLayoutParams());
                mTextView.setText(charSequence);
            } else {
                View itemView = mAdapter.getChildView(groupPos, childPos, null, this);
                if (null == itemView) {
                    throw new RuntimeException("ExpandableSpinnerAdapter.getChildView()"
                            + " returned null");
                }
                LayoutParams lp = itemView.getLayoutParams();
                if (null == lp) {
                    lp = generateDefaultLayoutParams();
                }
                removeAllViewsInLayout();
                addViewInLayout(itemView, 0, lp);
                requestLayout();
            }
        }
        // Positions are stored only after the view was replaced, so an exception from the adapter
        // above leaves the stored positions unchanged.
        mSelectedGroupPos = groupPos;
        mSelectedChildPos = childPos;
        // Expanding the group in the popup list, when it was not already expanded, calls
        // AdapterWrapper.onGroupExpanded, which collapses the group expanded before.
        mPopup.expandGroup(groupPos);
        // The callback depends on whether the group is selectable while expanded: if so,
        // onAutoTruckCategoryItemSelected is used, even for a child selection; otherwise
        // onItemSelected is used.
        if (mAdapter.isGroupSelectable(groupPos, true)) {
            dispatchAutoTruckCategoryItemSelection(groupPos, childPos);
        } else {
            dispatchItemSelection(groupPos, childPos);
        }
        // Closing the popup here makes every selection, programmatic ones included, dismiss the
        // dropdown.
        mPopup.dismiss();
    }

    /**
     * @return Position of currently selected group.
     */
    public int getSelectedGroupPosition() {
        return mSelectedGroupPos;
    }

    /**
     * @return Position of currently selected child in group.
     */
    public int getSelectedChildPosition() {
        return mSelectedChildPos;
    }

    /**
     * Resets the selection and picks the first selectable item in group order; it requires a
     * non-null adapter. For each group it first asks whether the group itself is selectable, with
     * the expanded flag true only for group 0, and if not it selects that group's first selectable
     * child. For example, if group 0 is not selectable and its children 0 and 1 report false and
     * true, the result is group 0, child 1. If nothing qualifies, all three positions stay
     * INVALID_POSITION and no listener is called.
     */
    void setSelectionAvailable() {
        mSelectedChildPos = INVALID_POSITION;
        mSelectedGroupPos = INVALID_POSITION;
        mExpandedGroupPos = INVALID_POSITION;

        boolean isSelectionDefault = false;
        for (int groupPos = 0; groupPos < mAdapter.getGroupCount(); groupPos++) {
            if (mAdapter.isGroupSelectable(groupPos, groupPos == 0)) {
                setSelection(groupPos, INVALID_POSITION, groupPos == 0 ? true : false);
                break;
            }

            for (int childPos = 0; childPos < mAdapter.getChildrenCount(groupPos); childPos++) {
                if (mAdapter.isChildSelectable(groupPos, childPos)) {
                    setSelection(groupPos, childPos, false);
                    isSelectionDefault = true;
                    break;
                }
            }

            // The flag is needed because the inner break only leaves the child loop; it stops the
            // outer loop too.
            if (isSelectionDefault) {
                break;
            }
        }
    }

    /**
     * Builds the TextView for text items from the values resolved in the constructor; the size is
     * set in pixels because mTextSize already holds pixels.
     */
    private TextView makeTextView() {
        TextView textView = new AppCompatTextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        textView.setPadding(mTextPadding.left, mTextPadding.top, mTextPadding.right, mTextPadding.bottom);
        // setAllCaps exists from API level 14 on.
        if (Build.VERSION.SDK_INT >= 14) {
            textView.setAllCaps(mTextAlLCaps);
        }
        if (null != mTextColorStateList) {
            textView.setTextColor(mTextColorStateList);
        }
        return textView;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.mListener = listener;
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return mListener;
    }

    @Override
    public void addView(View child) {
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

    public void setPopupBackgroundDrawable(Drawable background) {
        mPopup.setBackgroundDrawable(background);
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
        mPopup.setContentWidth(width);
    }

    public void setPopupContentHeight(int height) {
        mPopup.setContentHeight(height);
    }

    public void setPopupAnimationStyle(int style) {
        mPopup.setAnimationStyle(style);
    }

    /**
     * Reports onNothingSelected only when both positions are -1; a group-only selection, with
     * child -1, still goes to onItemSelected.
     */
    void dispatchItemSelection(int groupPos, int childPos) {
        OnItemSelectedListener listener = mListener;
        if (null != listener) {
            if (groupPos == childPos && groupPos == -1) {
                listener.onNothingSelected(this);
            } else {
                listener.onItemSelected(this, groupPos, childPos);
            }
        }
    }

    /**
     * Here a group of -1 alone means nothing is selected, whatever the child position.
     */
    void dispatchAutoTruckCategoryItemSelection(int groupPos, int childPos) {
        OnItemSelectedListener listener = mListener;
        if (null != listener) {
            if (groupPos == -1) {
                listener.onNothingSelected(this);
            } else {
                listener.onAutoTruckCategoryItemSelected(this, groupPos, childPos);
            }
        }
    }

    /**
     * Owns the PopupWindow and the ExpandableListView inside it. Width and height are stored so
     * show() can apply them each time, while the content sizes are written straight into the
     * list's layout params.
     */
    static class DropdownPopup {
        Context mContext;

        ExpandableSpinner mAnchorView;

        ExpandableListView mListView;

        PopupWindow mPopup;

        int width;
        int height;

        int contentWidth;
        int contentHeight;

        DropdownPopup(Context context, final ExpandableSpinner anchorView, final PopupWindow popup,
                      final AdapterWrapper adapter) {
            mContext = context;
            mAnchorView = anchorView;
            mPopup = popup;

            width = WindowManager.LayoutParams.MATCH_PARENT;
            height = WindowManager.LayoutParams.WRAP_CONTENT;

            contentWidth = WindowManager.LayoutParams.MATCH_PARENT;
            contentHeight = WindowManager.LayoutParams.WRAP_CONTENT;

            popup.setFocusable(true);
            mPopup.setOutsideTouchable(true);
            mPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            mPopup.setWidth(width);
            mPopup.setHeight(height);

            mListView = new ExpandableListView(context);
            mListView.setLayoutParams(new ViewGroup.LayoutParams(contentWidth, contentHeight));
            // The wrapper serves as both data source and click handler, so list clicks lead to
            // setSelection.
            mListView.setOnGroupClickListener(adapter);
            mListView.setOnChildClickListener(adapter);
            mListView.setOverScrollMode(ExpandableListView.OVER_SCROLL_NEVER);
            mListView.setAdapter(adapter);
            mListView.setGroupIndicator(null);

            // A full-size blank view sits under the list in a FrameLayout, so a tap on any part of
            // the popup the list does not cover dismisses it.
            FrameLayout layout = new FrameLayout(context);
            View v = new View(context);
            v.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            layout.addView(v);
            layout.addView(mListView);
            mPopup.setContentView(layout);
        }

        void setContentBackgroundDrawable(Drawable background) {
            mListView.setBackgroundDrawable(background);
        }

        void setWidth(int width) {
            this.width = width;
            mPopup.setWidth(width);
        }

        void setHeight(int height) {
            this.height = height;
            mPopup.setHeight(height);
        }

        /**
         * Changes the list's existing layout params in place; no layout is requested, so the new
         * size applies when the list is next laid out.
         */
        void setContentWidth(int width) {
            contentWidth = width;
            mListView.getLayoutParams().width = width;
        }

        void setContentHeight(int height) {
            contentHeight = height;
            mListView.getLayoutParams().height = height;
        }

        void setAnimationStyle(int style) {
            mPopup.setAnimationStyle(style);
        }

        /**
         * If already showing, the popup is only repositioned and resized against the anchor and
         * false is returned; otherwise the stored size is applied and it opens below the spinner,
         * returning true.
         */
        boolean show() {
            if (mPopup.isShowing()) {
                mPopup.update(mAnchorView, width, height);
                return false;
            } else {
                mPopup.setWindowLayoutMode(width, height);
                mPopup.showAsDropDown(mAnchorView);
                return true;
            }
        }

        void dismiss() {
            mPopup.dismiss();
        }

        void expandGroup(int position) {
            mListView.expandGroup(position);
        }

        /**
         * Collapses the group expanded before and, 300 ms later, selects the newly expanded group
         * in the list, so it is brought into view after the collapse.
         */
        void collapseGroup(int current, final int next) {
            mListView.collapseGroup(current);
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.setSelectedGroup(next);
                }
            }, 300);
        }

        public void setBackgroundDrawable(Drawable drawable) {
            mPopup.setBackgroundDrawable(drawable);
        }

    }

    /**
     * Adapts the client's ExpandableSpinnerAdapter to the ExpandableListAdapter the popup list
     * needs and handles its clicks and expand events. getGroup and getChild return null because
     * the list is given views, ids and counts directly. getGroupCount returns 0 without an
     * adapter; the other methods delegate to mAdapter directly.
     */
    class AdapterWrapper implements ExpandableListAdapter, ExpandableListView.OnGroupClickListener,
            ExpandableListView.OnChildClickListener {

        /**
         * Holds the observers the ExpandableListView registers; the spinner passes its adapter's
         * changes to them through notifyChanged and notifyInvalidated.
         */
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
            return (null != mAdapter) ? mAdapter.getGroupCount() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mAdapter.getChildrenCount(groupPosition);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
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
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            return mAdapter.getGroupView(groupPosition, isExpanded, convertView, parent);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            // isLastChild is dropped because the client adapter's getChildView has no such
            // parameter.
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
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // mExpandedGroupPos tells whether the clicked group is the open one. An unselectable
            // group returns false, so the list does its normal expand or collapse; a selectable
            // one is selected and the click is consumed.
            boolean isExpanded = mExpandedGroupPos == groupPosition;
            if (!mAdapter.isGroupSelectable(groupPosition, isExpanded)) {
                return false;
            }

            setSelection(groupPosition, INVALID_POSITION);
            return true;
        }

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // Child clicks skip the public bounds checks and always count as handled.
            setSelection(groupPosition, childPosition, true);
            return true;
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            mPopup.collapseGroup(mExpandedGroupPos, groupPosition);
            mExpandedGroupPos = groupPosition;
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
            mExpandedGroupPos = -1;
        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return 0x8000000000000000L | ((groupId & 0x7FFFFFFF) << 32) | (childId & 0xFFFFFFFF);
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return (groupId & 0x7FFFFFFF) << 32;
        }

        /**
         * Called from the outer class's observer and setAdapter to pass adapter events on to the
         * list.
         */
        private void notifyInvalidated() {
            mObservable.notifyInvalidated();
        }

        private void notifyChanged() {
            mObservable.notifyChanged();
        }
    }

    /**
     * onAutoTruckCategoryItemSelected receives selections in groups the adapter calls selectable
     * when expanded, and onItemSelected receives the others. onNothingSelected follows a cleared
     * selection.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(ExpandableSpinner parent, int groupPosition, int childPosition);

        void onAutoTruckCategoryItemSelected(ExpandableSpinner parent, int groupPosition, int childPosition);

        void onNothingSelected(ExpandableSpinner parent);
    }

    /**
     * Client-side data source with its own observable. notifyDataSetChanged resets the spinner to
     * the first selectable item, while notifyDataSetInvalidated keeps the current positions when
     * they are still in range. By default ids are 0, groups are not selectable, children are
     * selectable and the text hooks return null, so the views from getGroupView and getChildView
     * are shown.
     */
    public static abstract class ExpandableSpinnerAdapter<G, C> {

        private final DataSetObservable mObservable = new DataSetObservable();

        public void registerDataSetObserver(DataSetObserver observer) {
            mObservable.registerObserver(observer);
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
            mObservable.unregisterObserver(observer);
        }

        public void notifyDataSetInvalidated() {
            mObservable.notifyInvalidated();
        }

        public void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }

        public abstract int getGroupCount();

        public abstract int getChildrenCount(int groupPosition);

        public abstract G getGroup(int groupPosition);

        public abstract C getChild(int groupPosition, int childPosition);

        protected long getGroupId(int groupPosition) {
            return 0;
        }

        protected long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        protected abstract View getGroupView(int groupPosition, boolean isExpanded,
                                             View convertView, ViewGroup parent);

        protected abstract View getChildView(int groupPosition, int childPosition,
                                             View convertView, ViewGroup parent);

        /**
         * Asked with the group's expanded state both on a popup click and when a group is
         * selected; only a true result allows a group-only selection.
         */
        protected boolean isGroupSelectable(int groupPosition, boolean isExpanded) {
            return false;
        }

        protected boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * A non-null result is shown in the spinner's own TextView instead of calling
         * getGroupView; getChildViewAsText works the same way for children.
         */
        protected CharSequence getGroupViewAsText(int groupPosition) {
            return null;
        }

        protected CharSequence getChildViewAsText(int groupPosition, int childPosition) {
            return null;
        }
    }

    /**
     * Created by setAdapter for the first non-null adapter and kept for later adapters.
     */
    private DataSetObserver mDataSetObserver;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Closing the popup here keeps it from staying on screen after the spinner leaves its
        // window.
        mPopup.dismiss();
    }

    @Override
    public void setSupportBackgroundTintList(ColorStateList tintList) {
    }

    @Override
    public ColorStateList getSupportBackgroundTintList() {
        return null;
    }

    @Override
    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
    }

    @Override
    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return null;
    }
}
