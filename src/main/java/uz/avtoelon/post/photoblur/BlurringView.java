/*
 * Shows a bitmap that the user can drag, fling and pinch-zoom in translate mode, and draw strokes
 * on in paint mode. Strokes are stored as paths in image coordinates. They are drawn with a paint
 * whose shader is a pixelated copy of the image, so each stroke reveals the mosaic version of the
 * picture beneath it. One matrix, mImageMatrix, maps image coordinates to the view. transform()
 * rebuilds it from mScaleFactor, mPosX and mPosY after clamping them, and it is applied to the
 * bitmap, the paths and the shader alike. getBitmap() replays the strokes onto the full-size
 * original. Paths, mode, zoom and position are saved in a Bundle and reapplied on the first draw
 * after a restore.
 */
package uz.avtoelon.post.photoblur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.OverScroller;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.EdgeEffectCompat;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import uz.avtoelon.R;

public class BlurringView extends View {

    private static final float MIN_SCALE_NUMBER = 2f;

    /**
     * Keys of the Bundle written in onSaveInstanceState and read back in onRestoreInstanceState
     * and preDrawProceed.
     */
    private static final String INSTANCE_STATE = "INSTANCE_STATE";
    private static final String TOUCH_MODE = "TOUCH_MODE";
    private static final String PATH_STATE = "PATH_STATE";
    private static final String SCALE_FACTOR_STATE = "SCALE_FACTOR_STATE";

    private static final String POSX = "POSX";
    private static final String POSY = "POSY";

    /**
     * Means no pointer is tracked; ACTION_MOVE also compares against it because findPointerIndex
     * returns -1 for an id that is not in the event.
     */
    private static final int INVALID_POINTER_ID = -1;
    /**
     * Edge of one mosaic block in dp, converted to pixels in setImage before it is passed to
     * pixelate().
     */
    private static final float PIXELATE_DEFAULT_SIZE = 8f;
    /**
     * Pixel-count limit of 4,320,000. An image at or above it is shown at half size in each
     * dimension, e.g. 4000x3000 = 12,000,000 pixels is displayed as 2000x1500.
     */
    private static final int PIXELS_MAX_SIZE = 1_920 * 2_250;
    private static final int COMPRESS_SCALE = 2;

    /**
     * Lower bound for mScaleFactor, recomputed by setImage from the screen width. The upper bound
     * of 5 is fixed in onScale.
     */
    private float mMinScaleFactor = 0.5f;
    private float mScaleFactor = 1.f;

    /**
     * Screen position of the displayed image's top-left corner in view pixels; together with
     * mScaleFactor it is the whole view transform.
     */
    private float mPosX = 0.f;
    private float mPosY = 0.f;

    private float mLastTouchX;
    private float mLastTouchY;

    private int mActivePointerId = INVALID_POINTER_ID;

    /**
     * mOriginalImage is the bitmap as passed to setImage and is read only by getBitmap; mImage is
     * the displayed copy, smaller by mCompressScale when the original is very large.
     */
    private Bitmap mOriginalImage;
    private Bitmap mImage;
    /**
     * Maps image coordinates to view coordinates; shared by the bitmap draw, the path transform in
     * onDraw and the shader's local matrix.
     */
    private final Matrix mImageMatrix = new Matrix();
    private final Paint mImagePaint = new Paint();

    /**
     * 20 dp in pixels, e.g. 60 px at density 3; transform() multiplies it by the zoom so strokes
     * keep their size relative to the image.
     */
    private int mBaseStrokeWidth;
    /**
     * Paths are kept in mImage coordinates, so they stay aligned with the picture through any pan
     * or zoom; the last entry is the stroke being drawn.
     */
    private List<PCPath> mPaths = new LinkedList<>();
    private Paint mPathPaint = new Paint();

    private OverScroller mScroller;
    private GestureDetectorCompat mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;

    /**
     * Same size as mImage, since pixelate() copies it, so the shader lines up with the displayed
     * bitmap under the same matrix.
     */
    private Bitmap mPixelizeBitmap;
    /**
     * Either 1 or COMPRESS_SCALE; getBitmap scales paths and shader by it to map mImage
     * coordinates back onto mOriginalImage.
     */
    private float mCompressScale = 1; // bringing down the size down may be required for very big images

    /**
     * Serves both as the Bundle returned when saving and, after a restore, as the source of the
     * values preDrawProceed applies.
     */
    private Bundle mSavedState = new Bundle();

    private TouchMode mTouchMode = TouchMode.MODE_TRANSLATE;
    private OnDrawListener mOnDrawListener;

    /**
     * View-coordinate bounds of the points added by the latest ACTION_MOVE, used to invalidate
     * only that area.
     */
    private final RectF mDirtyRect = new RectF();

    /**
     * Set by setImage and onRestoreInstanceState and consumed by preDrawProceed, so the transform
     * runs only once the view has a measured size.
     */
    private boolean mNewImage;
    private boolean mRestore;

    private final Paint mBackPaint = new Paint();
    private final Paint mShadowPaint = new Paint();
    private EdgeEffectCompat mEdgeEffectTop;
    /**
     * True while the newest path has no point inside the image; such a path is removed on pointer
     * up or up instead of being kept.
     */
    private boolean mLastPathEmpty;

    public BlurringView(Context context) {
        this(context, null);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurringView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Returns early in the layout editor, leaving detectors and paints unset; onSizeChanged and
     * computeScroll check isInEditMode for the same reason.
     */
    private void init() {

        if (isInEditMode()) {

            return;

        }

        // A plain View is skipped for drawing unless this flag is cleared, and onDraw would never
        // run.
        setWillNotDraw(false);

        mScroller = new OverScroller(getContext());
        mGestureDetector = new GestureDetectorCompat(getContext(), mGestureListener);
        mScaleGestureDetector = new ScaleGestureDetector(getContext(), mScaleListener);
        mEdgeEffectTop = new EdgeEffectCompat(getContext());

        mImagePaint.setAntiAlias(true);

        mBaseStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());

        mPathPaint.setAntiAlias(true);
        mPathPaint.setStrokeWidth(mBaseStrokeWidth);
        mPathPaint.setStyle(Paint.Style.STROKE);
        // This paint is used only until setImage replaces it with one that carries the pixelated
        // shader.
        mPathPaint.setColor(getResources().getColor(R.color.bluring_view_path_color));
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);

        mBackPaint.setStyle(Paint.Style.FILL);
        mBackPaint.setAntiAlias(true);

        mShadowPaint.setColor(getResources().getColor(R.color.bluring_view_path_color));
        mShadowPaint.setStyle(Paint.Style.FILL);
        mShadowPaint.setAlpha(0xFF);
        mShadowPaint.setAntiAlias(true);

    }

    private void drawBackground(Canvas canvas) {
        canvas.drawColor(getResources().getColor(R.color.activity_photo_blur_bg));
    }

    /**
     * Clamping in checkPosition uses getMeasuredWidth and getMeasuredHeight, which are 0 before
     * layout, so the transform for a new or restored image waits until the first draw.
     */
    private void preDrawProceed() {
        if (mNewImage) {
            transform();
            mNewImage = false;
        }
        if (mRestore) { // deferred transform(), right after first measure
            float scaleFactor = mSavedState.getFloat(SCALE_FACTOR_STATE);
            // The restored scale is floored at mMinScaleFactor, which setImage may have changed
            // since the state was saved.
            mScaleFactor = scaleFactor >= mMinScaleFactor ? scaleFactor : mMinScaleFactor;
            mPosX = mSavedState.getFloat(POSX);
            mPosY = mSavedState.getFloat(POSY);
            transform();
            mRestore = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until setImage has received a non-null bitmap.
        if (mImage == null) {

            return;

        }

        preDrawProceed();

        drawBackground(canvas);

        // The image is drawn unclipped, then the clip is set to its current on-screen bounds so
        // strokes extending past the picture are cut off.
        canvas.drawBitmap(mImage, mImageMatrix, mImagePaint);
        // restricting draw area
        canvas.clipRect(mPosX, mPosY, mPosX + getCurrentImageWidth(), mPosY + getCurrentImageHeight());
        for (PCPath path : mPaths) {
            // Each stored path is copied into the reused tempPath through mImageMatrix, leaving
            // the image-coordinate originals untouched.
            path.transform(mImageMatrix, tempPath);
            canvas.drawPath(tempPath, mPathPaint);
        }

    }

    private final PCPath tempPath = new PCPath();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (isInEditMode()) {

            return;

        }

        mEdgeEffectTop.setSize(w, h);

    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        if (isInEditMode()) {

            return;

        }

        // While a fling or scroll animation runs, its current position becomes the image position;
        // transform() then clamps it and rebuilds the matrix.
        if (mScroller.computeScrollOffset()) {
            mPosX = mScroller.getCurrX();
            mPosY = mScroller.getCurrY();
        }

        transform();

        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scale detector sees every event. If the gesture detector consumes one (a double tap,
        // a scroll or a fling in translate mode), the manual handling below is skipped.
        mScaleGestureDetector.onTouchEvent(ev);
        if (mGestureDetector.onTouchEvent(ev)) {

            return true;

        }

        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Touching down stops any running fling so the image stays where the finger
                // landed.
                mScroller.forceFinished(true);
                ViewCompat.postInvalidateOnAnimation(this);

                final float x = ev.getX();
                final float y = ev.getY();
                mLastTouchX = x;
                mLastTouchY = y;
                mActivePointerId = ev.getPointerId(0);

                // In paint mode every touch starts a new path at the touch point in image
                // coordinates; it counts as empty until a later point lands inside the image.
                if (mTouchMode == TouchMode.MODE_PAINT) {
                    PCPath path = new PCPath();
                    PointF imagePoint = screenPointToImagePoint(new PointF(x, y));
                    path.moveTo(imagePoint.x, imagePoint.y);
                    addPath(path);

                    mLastPathEmpty = true;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                // Guards against an event that no longer contains the tracked pointer, which
                // findPointerIndex reports as -1.
                if (pointerIndex > INVALID_POINTER_ID) {
                    final float x = ev.getX(pointerIndex);
                    final float y = ev.getY(pointerIndex);

                    // Strokes grow only while no pinch and no fling or scroll animation runs. In
                    // paint mode onScroll returns false, so finger moves reach this branch.
                    if (!mScaleGestureDetector.isInProgress() && mScroller.isFinished()) {
                        // gesture is not on progress
                        if (mTouchMode == TouchMode.MODE_PAINT && mPaths.size() > 0) {
                            // The dirty area starts as the span from the last touch to this one
                            // and grows with each batched point. E.g. last (100,100), now (130,90)
                            // and a historical point at (140,95) give left 100, right 140, top 90,
                            // bottom 100.
                            resetDirtyRect(x, y);
                            Path path = mPaths.get(mPaths.size() - 1);
                            final int historySize = ev.getHistorySize();
                            for (int i = 0; i < historySize; i++) {
                                float historicalX = ev.getHistoricalX(i);
                                float historicalY = ev.getHistoricalY(i);
                                expandDirtyRect(historicalX, historicalY);
                                // Historical points are added in order before the current one, so
                                // the stroke keeps every sampled position and not just one per
                                // event.
                                nextPathPoint(path, historicalX, historicalY);
                            }
                            nextPathPoint(path, x, y);

                            // The area is padded by half the current, zoom-scaled stroke width on
                            // each side, e.g. 30 px for a 60 px stroke, so the stroke's edges are
                            // repainted too.
                            invalidate((int) (mDirtyRect.left - mPathPaint.getStrokeWidth() / 2),
                                    (int) (mDirtyRect.top - mPathPaint.getStrokeWidth() / 2),
                                    (int) (mDirtyRect.right + mPathPaint.getStrokeWidth() / 2),
                                    (int) (mDirtyRect.bottom + mPathPaint.getStrokeWidth() / 2));
                        }
                    }
                    mLastTouchX = x;
                    mLastTouchY = y;
                }
                break;
            }


            case MotionEvent.ACTION_POINTER_UP: {
                // Decodes which pointer went up from the masked action bits.
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                        MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == mActivePointerId) {
                    // If the tracked finger lifted, tracking moves to the other one: index 1 when
                    // index 0 lifted, otherwise index 0.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mLastTouchX = ev.getX(newPointerIndex);
                    mLastTouchY = ev.getY(newPointerIndex);
                    mActivePointerId = ev.getPointerId(newPointerIndex);

                    // A fresh path starts at the remaining finger's position so the stroke does
                    // not jump there with a straight line. The previous path is discarded if none
                    // of its points hit the image.
                    if (mTouchMode == TouchMode.MODE_PAINT) {
                        if (mLastPathEmpty && mPaths.size() > 0) {
                            mPaths.remove(mPaths.size() - 1);
                        }
                        PCPath path = new PCPath();
                        PointF imagePoint = screenPointToImagePoint(new PointF(mLastTouchX, mLastTouchY));
                        path.moveTo(imagePoint.x, imagePoint.y);
                        addPath(path);

                        mLastPathEmpty = true;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
                // Drops a stroke that never touched the image, then falls through to ACTION_CANCEL
                // to clear the pointer id. A cancel on its own keeps the current path.
                if (mTouchMode == TouchMode.MODE_PAINT && mLastPathEmpty && mPaths.size() > 0) {
                    mPaths.remove(mPaths.size() - 1);
                }
                mLastPathEmpty = false;
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = INVALID_POINTER_ID;
                break;
        }

        return true;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        mSavedState.putParcelable(INSTANCE_STATE, super.onSaveInstanceState());
        mSavedState.putString(TOUCH_MODE, mTouchMode.name());
        // The cast depends on mPaths being a serializable list; each PCPath is written as its
        // recorded point list.
        mSavedState.putSerializable(PATH_STATE, (Serializable) mPaths);
        mSavedState.putFloat(SCALE_FACTOR_STATE, mScaleFactor);
        mSavedState.putFloat(POSX, mPosX);
        mSavedState.putFloat(POSY, mPosY);

        return mSavedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            // Zoom and position are not applied here. mRestore lets preDrawProceed apply them once
            // the view is measured.
            mRestore = true;
            mSavedState = (Bundle) state;
            mPaths = (List<PCPath>) mSavedState.getSerializable(PATH_STATE);
            mTouchMode = TouchMode.valueOf(mSavedState.getString(TOUCH_MODE));
            super.onRestoreInstanceState(mSavedState.getParcelable(INSTANCE_STATE));
            invalidate();
            return;
        }

        super.onRestoreInstanceState(state);
    }

    private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            // Returning true in translate mode makes the gesture detector report the double tap as
            // consumed, so onTouchEvent skips its manual handling for that event.
            return mTouchMode == TouchMode.MODE_TRANSLATE;
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            if (mTouchMode == TouchMode.MODE_TRANSLATE) {
                mScroller.forceFinished(true);
                // The fling uses the same bounds that checkPosition enforces, so the animation
                // stops inside the allowed range.
                mScroller.fling(
                        (int) mPosX, (int) mPosY,
                        (int) velocityX, (int) velocityY,
                        (int) getMinLeft(), (int) getMaxLeft(),
                        (int) getMinTop(), (int) getMaxTop()
                );
                ViewCompat.postInvalidateOnAnimation(BlurringView.this);
                return true;
            }

            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (mTouchMode == TouchMode.MODE_TRANSLATE) {
                mScroller.forceFinished(true);
                // Each scroll step becomes an immediate startScroll of duration 0 by the negated
                // distance, because distanceX and distanceY are previous minus current.
                // computeScroll then applies the target position.
                mScroller.startScroll(
                        (int) mPosX, (int) mPosY,
                        -(int) distanceX, -(int) distanceY,
                        0
                );
                ViewCompat.postInvalidateOnAnimation(BlurringView.this);
                return true;
            }

            return false;
        }
    };

    private final ScaleGestureDetector.SimpleOnScaleGestureListener mScaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Pinch zoom works only in translate mode; in paint mode the event is left unhandled.
            if (mTouchMode != TouchMode.MODE_TRANSLATE) {
                return false;
            }

            float focusX = detector.getFocusX();
            float focusY = detector.getFocusY();

            // The focus point relative to the image corner is rescaled and the corner is shifted
            // by the difference, so the image point under the fingers stays put. E.g. pos 0, focus
            // 100, scale 1 to 2: 100 becomes 200, pos becomes -100, and (100 + 100) / 2 = 100 is
            // still under the focus.
            float tempFocusX = focusX - mPosX;
            float tempFocusY = focusY - mPosY;

            float oldScaleFactor = mScaleFactor;

            mScaleFactor *= detector.getScaleFactor();

            // The scale is kept within [mMinScaleFactor, 5]; when clamping cancels the change, the
            // ratio is 1 and the position is unchanged.
            mScaleFactor = Math.max(mMinScaleFactor, mScaleFactor);
            mScaleFactor = Math.min(mScaleFactor, 5.0f);

            float tempFocusX2 = tempFocusX * mScaleFactor / oldScaleFactor;
            float tempFocusY2 = tempFocusY * mScaleFactor / oldScaleFactor;

            mPosX += tempFocusX - tempFocusX2;
            mPosY += tempFocusY - tempFocusY2;

            transform();

            invalidate();


            return true;
        }
    };

    public void setImage(Bitmap image) {

        // A null image keeps the previous bitmaps but still requests a transform on the next draw.
        if (image != null) {
            mOriginalImage = image;
            final int width = image.getWidth();
            final int height = image.getHeight();

            if (width * height >= PIXELS_MAX_SIZE) {
                mCompressScale = COMPRESS_SCALE;
                image = Bitmap.createScaledBitmap(image, (int) (width / mCompressScale), (int) (height / mCompressScale), true);
            } else {
                mCompressScale = 1;
            }

            mImage = image;

            // Mosaic block size in pixels, e.g. 8 dp at density 2.625 gives 21 px.
            final int pixelsSize = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    PIXELATE_DEFAULT_SIZE,
                    getResources().getDisplayMetrics()
            );

            mPixelizeBitmap = pixelate(mImage, pixelsSize);

            // The shader maps the pixelated bitmap through mImageMatrix in transform(), so each
            // stroke shows the mosaic pixel lying under that exact spot of the image.
            final BitmapShader shader = new BitmapShader(mPixelizeBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
            // The minimum zoom is half the ratio of screen width to displayed bitmap width, e.g.
            // (1080 / 2000) / 2 = 0.27.
            mMinScaleFactor = ((float) displayMetrics.widthPixels / (float) mPixelizeBitmap.getWidth()) / 2;

            // A new Paint replaces the one from init(), so antialiasing and the round join do not
            // carry over; transform() sets its stroke width.
            mPathPaint = new Paint();
            mPathPaint.setColor(Color.WHITE);
            mPathPaint.setStyle(Paint.Style.STROKE);
            mPathPaint.setShader(shader);
        }

        mNewImage = true;
    }

    public int getPathsSize() {

        // Returns 0 when mPaths is null, which onRestoreInstanceState leaves if the bundle has no
        // path entry.
        return mPaths != null ? mPaths.size() : 0;

    }

    private void addPath(PCPath path) {
        mPaths.add(path);

        // The listener hears about every path started on touch down or pointer up, including ones
        // later dropped as empty.
        if (mOnDrawListener != null) {
            mOnDrawListener.onDraw();
        }
    }

    /**
     * The point is always added, even outside the image. pointInImage takes view coordinates, so
     * it gets x and y, not imagePoint.
     */
    private void nextPathPoint(Path path, float x, float y) {
        PointF imagePoint = screenPointToImagePoint(new PointF(x, y));

        if (pointInImage(x, y)) {
            mLastPathEmpty = false;
        }

        path.lineTo(imagePoint.x, imagePoint.y);
    }

    private void resetDirtyRect(float eventX, float eventY) {
        mDirtyRect.left = Math.min(mLastTouchX, eventX);
        mDirtyRect.right = Math.max(mLastTouchX, eventX);
        mDirtyRect.top = Math.min(mLastTouchY, eventY);
        mDirtyRect.bottom = Math.max(mLastTouchY, eventY);
    }

    private void expandDirtyRect(float historicalX, float historicalY) {
        if (historicalX < mDirtyRect.left) {
            mDirtyRect.left = historicalX;
        } else if (historicalX > mDirtyRect.right) {
            mDirtyRect.right = historicalX;
        }

        if (historicalY < mDirtyRect.top) {
            mDirtyRect.top = historicalY;
        } else if (historicalY > mDirtyRect.bottom) {
            mDirtyRect.bottom = historicalY;
        }
    }

    /**
     * Edges count as inside; the bounds are the image's current on-screen rectangle.
     */
    private boolean pointInImage(float x, float y) {
        if (x < mPosX) { // left side
            return false;
        }

        if (x > mPosX + getCurrentImageWidth()) { // right side
            return false;
        }

        if (y < mPosY) { // top
            return false;
        }

        if (y > mPosY + getCurrentImageHeight()) { // bottom
            return false;
        }

        return true;
    }

    private boolean canScrollX() {
        return mPosX >= getMinLeft() && mPosX <= getMaxLeft();
    }

    private boolean canScrollY() {
        return mPosY >= getMinTop() && mPosY <= getMaxTop();
    }

    /**
     * Pulls each coordinate back into its range and returns true only if no coordinate had to
     * move.
     */
    private boolean checkPosition() {
        boolean fixed = true;

        if (mPosX > getMaxLeft()) {
            mPosX = getMaxLeft();
            fixed = false;
        }

        if (mPosX < getMinLeft()) {
            mPosX = getMinLeft();
            fixed = false;
        }

        if (mPosY > getMaxTop()) {
            mPosY = getMaxTop();
            fixed = false;
        }

        if (mPosY < getMinTop()) {
            mPosY = getMinTop();
            fixed = false;
        }

        return fixed;
    }


    /**
     * Scale is applied before translation, so mPosX and mPosY are in view pixels. The shader and
     * stroke width follow the same zoom as the bitmap.
     */
    private void transform() {
        checkPosition();

        mImageMatrix.reset();
        mImageMatrix.postScale(mScaleFactor, mScaleFactor);
        mImageMatrix.postTranslate(mPosX, mPosY);

        if (mPathPaint.getShader() != null) {
            mPathPaint.getShader().setLocalMatrix(mImageMatrix);
        }
        mPathPaint.setStrokeWidth(mBaseStrokeWidth * mScaleFactor);
    }

    private float getCurrentImageWidth() {
        if (mImage == null) {

            return 0;

        }

        return mImage.getWidth() * mScaleFactor;
    }

    private float getCurrentImageHeight() {
        if (mImage == null) {

            return 0;

        }

        return mImage.getHeight() * mScaleFactor;
    }

    /**
     * With a 1000 px view and a 2000 px scaled image, left ranges from -1250 to 250, so at most a
     * quarter of the view can be left empty. With a 400 px image it ranges from -100 to 700, so at
     * most a quarter of the image can leave either edge.
     */
    private float getMaxLeft() {
        return getCurrentImageWidth() > getMeasuredWidth() ? getMeasuredWidth()/4f : getMeasuredWidth() + getCurrentImageWidth()/4 - getCurrentImageWidth();
    }

    private float getMinLeft() {
        return getCurrentImageWidth() > getMeasuredWidth() ? getMeasuredWidth() - getMeasuredWidth()/4f - getCurrentImageWidth() : -getCurrentImageWidth()/4;
    }

    private float getMaxTop() {
        return getCurrentImageHeight() > getMeasuredHeight() ? getMeasuredHeight()/4f : getMeasuredHeight() + getCurrentImageHeight()/4 - getCurrentImageHeight();
    }

    private float getMinTop() {
        return getCurrentImageHeight() > getMeasuredHeight() ? getMeasuredHeight() - getMeasuredHeight()/4f - getCurrentImageHeight() : -getCurrentImageHeight()/4;
    }

    private float getImageCenterX() {
        return mPosX + getCurrentImageWidth() / 2;
    }

    private float getImageCenterY() {
        return mPosY + getCurrentImageHeight() / 2;
    }

    /**
     * Inverse of mImageMatrix, written into src and returned. E.g. pos (-100,50), scale 2, screen
     * (300,250) gives ((300 + 100) / 2, (250 - 50) / 2) = (200,100).
     */
    private PointF screenPointToImagePoint(PointF src) {
        src.x -= mPosX;
        src.y -= mPosY;

        src.x /= mScaleFactor;
        src.y /= mScaleFactor;

        return src;
    }

    public void setTouchMode(TouchMode mode) {
        mTouchMode = mode;
        invalidate();
    }

    /**
     * Neither clear nor undo notifies mOnDrawListener; only addPath does.
     */
    public void clear() {
        mPaths.clear();
        invalidate();
    }

    public void undo() {
        if (mPaths.size() > 0) {
            mPaths.remove(mPaths.size() - 1);
            invalidate();
        }
    }

    /**
     * Requires a prior setImage with a non-null image; otherwise mOriginalImage and the path
     * shader are null here.
     */
    public Bitmap getBitmap() {
        int width = mOriginalImage.getWidth();
        int height = mOriginalImage.getHeight();

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        Matrix originalImageMatrix = new Matrix();
        originalImageMatrix.reset();
        originalImageMatrix.postScale(1, 1);
        originalImageMatrix.postTranslate(0, 0);

        Matrix resizedImageMatrix = new Matrix();
        resizedImageMatrix.reset();
        // Paths and shader are in mImage coordinates, so scaling by mCompressScale places them on
        // the original. E.g. with compress 2, point (500,300) lands at (1000,600).
        resizedImageMatrix.postScale(mCompressScale, mCompressScale);
        resizedImageMatrix.postTranslate(0, 0);

        canvas.drawBitmap(mOriginalImage, originalImageMatrix, mImagePaint);

        mPathPaint.getShader().setLocalMatrix(resizedImageMatrix);
        // The export stroke width depends only on mCompressScale, not on the current zoom.
        mPathPaint.setStrokeWidth(mBaseStrokeWidth * mCompressScale);

        PCPath tempPath = new PCPath();
        for (PCPath path : mPaths) {
            path.transform(resizedImageMatrix, tempPath);
            canvas.drawPath(tempPath, mPathPaint);
        }

        // Only the shader matrix is put back; the stroke width keeps the export value until the
        // next transform().
        mPathPaint.getShader().setLocalMatrix(mImageMatrix); // restore path paint shader matrix

        return result;
    }

    /**
     * Builds a mosaic by filling each blockSize square with one sampled colour. The sample is the
     * square's centre, or its last row or column for a partial square at the edge. E.g. width 100,
     * block 21: the last square starts at 84 and samples x = 84 + min(10, 15) = 94.
     */
    private static Bitmap pixelate(Bitmap src, int pixelSize) {
        Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        int blockSize = pixelSize;
        for (int x = 0; x < src.getWidth(); x += blockSize){
            for (int y = 0; y < src.getHeight(); y += blockSize){
                // The sampled pixel lies inside the square being processed, which has not been
                // written yet, so it still holds the source colour.
                int color = bitmap.getPixel(Math.min(blockSize / 2, src.getWidth() - x - 1) + x, Math.min(blockSize / 2, src.getHeight() - y - 1) + y);
                for (int i = x; i < x + blockSize && i < src.getWidth(); i++) {
                    for (int j = y; j < y + blockSize && j < src.getHeight(); j++) {
                        bitmap.setPixel(i, j, color);
                    }
                }
            }
        }
        return bitmap;
    }

    public Bitmap getImage() {
        return mImage;
    }

    public enum TouchMode {
        MODE_TRANSLATE,
        MODE_PAINT
    }

    /**
     * android.graphics.Path is not Serializable, so this subclass records its moveTo and lineTo
     * calls, the only path operations this view makes, and rebuilds the path from them on
     * deserialization.
     */
    public static class PCPath extends Path implements Serializable {
        // Each entry is {0, x, y} for moveTo or {1, x, y} for lineTo, replayed after deserialization.
        private LinkedList<float[]> mPoints = new LinkedList<>();

        @Override
        public void moveTo(float x, float y) {
            super.moveTo(x, y);
            mPoints.add(new float[]{0, x, y});
        }

        @Override
        public void lineTo(float x, float y) {
            super.lineTo(x, y);
            mPoints.add(new float[]{1, x, y});
        }

        /**
         * Replays through super so the points are not appended to mPoints a second time; the null
         * check covers a stream with no point list.
         */
        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            in.defaultReadObject();
            if (mPoints == null) {
                mPoints = new LinkedList<>();
            }
            for (float[] point : mPoints) {
                if (point[0] == 0) {
                    super.moveTo(point[1], point[2]);
                } else {
                    super.lineTo(point[1], point[2]);
                }
            }
        }
    }

    public TouchMode getTouchMode() {
        return mTouchMode;
    }

    public void setOnDrawListener(OnDrawListener listener) {
        mOnDrawListener = listener;
    }

    /**
     * Called by addPath each time a new path is started.
     */
    public interface OnDrawListener {
        void onDraw();
    }
}
