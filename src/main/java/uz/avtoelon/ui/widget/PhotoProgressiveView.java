package uz.avtoelon.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import uz.avtoelon.R;

/**
 * It is view, that customized {@link android.widget.FrameLayout}. {@link android.widget.FrameLayout}
 * in this case contains {@link android.widget.ImageView} and {@link android.widget.ProgressBar}
 * to simulate tasks that will download an image and display it to the user.
 * For accessing to ProgressBar. User can use setProgressHolder
 * (see example code from XML markup).
 * We just disallows tho show spinning by changing visibility attribute to VISIBLE/GONE.
 * For accessing to ImageView user can use getImageHolder.
 * User also can setImageResource/setImageDrawable after retrieving ImageView holder from us.
 * We does not interested, what user put in it.
 * <pre class="prettyprint">
 * &lt;uz.avtoelon.ui.widget.PhotoProgressiveView
 * android:id="@+id/photo_progressive"
 * android:layout_width="match_parent"
 * android:layout_height="wrap_content"
 * android:adjustViewBounds="true"
 * app:pp_scaleType="centerCrop"
 * app:pp_show_mouse="true"/&gt;
 *
 * final PhotoProgressiveView progressiveView = (PhotoProgressiveView) findViewById(R.id.photo_progressive);
 * progressiveView.getImageHolder().setImage...
 * progressiveView.showLoader();
 * progressiveView.getImageHolder().setVisibility(View.GONE); // hide previous image for a moment
 * </pre>
 */

public class PhotoProgressiveView extends FrameLayout
{
    /**
     * Child views are created in init(); this reference is replaced by setProgressHolder and may
     * be null only if null is passed there.
     */
    private ProgressBar mProgressHolder;
    private ImageView mImageHolder;

    public PhotoProgressiveView(Context context)
    {
        super(context);
        init(null, 0, ImageView.ScaleType.CENTER_CROP, false, false);
    }

    public PhotoProgressiveView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.PhotoProgressiveView, 0, 0
        );

        try
        {
            // Attributes are read by their position in R.styleable.PhotoProgressiveView, so
            // reordering the declared attributes changes which value lands in which variable.
            final Drawable stub = a.getDrawable(4);
            final int stubResId = a.getResourceId(4, 0);
            // The stored integer is used as an ordinal of ImageView.ScaleType.values(), so the XML
            // enum values must follow that declaration order; a value outside 0..values().length-1
            // throws ArrayIndexOutOfBoundsException.
            final ImageView.ScaleType scaleType =
                    ImageView.ScaleType.values()[a
                            .getInteger(3,
                                    6/*real index of CENTER_CROP*/)];
            final boolean showMouse = a.getBoolean(1,
                    false);
            final boolean adjustBounds = a
                    .getBoolean(0, false);
            init(stub, stubResId, scaleType, showMouse, adjustBounds);
        }
        finally
        {
            a.recycle();
        }
    }

    private void init(
            Drawable stub, int stubResId,
            ImageView.ScaleType imageScaleType,
            boolean showLoader,
            boolean adjustBounds
    )
    {
        // Fixed ids are set on both children, and on this view when a layout gave it no id of its
        // own.
        if (getId() == NO_ID)
            setId(R.id.layout_item_advert_photo_progressive_view);

        LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mImageHolder = new ImageView(getContext());
        mImageHolder.setLayoutParams(fl);
        if (stub != null)
            mImageHolder.setImageDrawable(stub);
        else
            mImageHolder.setImageResource(stubResId);
        mImageHolder.setScaleType(imageScaleType);
        mImageHolder.setId(R.id.layout_item_advert_photo_progressive_view_image);
        mImageHolder.setAdjustViewBounds(adjustBounds);
        // The image is added before the progress bar, so the FrameLayout draws the centred bar on
        // top of the image.
        addView(mImageHolder);

        fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fl.gravity = Gravity.CENTER;

        mProgressHolder = new ProgressBar(getContext());
        mProgressHolder.setIndeterminate(true);
        mProgressHolder.setLayoutParams(fl);
        // With showLoader false the bar is GONE, so it takes no space until showLoader() is
        // called.
        mProgressHolder.setVisibility(showLoader ? VISIBLE : GONE);
        mProgressHolder.setId(R.id.layout_item_advert_photo_progressive_view_loader);
        addView(mProgressHolder);
    }

    public ImageView getImageHolder()
    {
        return mImageHolder;
    }

    public void showLoader()
    {
        if (mProgressHolder != null)
            mProgressHolder.setVisibility(VISIBLE);
    }

    public void hideLoader()
    {
        if (mProgressHolder != null)
            mProgressHolder.setVisibility(GONE);
    }

    /**
     * Set progressbar from outer side
     */
    public void setProgressHolder(ProgressBar pb)
    {
        // Only the reference is swapped: pb is not added to this layout, and the built-in bar
        // stays a child. Later show/hide, colour and indeterminate calls act on pb, and passing
        // null turns them into no-ops.
        mProgressHolder = pb;
    }

    public void setProgressIndicatorColor(int color) {
        final Drawable drawable = getProgressDrawable();
        if (drawable != null) {
            // mutate() keeps the colour filter from reaching other drawables that share this
            // drawable's state.
            drawable.mutate();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void setProgressIndeterminate(boolean indeterminate) {
        if (mProgressHolder != null) {
            mProgressHolder.setIndeterminate(indeterminate);
        }
    }

    private Drawable getProgressDrawable() {
        return mProgressHolder != null ? (mProgressHolder.isIndeterminate()
                ? mProgressHolder.getIndeterminateDrawable() : mProgressHolder.getProgressDrawable()) : null;
    }

    /**
     * Loading state is carried only by visibility: isLoading() is true only while the bar is
     * VISIBLE.
     */
    private static class PhotoProgressbar extends ProgressBar implements LoadableView
    {

        public PhotoProgressbar(Context context)
        {
            super(context);
        }

        public PhotoProgressbar(Context context, AttributeSet attrs)
        {
            super(context, attrs);
        }

        @Override
        public void startLoading()
        {
            setVisibility(VISIBLE);
            setClickable(true);
        }

        @Override
        public void stopLoading()
        {
            // INVISIBLE rather than GONE, so the bar keeps its layout space while stopped.
            setVisibility(INVISIBLE);
            setClickable(false);
        }

        @Override
        public boolean isLoading()
        {
            return getVisibility() == VISIBLE;
        }
    }
}
