package uz.torvilio.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import uz.torvilio.R;

/**
 * An expandable linear layout implementation which shows/hides the secondary
 * content with a {@link android.view.animation.Animation}.
 * <p>
 * It handles 2 {@link android.view.View}s:
 * <ul>
 * <li>The handle marks the view that you have to click to toggle the
 * visibility. This is required and has to refer to an existing child.</li>
 * <li>The content is the view that hide/show. This is required and has to
 * refer to an existing child.</li>
 * </ul>
 * The collapsed height of the content can be set as well.
 * </p>
 */
public class ExpandableLinearLayout extends LinearLayout implements View.OnClickListener, Animation.AnimationListener {

    /**
     * The default duration of the expand animation
     */
    private static final int DEFAULT_ANIMATION_DURATION = 300;
    /**
     * The default collapsed height in pixels
     */
    private static final int DEFAULT_COLLAPSED_HEIGHT = 0;
    /**
     * State which represents the expanded layout.
     */
    private static final int STATE_EXPANDED = 2;
    /**
     * State which represents the expanding layout.
     */
    private static final int STATE_EXPANDING = 3;
    /**
     * State which represents the collapsed layout.
     */
    private static final int STATE_COLLAPSED = 0;
    /**
     * State which represents the collapsing layout.
     */
    private static final int STATE_COLLAPSING = 1;
    /**
     * The collapsed height
     */
    private int mCollapsedHeight;
    /**
     * The handle id
     */
    private int mHandleId;
    /**
     * The content id
     */
    private int mContentId;
    /**
     * The animation duration.
     */
    private int mAnimationDuration;
    /**
     * The content height
     */
    private int mContentHeight;
    /**
     * The current state of the content layout.
     *
     * @see #STATE_COLLAPSED
     * @see #STATE_COLLAPSING
     * @see #STATE_EXPANDED
     * @see #STATE_EXPANDING
     */
    private int mState;
    /**
     * The handle view.
     */
    private View mHandleView;
    /**
     * The content view.
     */
    private View mContentView;
    /**
     * The expand listener to notify.
     */
    private OnExpandListener mListener;
    /**
     * The animation used to collapse/expand the layout.
     */
    private ExpandAnimation mExpandAnimation;

    /**
     * Constructs a new {@link ExpandableLinearLayout}.
     *
     * @param context the context
     */
    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    /**
     * Constructs a new {@link ExpandableLinearLayout}.
     *
     * @param context the context
     * @param attrs   the attributeSet
     */
    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Constructs a new {@link ExpandableLinearLayout}.
     *
     * @param context      the context
     * @param attrs        the attributeSet
     * @param defStyleAttr the defStyleAttr
     */
    public ExpandableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Initialize this view
     *
     * @param context      The Context object to handle resources with.
     * @param attrs        A collection of attributes, some of which may be populated from the inflated
     *                     resource.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource
     *                     that supplies default values for the view. Can be 0 to not look for defaults.
     * @throws IllegalStateException if the handle and content view are invalid or not set
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The numeric indices are positions in the generated R.styleable.ExpandableLinearLayout
        // array and must follow the order of the attributes declared there.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLinearLayout, defStyleAttr, 0);
        int collapsedHeight = attributes.getDimensionPixelSize(1, DEFAULT_COLLAPSED_HEIGHT);
        int animationDuration = attributes.getInteger(0, DEFAULT_ANIMATION_DURATION);
        int handleId = attributes.getResourceId(3, 0);
        // A resource id of 0 means the attribute was not set in the layout.
        if (handleId == 0) {
            throw new IllegalStateException(
                    "The handle attribute is required and must refer to a valid child.");
        }
        int contentId = attributes.getResourceId(2, 0);
        if (contentId == 0) {
            throw new IllegalStateException(
                    "The content attribute is required and must refer to a valid child.");
        }
        attributes.recycle();

        mAnimationDuration = animationDuration;
        mCollapsedHeight = collapsedHeight;
        mHandleId = handleId;
        mContentId = contentId;

        // Starts collapsed, which matches onFinishInflate setting the content to the collapsed
        // height.
        mState = STATE_COLLAPSED;
        // The animation reports its end back to this layout
        mExpandAnimation = new ExpandAnimation(mCollapsedHeight, mContentHeight);
        mExpandAnimation.setAnimationListener(this);
    }

    /**
     * Sets the expand listener.
     *
     * @param listener the listener to notify
     */
    public void setOnExpandListener(OnExpandListener listener) {
        mListener = listener;
    }

    /**
     * Sets the collapsed height.
     *
     * @param height the new collapsed height value
     */
    public void setCollapsedHeight(int height) {
        // Takes effect only at the next measure or toggle; the content view keeps its current
        // height until then.
        mCollapsedHeight = height;
    }

    /**
     * Sets the animation duration.
     *
     * @param duration the new duration
     */
    public void setAnimationDuration(int duration) {
        // Read on each click, so the new duration applies from the next toggle.
        mAnimationDuration = duration;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are looked up here rather than in init because they exist only after inflation.
        // A missing child throws.
        mHandleView = findViewById(mHandleId);
        if (mHandleView == null) {
            throw new IllegalStateException(
                    "The handle attribute must refer to an existing child.");
        }
        mContentView = findViewById(mContentId);
        if (mContentView == null) {
            throw new IllegalStateException(
                    "The content attribute must refer to an existing child.");
        }
        setContentViewHeight(mCollapsedHeight);
        mHandleView.setOnClickListener(this);
    }

    private void setContentViewHeight(int height) {
        ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();
        layoutParams.height = height;
        mContentView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A height spec of 0 is MeasureSpec.UNSPECIFIED, so the content reports its full natural
        // height whatever height it currently has.
        mContentView.measure(widthMeasureSpec, 0);
        mContentHeight = mContentView.getMeasuredHeight();
        // Content shorter than the collapsed height has nothing to reveal, so the handle is hidden
        // and the content gets its measured height plus 24 pixels. For example, collapsed 200 and
        // content 150 give a height of 174.
        if (mContentHeight < mCollapsedHeight) {
            mHandleView.setVisibility(GONE);
            setContentViewHeight(mContentHeight + 24);
        } else {
            mHandleView.setVisibility(VISIBLE);
        }
        // Runs after the handle and content adjustments so that this pass lays out with them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        // While a run is in progress its heights are never replaced, because any click is ignored
        // until the animation ends.
        if (mState == STATE_COLLAPSING || mState == STATE_EXPANDING) {
            // ignore toggling while animating
            return;
        } else if (mState == STATE_EXPANDED) {
            mState = STATE_COLLAPSING;
            // Uses the content height from the latest measure. For example, collapsed 100 and
            // content 400 give a delta of -300 when collapsing.
            mExpandAnimation.setHeight(mContentHeight, mCollapsedHeight);
        } else {
            mState = STATE_EXPANDING;
            mExpandAnimation.setHeight(mCollapsedHeight, mContentHeight);
        }
        mExpandAnimation.setDuration(mAnimationDuration);
        mContentView.startAnimation(mExpandAnimation);
    }

    /**
     * Trigger the listener
     */
    private void triggerListener() {
        // Fires only for settled states, and onAnimationEnd always leaves one.
        if (mListener != null) {
            if (mState == STATE_COLLAPSED) {
                mListener.onCollapsed(mHandleView, mContentView);
            } else if (mState == STATE_EXPANDED) {
                mListener.onExpanded(mHandleView, mContentView);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // onClick starts runs only in EXPANDING or COLLAPSING, so anything but EXPANDING ends
        // collapsed. The state is settled before the listener fires.
        mState = mState == STATE_EXPANDING ? STATE_EXPANDED : STATE_COLLAPSED;
        triggerListener();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * An listener which gets notified when the expandable layout has finished
     * it's expand or collapse animation.
     */
    public interface OnExpandListener {

        /**
         * Called when the content view has been collapsed.
         *
         * @param handleView  the handle view
         * @param contentView the content view
         */
        void onCollapsed(View handleView, View contentView);

        /**
         * Called when the content view has been expanded.
         *
         * @param handleView  the handle view
         * @param contentView the content view
         */
        void onExpanded(View handleView, View contentView);
    }

    /**
     * An animation that expands the views.
     */
    private class ExpandAnimation extends Animation {

        /**
         * The start height
         */
        private int mStartHeight;
        /**
         * The delta height
         */
        private int mDeltaHeight;

        /**
         * Constructs a new {@link ExpandAnimation}.
         *
         * @param startHeight the start height
         * @param endHeight   the end height
         */
        public ExpandAnimation(int startHeight, int endHeight) {
            setHeight(startHeight, endHeight);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();
            // Linear in interpolatedTime and truncated to an int: start 100, delta 300 and time
            // 0.5 give 250. The last frame leaves the content at a fixed pixel height.
            layoutParams.height = (int) (mStartHeight
                    + (mDeltaHeight * interpolatedTime));
            mContentView.setLayoutParams(layoutParams);
        }

        /**
         * Sets the heights the animation goes from and to.
         *
         * @param startHeight old height.
         * @param toHeight    new height.
         */
        protected void setHeight(int startHeight, int toHeight) {
            mStartHeight = startHeight;
            // Negative when collapsing.
            mDeltaHeight = toHeight - startHeight;
        }

        @Override
        public boolean willChangeBounds() {
            // Tells the framework that this animation changes the view's bounds, not only how it
            // is drawn.
            return true;
        }
    }
}
