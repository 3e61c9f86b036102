/*
 * Clips a content child to a collapsed height and lets a click on a handle child animate the
 * content height between that collapsed height and its full measured height. Both children are
 * named by required XML attributes and looked up after inflation. onMeasure keeps the full height
 * current and hides the handle when the content already fits. A four-value state ignores clicks
 * while an animation runs, and the animation's end settles the state and notifies the optional
 * listener.
 */
package uz.avtoelon.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import uz.avtoelon.R;

public class ExpandableLinearLayout extends LinearLayout implements View.OnClickListener, Animation.AnimationListener
{
    private static final int DEFAULT_COLLAPSED_HEIGHT = 0;
    private static final int DEFAULT_ANIMATION_DURATION = 300;

    /**
     * Notified after an expand or collapse animation ends, with the handle and content views.
     */
    public static interface OnExpandListener
    {
        void onCollapsed(View handleView, View contentView);

        void onExpanded(View handleView, View contentView);
    }

    /**
     * STATE_COLLAPSING and STATE_EXPANDING mark a running animation; the other two are settled
     * states.
     */
    private static final int STATE_COLLAPSED = 0;
    private static final int STATE_COLLAPSING = 1;
    private static final int STATE_EXPANDED = 2;
    private static final int STATE_EXPANDING = 3;

    /**
     * Animates the content view's layout height linearly from a start to an end height; one
     * instance is reused, with setHeight called before each run.
     */
    private class ExpandAnimation extends Animation
    {
        private int mStartHeight;
        private int mDeltaHeight;

        public ExpandAnimation(int startHeight, int endHeight)
        {
            setHeight(startHeight, endHeight);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation)
        {
            ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();
            // Example: going from 100 to 400 gives a delta of 300, so at interpolated time 0.5 the
            // height is 100 + 150 = 250.
            layoutParams.height = (int) (mStartHeight + mDeltaHeight * interpolatedTime);

            mContentView.setLayoutParams(layoutParams);
        }

        protected void setHeight(int startHeight, int endHeight)
        {
            mStartHeight = startHeight;
            mDeltaHeight = endHeight - startHeight;
        }

        @Override
        public boolean willChangeBounds()
        {
            return true;
        }
    }

    private int mHandleId;
    private int mContentId;

    /**
     * Pixel height the content is clipped to when collapsed; defaults to 0.
     */
    private int mCollapsedHeight;
    private int mAnimationDuration;

    /**
     * Full content height, refreshed on every measure pass and used as the expanded target.
     */
    private int mContentHeight;

    private View mHandleView;
    private View mContentView;
    private ExpandAnimation mExpandAnimation;

    private int mState;
    private OnExpandListener mListener;

    public ExpandableLinearLayout(Context context)
    {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle)
    {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLinearLayout, defStyle, 0);
        mCollapsedHeight = attributes.getDimensionPixelSize(R.styleable.ExpandableLinearLayout_collapsedHeight, DEFAULT_COLLAPSED_HEIGHT);
        mAnimationDuration = attributes.getInteger(R.styleable.ExpandableLinearLayout_animationDuration, DEFAULT_ANIMATION_DURATION);

        // A resource id of 0 means the attribute was not set, so construction fails before any
        // child lookup.
        int handleId = attributes.getResourceId(R.styleable.ExpandableLinearLayout_handle, 0);
        if (handleId == 0)
        {
            throw new IllegalStateException("The handle attribute is required and must refer to a valid child.");
        }

        int contentId = attributes.getResourceId(R.styleable.ExpandableLinearLayout_content, 0);
        if (contentId == 0)
        {
            throw new IllegalStateException("The content attribute is required and must refer to a valid child.");
        }

        attributes.recycle();

        mHandleId = handleId;
        mContentId = contentId;

        mState = STATE_COLLAPSED;

        // The heights given here are replaced by setHeight on every click before the animation
        // runs.
        mExpandAnimation = new ExpandAnimation(mCollapsedHeight, mContentHeight);
        mExpandAnimation.setAnimationListener(this);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // Children exist only after inflation, so the lookups happen here rather than in init.
        mHandleView = findViewById(mHandleId);
        if (mHandleView == null)
        {
            throw new IllegalStateException("The handle attribute must refer to an existing child.");
        }

        mContentView = findViewById(mContentId);
        if (mContentView == null)
        {
            throw new IllegalStateException("The content attribute must refer to an existing child.");
        }

        setContentViewHeight(mCollapsedHeight);

        mHandleView.setOnClickListener(this);
    }

    private void setContentViewHeight(int height)
    {
        ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();
        layoutParams.height = height;
        mContentView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Measure the full content height; if it fits into the collapsed height, the handle is not needed
        mContentView.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
        mContentHeight = mContentView.getMeasuredHeight();

        // Example: with a collapsed height of 200 and content measuring 150, the handle is hidden
        // and the content height becomes 174; at 250 the handle stays visible and the current
        // height is left alone.
        if (mContentHeight < mCollapsedHeight)
        {
            mHandleView.setVisibility(View.GONE);
            setContentViewHeight(mContentHeight + 24);
        }
        else
        {
            mHandleView.setVisibility(View.VISIBLE);
        }

        // The parent is measured last so it sees the handle visibility and content height set
        // above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View view)
    {
        // Clicks during a running animation are ignored, so one run finishes before the next
        // starts.
        if (mState == STATE_COLLAPSING || mState == STATE_EXPANDING)
        {
            return;
        }

        if (mState == STATE_EXPANDED)
        {
            mState = STATE_COLLAPSING;
            mExpandAnimation.setHeight(mContentHeight, mCollapsedHeight);
        }
        else
        {
            mState = STATE_EXPANDING;
            mExpandAnimation.setHeight(mCollapsedHeight, mContentHeight);
        }
        // Duration is applied on each click, so setAnimationDuration takes effect on the next
        // toggle.
        mExpandAnimation.setDuration(mAnimationDuration);

        mContentView.startAnimation(mExpandAnimation);
    }

    private void triggerListener()
    {
        if (mListener != null)
        {
            // Only settled states notify; onAnimationEnd sets one just before calling this.
            if (mState == STATE_COLLAPSED)
            {
                mListener.onCollapsed(mHandleView, mContentView);
            }
            else if (mState == STATE_EXPANDED)
            {
                mListener.onExpanded(mHandleView, mContentView);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Only STATE_EXPANDING settles to expanded; any other state settles to collapsed.
        mState = mState == STATE_EXPANDING ? STATE_EXPANDED : STATE_COLLAPSED;
        triggerListener();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    public void setAnimationDuration(int duration)
    {
        mAnimationDuration = duration;
    }

    /**
     * Affects only later measure passes and toggles; the content height already set stays as is.
     */
    public void setCollapsedHeight(int height)
    {
        mCollapsedHeight = height;
    }

    public void setOnExpandListener(OnExpandListener listener)
    {
        mListener = listener;
    }
}
