/*
 * Shows a bitmap that can be panned and pinch-zoomed and, in paint mode, lets the user draw
 * strokes that reveal a pixelated copy of the same image, then renders those strokes onto the
 * full-size original. Touches pass through a scale detector and a gesture detector: in translate
 * mode they move the image through an OverScroller that computeScroll reads each frame, and in
 * paint mode onTouchEvent appends points to PCPath strokes stored in image coordinates. transform
 * rebuilds one matrix from the clamped scale and position, and that matrix draws the bitmap and
 * also maps the strokes and the pixel shader onto the screen. setImage must run before anything is
 * drawn. Paths, touch mode, scale and position are saved with the view state, and scale and
 * position are applied again on the next draw.
 */
package uz.torvilio.post.photoblur;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.EdgeEffectCompat;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import uz.torvilio.R;

/**
 * View для выделения и пикселизации участков изображения
 */

public class BlurringView extends View {

    /**
     * Keys into mSavedState; onSaveInstanceState writes them and onRestoreInstanceState and
     * preDrawProceed read them back.
     */
    private static final String SCALE_FACTOR_STATE = "SCALE_FACTOR_STATE";
    private static final String POSY = "POSY";
    private static final String POSX = "POSX";
    private static final String PATH_STATE = "PATH_STATE";
    private static final String TOUCH_MODE = "TOUCH_MODE";
    private static final String INSTANCE_STATE = "INSTANCE_STATE";

    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Lower bound for mScaleFactor; setImage recomputes it from the screen width and the image
     * width.
     */
    private float mMinScaleFactor = 0.5f;
    /**
     * Screen pixels per pixel of mImage, kept between mMinScaleFactor and 5 by onScale.
     */
    private float mScaleFactor = 1f;

    /**
     * Screen position of the image's top-left corner; checkPosition clamps it inside the
     * getMin/getMax bounds.
     */
    private float mPosX = 0f;
    private float mPosY = 0f;
    private final Matrix mImageMatrix = new Matrix();

    /**
     * Bitmap that is shown and pixelated, either the original or a copy downscaled by
     * mCompressScale.
     */
    private Bitmap mImage;
    private Bitmap mOriginalImage;
    /**
     * Pixelated copy of mImage with the same size, used as the shader that fills the strokes.
     */
    private Bitmap mPixelizeBitmap;
    private static final int PIXELS_MAX_SIZE = 4320000;

    private static final float PIXELATE_DEFAULT_SIZE = 8.0f;
    private static final float MIN_SCALE_NUMBER = 2f;
    private static final int COMPRESS_SCALE = 2;
    /**
     * Ratio of original size to mImage size, 1 or COMPRESS_SCALE; getBitmap multiplies stroke
     * coordinates by it to reach original pixels.
     */
    private float mCompressScale = 1f;

    private final Paint mImagePaint = new Paint();
    private Paint mPathPaint = new Paint();

    private final Paint mBackPaint = new Paint();

    private final Paint mShadowPaint = new Paint();
    /**
     * Stroke width in pixels at scale 1, 20dp converted with the display density; transform
     * multiplies it by mScaleFactor.
     */
    private int mBaseStrokeWidth;

    /**
     * Screen-space bounds of the latest move segment, used to invalidate only the area the new
     * stroke points touch.
     */
    private final RectF mDirtyRect = new RectF();
    private float mLastTouchX;
    private float mLastTouchY;
    private static final int INVALID_POINTER_ID = -1;
    private int mActivePointerId = INVALID_POINTER_ID;

    /**
     * True while the current stroke has no point inside the shown image; on finger up such a
     * stroke is dropped.
     */
    private boolean mLastPathEmpty;
    /**
     * Strokes in mImage pixel coordinates, in drawing order; undo removes the last one.
     */
    private List<PCPath> mPaths = new LinkedList<>();

    /**
     * Set by setImage so the next draw runs transform once the view has its measured size.
     */
    private boolean mNewImage;

    private Bundle mSavedState = new Bundle();
    /**
     * Set by onRestoreInstanceState so the next draw reapplies the saved scale and position.
     */
    private boolean mRestore;

    private OverScroller mScroller;

    private EdgeEffectCompat mEdgeEffectTop;
    private GestureDetectorCompat mGestureDetector;

    private TouchMode mTouchMode = TouchMode.MODE_TRANSLATE;
    /**
     * Reused destination for transformed strokes so onDraw does not allocate a Path per stroke per
     * frame.
     */
    private final PCPath tempPath = new PCPath();

    private OnDrawListener mOnDrawListener;

    public enum TouchMode {
        MODE_TRANSLATE,
        MODE_PAINT
    }

    public BlurringView(@NonNull Context context) {
        this(context, null);
    }

    public BlurringView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurringView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Инициализация параметров
     */
    private void init() {
        // In the layout editor the detectors and scroller stay null; onSizeChanged and
        // computeScroll check the same flag before using them.
        if (isInEditMode()) {
            return;
        }
        // Without this onDraw would not be called for this custom View.
        setWillNotDraw(false);
        mScroller = new OverScroller(getContext());
        mGestureDetector = new GestureDetectorCompat(getContext(), mGestureListener);
        mScaleGestureDetector = new ScaleGestureDetector(getContext(), mScaleListener);
        mEdgeEffectTop = new EdgeEffectCompat(getContext());

        mImagePaint.setAntiAlias(true);

        // Strokes are about 20dp wide on screen at scale 1.
        mBaseStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());

        mPathPaint.setAntiAlias(true);
        mPathPaint.setStrokeWidth(mBaseStrokeWidth);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setColor(getResources().getColor(R.color.bluring_view_path_color));
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);

        mBackPaint.setStyle(Paint.Style.FILL);
        mBackPaint.setAntiAlias(true);

        mShadowPaint.setColor(getResources().getColor(R.color.bluring_view_path_color));
        mShadowPaint.setStyle(Paint.Style.FILL);
        mShadowPaint.setAlpha(255);
        mShadowPaint.setAntiAlias(true);
    }

    private void drawBackground(@NonNull Canvas canvas) {
        final int color = getResources().getColor(R.color.activity_photo_blur_bg);
        canvas.drawColor(color);
    }

    /**
     * Подготовка к рисованию изображения
     */
    private void preDrawProceed() {
        // Runs here rather than in setImage because checkPosition needs the measured width and
        // height, which exist only after layout.
        if (mNewImage) {
            transform();
            mNewImage = false;
        }
        if (mRestore) {
            final float scaleFactor = mSavedState.getFloat(SCALE_FACTOR_STATE);
            // A saved scale below the current minimum is raised to it, since the minimum depends
            // on the image that was set afterwards.
            mScaleFactor = scaleFactor >= mMinScaleFactor ? scaleFactor : mMinScaleFactor;
            mPosX = mSavedState.getFloat(POSX);
            mPosY = mSavedState.getFloat(POSY);
            transform();

            mRestore = false;
        }
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        if (mImage == null) {
            return;
        }

        preDrawProceed();

        drawBackground(canvas);

        // The image matrix scales, then translates, so mImage pixel (x, y) lands at (mPosX + x *
        // scale, mPosY + y * scale).
        canvas.drawBitmap(mImage, mImageMatrix, mImagePaint);
        final float imageX = mPosX;
        final float imageY = mPosY;
        // Clipping after the bitmap is drawn keeps strokes inside the image's on-screen bounds
        // while the background outside stays visible.
        canvas.clipRect(imageX, imageY, imageX + getCurrentImageWidth(), imageY + getCurrentImageHeight());

        for (PCPath path : mPaths) {
            // Strokes are kept in image coordinates and mapped through the current matrix on each
            // draw, so they follow every pan and zoom.
            path.transform(mImageMatrix, tempPath);
            canvas.drawPath(tempPath, mPathPaint);
        }
    }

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

        // While a scroll or fling is running the position follows the scroller; transform then
        // clamps it to the bounds.
        if (mScroller.computeScrollOffset()) {
            mPosX = mScroller.getCurrX();
            mPosY = mScroller.getCurrY();
        }
        transform();

        // Posting a new frame every time makes computeScroll run on each animation frame.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Обработка касаний. Подготовка к рисованию.
     *
     * @param ev событие касания
     * @return всегда true
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        // The scale detector sees every event. When the gesture detector consumes one (scroll or
        // fling, or the second down of a double tap through onDoubleTap, all in translate mode)
        // the switch below is skipped.
        mScaleGestureDetector.onTouchEvent(ev);
        if (!mGestureDetector.onTouchEvent(ev)) {
            int action = ev.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    // A new touch stops any running fling so the image holds still under the
                    // finger.
                    mScroller.forceFinished(true);
                    ViewCompat.postInvalidateOnAnimation(this);

                    final float x = ev.getX();
                    final float y = ev.getY();

                    mLastTouchX = x;
                    mLastTouchY = y;
                    mActivePointerId = ev.getPointerId(0);
                    // A paint touch starts a new stroke at the touch point mapped into image
                    // coordinates; it counts as empty until a move lands inside the image.
                    if (mTouchMode == TouchMode.MODE_PAINT) {
                        final PCPath path = new PCPath();
                        PointF p = screenPointToImagePoint(new PointF(x, y));
                        path.moveTo(p.x, p.y);
                        addPath(path);
                        mLastPathEmpty = true;
                    }
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                    if (pointerIndex > -1) {
                        final float x = ev.getX(pointerIndex);
                        final float y = ev.getY(pointerIndex);

                        // Points are added only when no pinch or scroll animation is running, so a
                        // zoom gesture does not leave stray lines.
                        if (!mScaleGestureDetector.isInProgress() && mScroller.isFinished() && mTouchMode == TouchMode.MODE_PAINT) {
                            if (mPaths.size() > 0) {
                                // The dirty rect starts as the segment from the last touch to this
                                // one and then grows to cover the batched points.
                                resetDirtyRect(x, y);

                                final PCPath path = mPaths.get(mPaths.size() - 1);

                                // Batched historical points are replayed in order so a fast swipe
                                // becomes a smooth line instead of a few straight jumps.
                                final int historySize = ev.getHistorySize();
                                for (int i = 0; i < historySize; i++) {
                                    final float historicalX = ev.getHistoricalX(i);
                                    final float historicalY = ev.getHistoricalY(i);
                                    expandDirtyRect(historicalX, historicalY);
                                    nextPathPoint(path, historicalX, historicalY);
                                }
                                nextPathPoint(path, x, y);

                                // Padding by half the stroke width covers the stroke's edges
                                // around the centre line.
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

                case MotionEvent.ACTION_UP: {
                    mActivePointerId = INVALID_POINTER_ID;
                    // A stroke that never entered the image, such as a tap on the background, is
                    // removed so undo does not have to step over it.
                    if (mTouchMode == TouchMode.MODE_PAINT && mLastPathEmpty) {
                        if (mPaths.size() > 0) mPaths.remove(mPaths.size() - 1);
                    }
                    mLastPathEmpty = false;
                    break;
                }

                case MotionEvent.ACTION_CANCEL: {
                    mActivePointerId = INVALID_POINTER_ID;
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP: {
                    // Extracts the index of the finger that was lifted from the action value.
                    final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                            >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = ev.getPointerId(pointerIndex);
                    if (pointerId == mActivePointerId) {
                        // With two fingers down the other one is index 1 or 0; it becomes the
                        // active pointer.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        mLastTouchX = ev.getX(newPointerIndex);
                        mLastTouchY = ev.getY(newPointerIndex);
                        mActivePointerId = ev.getPointerId(newPointerIndex);
                        if (mTouchMode == TouchMode.MODE_PAINT) {
                            // A new stroke begins at the remaining finger so no line is drawn from
                            // where the lifted finger was; an empty previous stroke is dropped
                            // first.
                            if (mLastPathEmpty) {
                                if (mPaths.size() > 0) mPaths.remove(mPaths.size() - 1);
                            }
                            final PCPath path = new PCPath();
                            PointF p = screenPointToImagePoint(new PointF(mLastTouchX, mLastTouchY));
                            path.moveTo(p.x, p.y);
                            addPath(path);
                            mLastPathEmpty = true;
                        }
                    }
                    break;
                }
            }
        }
        return true;
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        // The same Bundle object is reused and returned as the view's state, with the parent state
        // nested under INSTANCE_STATE.
        mSavedState.putParcelable(INSTANCE_STATE, super.onSaveInstanceState());
        mSavedState.putString(TOUCH_MODE, mTouchMode.name());
        // The list is a LinkedList of PCPath, so it is Serializable, and each PCPath carries its
        // own point list.
        mSavedState.putSerializable(PATH_STATE, (Serializable) mPaths);
        mSavedState.putFloat(SCALE_FACTOR_STATE, mScaleFactor);
        mSavedState.putFloat(POSX, mPosX);
        mSavedState.putFloat(POSY, mPosY);
        return mSavedState;
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Parcelable state) {
        if (state instanceof Bundle) {
            // Scale and position are only read here; preDrawProceed applies them on the next draw,
            // once size and image are known.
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

    /**
     * Задание изображения для размытия.
     * Проверка размера изображения,
     * при превышении порога уменьшает исходное изображение
     *
     * @param orig исходное изображение
     */
    public void setImage(@Nullable Bitmap orig) {
        if (orig != null) {
            mOriginalImage = orig;
            int imgW = orig.getWidth();
            int imgH = orig.getHeight();
            // A 3000x2000 image has 6,000,000 pixels, at least the limit, so it is shown as
            // 1500x1000 with mCompressScale 2; a 1000x800 image is used as is.
            if (imgW * imgH >= PIXELS_MAX_SIZE) {
                mCompressScale = COMPRESS_SCALE;
                mImage = Bitmap.createScaledBitmap(orig, (int) (imgW / mCompressScale), (int) (imgH / mCompressScale), true);
            } else {
                mCompressScale = 1f;
                mImage = orig;
            }

            // The block size is 8dp in pixels, so blocks look the same size on screens of
            // different density at scale 1.
            final int pixelateSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PIXELATE_DEFAULT_SIZE, getResources
                    ().getDisplayMetrics());

            // The pixelated copy has the same size as mImage, so stroke coordinates in image space
            // also index it.
            mPixelizeBitmap = pixelate(mImage, pixelateSize);

            // REPEAT tiling lets the shader cover any area; with the image matrix as its local
            // matrix it lines up pixel for pixel with the shown image.
            Shader pixelShader = new BitmapShader(mPixelizeBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).
                    getDefaultDisplay().
                    getMetrics(metrics);

            int defaultWidth = metrics.widthPixels;

            // The image may shrink to half the screen width: a 1080px screen and a 1500px wide
            // image give 1080 / 1500 / 2 = 0.36.
            mMinScaleFactor = (float) defaultWidth / (float) mPixelizeBitmap.getWidth() / MIN_SCALE_NUMBER;
            // The stroke paint is replaced so strokes are filled with the pixel shader rather than
            // a solid color; transform sets its width.
            mPathPaint = new Paint();
            mPathPaint.setColor(Color.WHITE);
            mPathPaint.setStyle(Paint.Style.STROKE);
            mPathPaint.setShader(pixelShader);
        }
        // Set even for null, so the next draw runs transform on the image already shown.
        mNewImage = true;
    }

    @Nullable
    public Bitmap getImage() {
        return mImage;
    }

    public void setOnDrawListener(OnDrawListener onDrawListener) {
        mOnDrawListener = onDrawListener;
    }

    public int getPathsSize() {
        return (mPaths != null ? mPaths.size() : 0);
    }

    /**
     * Добавление области изображения в список для выделения
     *
     * @param path добавляемая область
     */
    private void addPath(@Nullable PCPath path) {
        // The listener fires at the start of each stroke, including strokes later removed because
        // they stayed empty.
        mPaths.add(path);
        if (mOnDrawListener != null) {
            mOnDrawListener.onDraw();
        }
    }

    private void nextPathPoint(@NonNull Path path, float x, float y) {
        // The path gets image coordinates while pointInImage is given the raw screen coordinates.
        PointF p = screenPointToImagePoint(new PointF(x, y));
        if (pointInImage(x, y)) {
            mLastPathEmpty = false;
        }

        path.lineTo(p.x, p.y);
    }

    private void resetDirtyRect(float eventX, float eventY) {
        mDirtyRect.left = Math.min(mLastTouchX, eventX);
        mDirtyRect.right = Math.max(mLastTouchX, eventX);
        mDirtyRect.top = Math.min(mLastTouchY, eventY);
        mDirtyRect.bottom = Math.max(mLastTouchY, eventY);
    }

    private void expandDirtyRect(float historicalX, float historicalY) {
        // Each axis grows on one side at most, since a point cannot be both left of the left edge
        // and right of the right edge.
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

    private boolean pointInImage(float x, float y) {
        // Screen-space test against the image's current on-screen bounds, edges included.
        if (x < mPosX) {
            return false;
        }
        if (x > mPosX + getCurrentImageWidth()) {
            return false;
        }
        if (y < mPosY) {
            return false;
        }
        if (y > mPosY + getCurrentImageHeight()) {
            return false;
        }
        return true;
    }

    private boolean canScrollX() {
        float posX = mPosX;
        return posX >= getMinLeft() && posX <= getMaxLeft();
    }

    private boolean canScrollY() {
        float posY = mPosY;
        return posY >= getMinTop() && posY <= getMaxTop();
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private boolean checkPosition() {
        // Returns false when any coordinate had to be clamped and true when the position was
        // already in bounds.
        boolean canvasRequiresUpdate = true;

        if (mPosX > getMaxLeft()) {
            mPosX = getMaxLeft();
            canvasRequiresUpdate = false;
        }
        if (mPosX < getMinLeft()) {
            mPosX = getMinLeft();
            canvasRequiresUpdate = false;
        }
        if (mPosY > getMaxTop()) {
            mPosY = getMaxTop();
            canvasRequiresUpdate = false;
        }
        if (mPosY < getMinTop()) {
            mPosY = getMinTop();
            canvasRequiresUpdate = false;
        }
        return canvasRequiresUpdate;
    }

    private void transform() {
        // Clamping comes before the matrix is built so neither drawing nor touch mapping uses an
        // out-of-bounds position.
        checkPosition();
        mImageMatrix.reset();
        mImageMatrix.postScale(mScaleFactor, mScaleFactor);
        mImageMatrix.postTranslate(mPosX, mPosY);

        // The shader is null before setImage; once set, moving it with the image matrix keeps the
        // pixel blocks aligned with the image.
        if (mPathPaint.getShader() != null) {
            mPathPaint.getShader().setLocalMatrix(mImageMatrix);
        }
        // Stroke width grows with zoom so a stroke covers the same image area at any scale.
        mPathPaint.setStrokeWidth(mBaseStrokeWidth * mScaleFactor);
    }

    private float getCurrentImageWidth() {
        return mImage == null ? 0 : mImage.getWidth() * mScaleFactor;
    }

    private float getCurrentImageHeight() {
        return mImage == null ? 0 : mImage.getHeight() * mScaleFactor;
    }

    /**
     * View 1000px wide: a 2000px image may have its left edge at most at 250; a 400px image at
     * most at 1000 + 100 - 400 = 700.
     */
    private float getMaxLeft() {
        return getCurrentImageWidth() > getMeasuredWidth() ?
                (getMeasuredWidth() / 4f) :
                (getMeasuredWidth() + (getCurrentImageWidth() / 4f) - getCurrentImageWidth());
    }

    /**
     * Same view: a 2000px image may have its left edge down to 1000 - 250 - 2000 = -1250; a 400px
     * image down to -100.
     */
    private float getMinLeft() {
        return getCurrentImageWidth() > getMeasuredWidth() ?
                (getMeasuredWidth() - (getMeasuredWidth() / 4f) - getCurrentImageWidth()) :
                (-(getCurrentImageWidth() / 4f));
    }

    /**
     * Same rule as getMaxLeft on the vertical axis, using the measured height.
     */
    private float getMaxTop() {
        return getCurrentImageHeight() > getMeasuredHeight() ?
                (getMeasuredHeight() / 4f) :
                (getMeasuredHeight() + (getCurrentImageHeight() / 4f) - getCurrentImageHeight());
    }

    /**
     * Same rule as getMinLeft on the vertical axis.
     */
    private float getMinTop() {
        return getCurrentImageHeight() > getMeasuredHeight() ?
                (getMeasuredHeight() - (getMeasuredHeight() / 4f) - getCurrentImageHeight()) :
                (-(getCurrentImageHeight() / 4f));
    }

    private float getImageCenterX() {
        return mPosX + getCurrentImageWidth() / 2;
    }

    private float getImageCenterY() {
        return mPosY + getCurrentImageHeight() / 2;
    }

    /**
     * Inverts the image matrix and changes the passed point in place: with position (100, 50) and
     * scale 2, screen (300, 250) maps to image (100, 100).
     */
    @NonNull
    private PointF screenPointToImagePoint(@NonNull PointF point) {
        point.x -= mPosX;
        point.y -= mPosY;
        point.x /= mScaleFactor;
        point.y /= mScaleFactor;
        return point;
    }

    private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return mTouchMode == TouchMode.MODE_TRANSLATE;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (mTouchMode == TouchMode.MODE_TRANSLATE) {
                mScroller.forceFinished(true);
                // Duration 0 makes the next computeScroll jump straight to the new position; the
                // distances are negated because they are old minus new finger position.
                mScroller.startScroll((int) mPosX, (int) mPosY, -(int) distanceX, -(int) distanceY, 0);
                ViewCompat.postInvalidateOnAnimation(BlurringView.this);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (mTouchMode == TouchMode.MODE_TRANSLATE) {
                mScroller.forceFinished(true);
                // Fling limits are taken from the bounds at the moment the fling starts.
                mScroller.fling(
                        (int) mPosX,
                        (int) mPosY,
                        (int) velocityX, (int) velocityY,
                        (int) getMinLeft(), (int) getMaxLeft(),
                        (int) getMinTop(), (int) getMaxTop()
                );
                ViewCompat.postInvalidateOnAnimation(BlurringView.this);
                return true;
            } else {
                return false;
            }
        }
    };

    private final ScaleGestureDetector.SimpleOnScaleGestureListener mScaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Returning false in paint mode leaves the scale and the image unchanged during a
            // pinch.
            if (mTouchMode != TouchMode.MODE_TRANSLATE) {
                return false;
            }
            final float focusX = detector.getFocusX();
            final float focusY = detector.getFocusY();

            final float relativeX = focusX - mPosX;
            final float relativeY = focusY - mPosY;

            float oldFactor = mScaleFactor;

            mScaleFactor *= detector.getScaleFactor();

            mScaleFactor = Math.max(mMinScaleFactor, mScaleFactor);
            // Zoom is capped at 5 screen pixels per image pixel.
            mScaleFactor = Math.min(mScaleFactor, 5f);

            // Keeps the image point under the focus fixed: focus 300px right of the image's left
            // edge, scale going from 1 to 2, gives left = 600 - 300 = 300, so mPosX moves left by
            // 300.
            final float left = (mScaleFactor * relativeX / oldFactor) - relativeX;
            final float top = (mScaleFactor * relativeY / oldFactor) - relativeY;

            mPosX -= left;
            mPosY -= top;

            transform();
            invalidate();
            return true;
        }
    };

    public void setTouchMode(@NonNull TouchMode touchMode) {
        mTouchMode = touchMode;
        invalidate();
    }

    @NonNull
    public TouchMode getTouchMode() {
        return mTouchMode;
    }

    /**
     * Очистка списка для размытия
     */
    public void clear() {
        mPaths.clear();
        invalidate();
    }

    /**
     * Удаление последнего участка для размытия
     */
    public void undo() {
        if (mPaths.size() > 0) {
            mPaths.remove(mPaths.size() - 1);
            invalidate();
        }
    }

    /**
     * Создание размытого изображения для сохранения
     *
     * @return изображение исходного размера с размытыми участками
     */
    @NonNull
    public Bitmap getBitmap() {
        // Needs a prior setImage with a non-null bitmap, since it reads mOriginalImage and the
        // stroke paint's shader.
        Bitmap resultBitmap = Bitmap.createBitmap(mOriginalImage.getWidth(), mOriginalImage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas resultBitmapCanvas = new Canvas(resultBitmap);

        // Identity matrix, so the original is drawn at full size at the origin.
        Matrix imageMatrixOrig = new Matrix();
        imageMatrixOrig.reset();
        imageMatrixOrig.postScale(1f, 1f);
        imageMatrixOrig.postTranslate(0, 0);

        Matrix imageMatrixChange = new Matrix();
        imageMatrixChange.reset();
        // Scaling by mCompressScale maps stroke coordinates in mImage pixels to original pixels
        // and stretches the pixel shader over the original to match.
        imageMatrixChange.postScale(mCompressScale, mCompressScale);
        imageMatrixChange.postTranslate(0, 0);

        resultBitmapCanvas.drawBitmap(mOriginalImage, imageMatrixOrig, mImagePaint);

        mPathPaint.getShader().setLocalMatrix(imageMatrixChange);
        // The stroke keeps its width relative to the image, scaled up to the original's
        // resolution.
        mPathPaint.setStrokeWidth(mBaseStrokeWidth * mCompressScale);

        final PCPath tempPath = new PCPath();
        for (final PCPath p : mPaths) {
            p.transform(imageMatrixChange, tempPath);
            resultBitmapCanvas.drawPath(tempPath, mPathPaint);
        }

        // Puts the shader back on the screen matrix so the on-screen view keeps matching;
        // transform sets the stroke width again on its next call.
        mPathPaint.getShader().setLocalMatrix(mImageMatrix);

        return resultBitmap;
    }


    @NonNull
    private static Bitmap pixelate(@NonNull final Bitmap sourceBitmap, final int pixelSize) {
        // Writes go to the mutable copy; the source bitmap is only used for its size.
        final Bitmap outputBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);

        for (int x = 0; x < sourceBitmap.getWidth(); x += pixelSize) {
            for (int y = 0; y < sourceBitmap.getHeight(); y += pixelSize) {
                // Samples the block's centre, pulled back to the last column or row for edge
                // blocks: width 50 with block 24 gives a block at x = 48 sampled at 48 + min(12,
                // 1) = 49.
                final int color = outputBitmap.getPixel(x + Math.min(pixelSize / 2, sourceBitmap.getWidth() - x - 1), y + Math.min(pixelSize / 2, sourceBitmap.getHeight() - y - 1));
                // Blocks do not overlap and each is sampled before it is filled, so every sample
                // still reads an unchanged pixel.
                for (int w = x; w < x + pixelSize && w < sourceBitmap.getWidth(); w++) {
                    for (int h = y; h < y + pixelSize && h < sourceBitmap.getHeight(); h++) {
                        outputBitmap.setPixel(w, h, color);
                    }
                }
            }
        }

        return outputBitmap;
    }

    /**
     * Path state is native and not serialized, so each moveTo and lineTo is also recorded in
     * mPoints and replayed when the object is read back.
     */
    public static class PCPath extends Path implements Serializable {
        // Each entry is {0, x, y} for moveTo or {1, x, y} for lineTo, replayed after deserialization.
        private LinkedList<float[]> mPoints = new LinkedList<>();

        public PCPath() {
            super();
        }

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

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            in.defaultReadObject();
            // A stream without the point list would leave the field null, so an empty list is used
            // and nothing is replayed.
            if (mPoints == null) {
                mPoints = new LinkedList<>();
            }
            for (float[] point : mPoints) {
                if (point[0] == 0) {
                    // Calls the superclass directly so replaying the points does not record them
                    // in mPoints a second time.
                    super.moveTo(point[1], point[2]);
                } else {
                    super.lineTo(point[1], point[2]);
                }
            }
        }
    }

    /**
     * Called by addPath whenever a new stroke is started.
     */
    public interface OnDrawListener {
        void onDraw();
    }
}
