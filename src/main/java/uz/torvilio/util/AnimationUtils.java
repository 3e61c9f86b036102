/*
 * Drives shared-element activity transitions on API levels 21 through 24. Views are tagged with
 * transition names, scene-transition options are built from weakly held views plus the system bar
 * backgrounds, and the target window's enter, return and fade transitions are configured.
 * TransitionTag and PhotoData pack a shared view's name, orientation, photo state and child names
 * into Bundles. Enter transitions are timed by a listener added once a postponed transition
 * starts, and the static running average decides whether the next launch logs a slow-animation
 * warning. Two Transition subclasses animate text size and alpha, and a weakly held slot keeps one
 * bitmap.
 */
package uz.torvilio.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.transition.TransitionValues;
import android.util.AttributeSet;
import android.util.Property;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.IntRange;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.albevo.sdk.util.Logger;

/**
 * Holds only static helpers and nested types; the timing fields and the bitmap slot below are
 * process-wide state shared by every caller.
 */
public class AnimationUtils {
    /**
     * Animates a TextView's text size between its captured start and end values; views that are
     * not TextViews record nothing and so never get an animator.
     */
    public static class TextSizeTransition extends Transition {
        private static final String PROPNAME_TEXT_SIZE = "android:texttransition:textsize";

        /**
         * Returned from getTransitionProperties so the framework compares only the text size when
         * deciding whether a view changed between scenes.
         */
        private static final String[] TRANSITION_PROPERTIES = {
                PROPNAME_TEXT_SIZE
        };

        /**
         * Reads and writes in pixels so both sides match getTextSize, which reports pixels; the
         * one-argument setTextSize would read the value as scaled pixels and give the wrong size.
         */
        private static final Property<TextView, Float> TEXT_SIZE_PROPERTY =
                new Property<TextView, Float>(Float.class, "textSize") {
                    @Override
                    public Float get(TextView textView) {
                        return textView.getTextSize();
                    }

                    @Override
                    public void set(TextView textView, Float textSizePixels) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePixels);
                    }
                };

        public TextSizeTransition() {
            super();
        }

        public TextSizeTransition(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public String[] getTransitionProperties() {
            return TRANSITION_PROPERTIES;
        }

        @Override
        public void captureStartValues(TransitionValues transitionValues) {
            captureValues(transitionValues);
        }

        @Override
        public void captureEndValues(TransitionValues transitionValues) {
            captureValues(transitionValues);
        }

        /**
         * Stores the size in pixels, for example 48f for a 16sp TextView on a density 3 screen
         * with font scale 1.
         */
        private void captureValues(TransitionValues transitionValues) {
            if (transitionValues.view instanceof TextView) {
                final TextView view = (TextView) transitionValues.view;
                transitionValues.values.put(PROPNAME_TEXT_SIZE, view.getTextSize());
            }
        }

        @Override
        public Animator createAnimator(
                ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
            // A view present in only one scene has nothing to interpolate between, so no animator
            // is made.
            if (startValues == null || endValues == null) {
                return null;
            }
            Float startSize = (Float) startValues.values.get(PROPNAME_TEXT_SIZE);
            Float endSize = (Float) endValues.values.get(PROPNAME_TEXT_SIZE);
            // Sizes are compared through floatValue because == on two boxed Float objects compares
            // references; equal sizes such as 48f and 48f need no animation.
            if (startSize == null || endSize == null || startSize.floatValue() == endSize.floatValue()) {
                return null;
            }
            // The end scene already shows the view at its end size, so it is reset to the start
            // size to be drawn from there until the animator takes over.
            TextView textview = (TextView) endValues.view;
            textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, startSize.floatValue());
            return ObjectAnimator.ofFloat(textview, TEXT_SIZE_PROPERTY, startSize.floatValue(), endSize.floatValue());
        }
    }

    /**
     * Animates a view's alpha between the fixed values given at construction, whatever alpha was
     * captured for it in either scene.
     */
    public static class FadeTransition extends Transition {
        private static final String PROPNAME_BACKGROUND = "android:faderay:background";
        private static final String PROPNAME_ALPHA = "android:faderay:alpha";
        private static final String PROPNAME_TEXT_COLOR = "android:faderay:textColor";

        private float mStartAlpha;
        private float mEndAlpha;
        private TimeInterpolator mTimeInterpolator;

        public FadeTransition(final float startAlpha, final float endAlpha, final TimeInterpolator timeInterpolator) {
            mStartAlpha = startAlpha;
            mEndAlpha = endAlpha;
            mTimeInterpolator = timeInterpolator;
        }

        public FadeTransition(final Context context, final AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Records background drawable and alpha for every view, and the current text colour only
         * for TextViews.
         */
        private void captureValues(final TransitionValues transitionValues) {
            transitionValues.values.put(PROPNAME_BACKGROUND, transitionValues.view.getBackground());
            transitionValues.values.put(PROPNAME_ALPHA, transitionValues.view.getAlpha());
            if (transitionValues.view instanceof TextView) {
                transitionValues.values.put(PROPNAME_TEXT_COLOR, ((TextView) transitionValues.view).getCurrentTextColor());
            }
        }

        @Override
        public void captureStartValues(final TransitionValues transitionValues) {
            captureValues(transitionValues);
        }

        @Override
        public void captureEndValues(final TransitionValues transitionValues) {
            captureValues(transitionValues);
        }

        @Override
        public Animator createAnimator(final ViewGroup sceneRoot, final TransitionValues startValues,
                                       final TransitionValues endValues) {
            // Only the end scene is needed, so a view absent from the start scene still fades.
            if (endValues == null) {
                return null;
            }
            final View view = endValues.view;
            // When the alphas differ the view is first set to its final alpha; the animator then
            // drives it from mStartAlpha once it starts.
            if (mStartAlpha != mEndAlpha) {
                view.setAlpha(mEndAlpha);
            }
            // In setUpAnimation this runs from 0.2f to 1f with a decelerating interpolator on the
            // view that carries the shared transition name.
            final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, mStartAlpha, mEndAlpha);
            objectAnimator.setInterpolator(mTimeInterpolator);
            return objectAnimator;
        }
    }

    /**
     * Pairs a weakly held shared view with its transition name, plus an extras Bundle carrying
     * orientation and photo data; hasTransitionOptions detects one set as a view's tag.
     */
    public static class TransitionTag {
        /**
         * Wraps a photo's load state in a Bundle: the error code always, the path only when
         * non-empty, and a width-height pair only when both are positive.
         */
        public static class PhotoData {
            public static final int NO_ERROR = 0;
            public static final int NO_PHOTO_ERROR = 1;
            public static final int PHOTO_MODERATION_ERROR = 2;
            public static final int PHOTO_LOAD_ERROR = 3;

            public static final int UNKNOWN_ERROR = -1;

            /**
             * Lets lint check that annotated int parameters are one of the listed codes.
             */
            @IntDef({NO_ERROR, NO_PHOTO_ERROR, PHOTO_MODERATION_ERROR, PHOTO_LOAD_ERROR})
            public @interface PhotoError {}

            /**
             * The key strings are exposed through the static getters below so that code reading
             * these Bundles uses the same keys.
             */
            private static final String PHOTO_DATA_KEY = "transitionPhotoData";
            private static final String PHOTO_DATA_ERROR_KEY = "transitionPhotoDataErrorKey";
            private static final String PHOTO_DATA_PATH_KEY = "transitionPhotoDataPath";
            private static final String PHOTO_DATA_SIZE_KEY = "transitionPhotoDataSize";

            private Bundle mData;

            /**
             * With an empty path and zero size, the Bundle carries only the error code.
             */
            public PhotoData(@PhotoError final int error) {
                this(error, "", 0, 0);
            }

            public PhotoData(@PhotoError final int error, final String path) {
                this(error, path, 0, 0);
            }

            /**
             * Example: (NO_ERROR, path, 0, 480) stores the error and the path but no size, because
             * width must also be above 0.
             */
            public PhotoData(@PhotoError final int error, final String path, final int width, final int height) {
                mData = new Bundle();
                mData.putInt(PHOTO_DATA_ERROR_KEY, error);
                if (!TextUtils.isEmpty(path)) {
                    mData.putString(PHOTO_DATA_PATH_KEY, path);
                }
                if (width > 0 && height > 0) {
                    mData.putIntArray(PHOTO_DATA_SIZE_KEY, new int[]{width, height});
                }
            }

            /**
             * Returns the live Bundle rather than a copy, so the four-argument TransitionTag
             * constructor writes its orientation into this same object.
             */
            public Bundle getPhotoDataBundle() {
                return mData;
            }

            public static String getPhotoDataErrorKey() {
                return PHOTO_DATA_ERROR_KEY;
            }

            public static String getPhotoDataKey() {
                return PHOTO_DATA_KEY;
            }

            public static String getPhotoDataPathKey() {
                return PHOTO_DATA_PATH_KEY;
            }

            public static String getPhotoDataSizeKey() {
                return PHOTO_DATA_SIZE_KEY;
            }
        }

        private static final String CHILDREN_DATA_KEY = "transitionChildrenDataKey";
        private static final String EXTRA_DATA_KEY = "transitionExtraDataKey";
        private static final String ORIENTATION_DATA_KEY = "transitionOrientationDataKey";
        private static final String TRANSITION_NAME_KEY = "transitionNameKey";
        private static final String TRANSITION_TAG_KEY = "transitionTagKey";

        /**
         * The view is held weakly so a tag kept after its screen is gone does not keep the view
         * alive; readers must check get() for null.
         */
        private Pair<WeakReference<View>, String> mSharedElement;
        private Bundle mExtraData;

        /**
         * The extras hold only the orientation.
         */
        public TransitionTag(final View view, final String transitionName, final int orientation) {
            mSharedElement = Pair.create(new WeakReference<>(view), transitionName);
            mExtraData = new Bundle();
            mExtraData.putInt(ORIENTATION_DATA_KEY, orientation);
        }

        /**
         * Uses the PhotoData's own Bundle, so the orientation is added to that object and is also
         * visible through data.getPhotoDataBundle().
         */
        public TransitionTag(final View view, final String transitionName, final int orientation, final PhotoData data) {
            mSharedElement = Pair.create(new WeakReference<>(view), transitionName);
            mExtraData = data.getPhotoDataBundle();
            mExtraData.putInt(ORIENTATION_DATA_KEY, orientation);
        }

        /**
         * Photo data is copied into a fresh Bundle. The children names are written only when
         * childrenData is non-empty; photo data and orientation are always written. A null
         * childrenData throws.
         */
        public TransitionTag(final View view, final String transitionName, final int orientation, final PhotoData data, final HashMap<Integer, String> childrenData) {
            mSharedElement = Pair.create(new WeakReference<>(view), transitionName);
            mExtraData = new Bundle();
            mExtraData.putAll(data.getPhotoDataBundle());
            if (childrenData.size() > 0) {
                // Stored as Serializable, so readers must cast the value back to HashMap<Integer,
                // String>.
                mExtraData.putSerializable(CHILDREN_DATA_KEY, childrenData);
            }
            // Written after putAll so it replaces any orientation key already in the photo Bundle,
            // which the four-argument constructor may have put there.
            mExtraData.putInt(ORIENTATION_DATA_KEY, orientation);
        }

        public Pair<WeakReference<View>, String> getSharedElement() {
            return mSharedElement;
        }

        public Bundle getExtraData() {
            return mExtraData;
        }

        /**
         * Builds a new outer Bundle on each call with the name and the extras nested as the same
         * Bundle object; the view itself is not included.
         */
        public Bundle getTransitionTagBundle() {
            final Bundle transitionTagBundle = new Bundle();
            transitionTagBundle.putString(TRANSITION_NAME_KEY, getSharedElement().second);
            transitionTagBundle.putBundle(EXTRA_DATA_KEY, mExtraData);
            return transitionTagBundle;
        }

        public static String getChildrenDataKey() {
            return CHILDREN_DATA_KEY;
        }

        public static String getExtraDataKey() {
            return EXTRA_DATA_KEY;
        }

        public static String getOrientationDataKey() {
            return ORIENTATION_DATA_KEY;
        }

        public static String getTransitionNameKey() {
            return TRANSITION_NAME_KEY;
        }

        public static String getTransitionTagKey() {
            return TRANSITION_TAG_KEY;
        }
    }

    private static final String TAG = "AnimationUtils";

    private static final String DEFAULT_TRANSITION_NAME = "defaultViewTransitionName";
    private static final String DEFAULT_SCREENSHOT_BYTE_ARRAY_NAME = "defaultViewScreenshotByteArrayName";

    // this constant defines maximum acceptable animation execution time
    private static final int ANIMATION_DURATION_THRESHOLD_IN_MILLIS = 2500;

    /**
     * Select which shared-element transition addTransitionListener hooks; only ENTER_TRANSITION
     * updates the timing fields.
     */
    private static final int ENTER_TRANSITION = 0;
    private static final int RETURN_TRANSITION = 1;

    private static final int IMAGE_HIGH_RESOLUTION_COMPRESSION_QUALITY = 15;
    private static final int IMAGE_HIGH_RESOLUTION_DENSITY = 4;

    private static final int IMAGE_LOW_RESOLUTION_COMPRESSION_QUALITY = 85;

    private static final int IMAGE_MEDIUM_RESOLUTION_COMPRESSION_QUALITY = 50;
    private static final int IMAGE_MEDIUM_RESOLUTION_DENSITY = 2;

    /**
     * Running mean of enter-transition durations: the counter is the number of completed timed
     * transitions, and start and end hold the latest timestamps. Listener callbacks write these
     * and makeTransitionAnimation reads the average.
     */
    private static int sEnterAnimationExecutionCounter;
    private static long sEnterAnimationExecutionTimeAverageInMillis;
    private static long sEnterAnimationExecutionStartTimeInMillis;
    private static long sEnterAnimationExecutionEndTimeInMillis;

    /**
     * Single-slot cache held weakly, so the bitmap can be reclaimed once nothing else references
     * it, after which get() returns null.
     */
    private static WeakReference<Bitmap> memCachedBitmapRef;

    /**
     * Null when nothing was stored or the bitmap has been reclaimed.
     */
    public static synchronized Bitmap getImageFromCache() {
        return memCachedBitmapRef == null ? null : memCachedBitmapRef.get();
    }

    /**
     * The previous reference is cleared before it is replaced, so a later lookup cannot return the
     * old bitmap; storing null leaves a reference that yields null.
     */
    public static synchronized void putImageToCache(final Bitmap bitmap) {
        if (memCachedBitmapRef != null) {
            memCachedBitmapRef.clear();
        }
        memCachedBitmapRef = new WeakReference<>(bitmap);
    }

    /**
     * Assigns default transition name to view.
     *
     * @param view where transition name is assigned
     */
    public static void setTransitionName(final View view) {
        // Uses the shared default name, so every view tagged through this overload carries the
        // same name.
        setTransitionName(view, getDefaultViewTransitionName());
    }

    /**
     * Assigns transition name to view.
     *
     * @param view           where transition name is assigned
     * @param transitionName transition name key
     */
    public static void setTransitionName(final View view, final String transitionName) {
        // Below API 21 or above 24 the view is left unchanged.
        if (isAnimationCompatible()) {
            ViewCompat.setTransitionName(view, transitionName);
        }
    }

    /**
     * True only on API 21 to 24 and when the view's tag is a TransitionTag; a null tag gives
     * false.
     */
    public static boolean hasTransitionOptions(final View view) {
        return isAnimationCompatible() && view.getTag() instanceof TransitionTag;
    }

    /**
     * Starts activity with launch animation.
     * Works with API version 21 to 24
     *
     * @param context from where activity is started
     * @param intent  that starts activity
     * @param photo   shared view and its transition name
     */
    public static void makeTransitionAnimation(final Activity context, final Intent intent,
                                               final Pair<WeakReference<View>, String> photo) {
        // Outside API 21 to 24 this method does not start the activity at all.
        if (isAnimationCompatible()) {
            // if last animation was slow, log this event
            if (isAnimationSlow()) {
                // Reports the average from earlier timed enter transitions, not from this launch.
                Logger.w(Logger.makeLogTag(TAG),
                        "last animation was slow, time in millis: "
                                + sEnterAnimationExecutionTimeAverageInMillis);
            }

            // The options may be null when no shared view is still alive and no system bar
            // background is found; the activity is then started without a scene transition.
            ActivityCompat.startActivity(context, intent, getTransitionOptionsBundle(context, photo));
        }
    }

    /**
     * Starts activity with launch animation.
     * Works with API version 21 to 24
     *
     * @param context           from where activity is started
     * @param intent            that starts activity
     * @param listOfSharedViews list of shared views pairs
     */
    public static void makeTransitionAnimation(final Activity context, final Intent intent,
                                               final List<Pair<WeakReference<View>, String>> listOfSharedViews) {

        // Same gate as the single-view overload: outside API 21 to 24 nothing is started.
        if (isAnimationCompatible()) {
            // if last animation was slow, log this event
            if (isAnimationSlow()) {
                Logger.w(Logger.makeLogTag(TAG),
                        "last animation was slow, time in millis: "
                                + sEnterAnimationExecutionTimeAverageInMillis);
            }

            // Each pair's view is read from its weak reference at this point, and views already
            // collected are dropped.
            ActivityCompat.startActivity(context, intent, getTransitionOptionsBundle(context, listOfSharedViews));
        }
    }

    /**
     * Copies the view's drawing cache into a bitmap; returns null for a null view or when no cache
     * is produced, such as for a view of zero width or height.
     */
    @SuppressWarnings("all")
    public static Bitmap getViewScreenshot(final View view) {
        if (view == null) {
            return null;
        }

        // The cache has to be enabled and built before getDrawingCache returns a bitmap; passing
        // true asks for an auto-scaled cache.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);

        Bitmap viewScreenshot = null;
        Bitmap viewScreenshotBitmap = view.getDrawingCache();
        if (viewScreenshotBitmap != null) {
            // A copy is taken because the cached bitmap is released when the cache is turned off
            // below.
            viewScreenshot = Bitmap.createBitmap(viewScreenshotBitmap);
        }
        view.setDrawingCacheEnabled(false);

        return viewScreenshot;
    }

    /**
     * Encodes as JPEG with quality chosen by density: at 4.0 or more quality 15, at 3.0 the medium
     * branch gives 50, at 1.5 quality 85. A null bitmap yields an empty array.
     */
    public static byte[] getScreenshotByteArray(final Bitmap viewScreenshotBitmap, final float displayDensity) {
        final ByteArrayOutputStream viewScreenshotByteArrayOutputStream = new ByteArrayOutputStream();
        if (viewScreenshotBitmap != null) {
            if (displayDensity >= IMAGE_HIGH_RESOLUTION_DENSITY) {
                viewScreenshotBitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_HIGH_RESOLUTION_COMPRESSION_QUALITY, viewScreenshotByteArrayOutputStream);
            } else if (displayDensity >= IMAGE_MEDIUM_RESOLUTION_DENSITY) {
                viewScreenshotBitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_MEDIUM_RESOLUTION_COMPRESSION_QUALITY, viewScreenshotByteArrayOutputStream);
            } else {
                viewScreenshotBitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_LOW_RESOLUTION_COMPRESSION_QUALITY, viewScreenshotByteArrayOutputStream);
            }
        }
        return viewScreenshotByteArrayOutputStream.toByteArray();
    }


    /**
     * Sets animation parameters to target activity.
     *
     * @param activityRef      activity reference
     * @param transitionName transition name of the target view
     * @param sameOrientation is orientation in source and target activities same
     */
    public static void setUpAnimation(final WeakReference<Activity> activityRef, final String transitionName, final boolean sameOrientation) {
        // Nothing is configured unless the activity is still alive, has a window and a non-empty
        // transition name is given.
        if (isAnimationCompatible()) {
            final Activity activity = activityRef == null ? null : activityRef.get();
            final Window targetWindow = activity == null ? null : activity.getWindow();
            if (targetWindow != null && !TextUtils.isEmpty(transitionName)) {
                // When orientations differ, clearing both collections maps no shared elements, so
                // no view is morphed across the rotation; the early return also leaves the
                // window's fade and return transitions as they were.
                if (!sameOrientation) {
                    activity.setEnterSharedElementCallback(new SharedElementCallback() {
                        @Override
                        public void onMapSharedElements(final List<String> names,
                                                        final Map<String, View> sharedElements) {
                            names.clear();
                            sharedElements.clear();
                            super.onMapSharedElements(names, sharedElements);
                        }
                    });
                    return;
                }
                // add fade transition of the target view to the shared element enter transition
                final Transition sharedElementEnterTransition = targetWindow.getSharedElementEnterTransition();
                // The fade is added only when the current shared element enter transition is a
                // TransitionSet; any other type is left unchanged.
                if (sharedElementEnterTransition instanceof TransitionSet) {
                    final TransitionSet transitionSet = (TransitionSet) sharedElementEnterTransition;
                    final FadeTransition fadeTransition = new FadeTransition(0.2f, 1f, new DecelerateInterpolator());
                    // Targeting by name limits the fade to the view that carries this transition
                    // name.
                    fadeTransition.addTarget(transitionName);
                    transitionSet.addTransition(fadeTransition);
                    targetWindow.setSharedElementEnterTransition(transitionSet);
                }

                // Shared views mapped for the enter transition are set to alpha 0, so they are not
                // drawn at full opacity before the transitions animate them.
                activity.setEnterSharedElementCallback(new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(final List<String> names, final Map<String, View> sharedElements) {
                        super.onMapSharedElements(names, sharedElements);
                        // check does this transition contain shared element
                        if (!sharedElements.isEmpty() && !names.isEmpty()) {
                            for (final String name : names) {
                                if (sharedElements.containsKey(name)) {
                                    final View view = sharedElements.get(name);
                                    if (view != null) {
                                        view.setAlpha(0f);
                                    }
                                }
                            }
                        }
                    }
                });

                // fading appearance when moving to gallery
                final Fade appearanceTransition = new Fade(Fade.IN);
                // The rest of the window starts fading in 300 ms after the enter transition
                // begins.
                appearanceTransition.setStartDelay(300);
                targetWindow.setEnterTransition(appearanceTransition);
                // Registered on the shared element return transition; for this type the listener
                // only detaches on end or cancel and records no timing.
                addTransitionListener(targetWindow, RETURN_TRANSITION);

                // and fading disappearance when going back from gallery
                targetWindow.setReturnTransition(new Fade(Fade.OUT));
                // With overlap disabled, the calling activity's reenter transition waits until
                // this return transition finishes.
                targetWindow.setAllowReturnTransitionOverlap(false);
            }
        }
    }

    /**
     * Call this before the shared views are ready; scheduleStartOfPostponedTransition must follow,
     * or the enter transition stays postponed.
     */
    public static void postponeTransitionAnimation(final Activity target) {
        ActivityCompat.postponeEnterTransition(target);
    }

    /**
     * Starts the postponed enter transition just before target is next drawn, once its layout is
     * known, and then attaches the timing listener.
     */
    public static void scheduleStartOfPostponedTransition(final View target, final WeakReference<Activity> activityRef) {
        final ViewTreeObserver viewTreeObserver = target.getViewTreeObserver();
        if (viewTreeObserver == null) {
            return;
        }

        // Held weakly so the pending listener does not keep the view alive.
        final WeakReference<View> viewRef = new WeakReference<>(target);
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                final View view = viewRef.get();
                if (view != null) {
                    // The observer is fetched again because the one obtained at registration may
                    // no longer be alive, and removing a listener from a dead observer throws.
                    final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                    if (viewTreeObserver != null) {
                        // Removed on the first pass so the transition is started once rather than
                        // on every frame.
                        viewTreeObserver.removeOnPreDrawListener(this);
                    }
                    final Activity activity = activityRef.get();
                    if (activity != null) {
                        ActivityCompat.startPostponedEnterTransition(activity);
                        // Attached only after the postponed start, so each scheduled launch adds
                        // one timing listener to the enter transition that runs.
                        addTransitionListener(activity.getWindow(), ENTER_TRANSITION);
                    }
                }
                // Returning true lets this frame draw.
                return true;
            }
        });
    }

    /**
     * Checks does device have API 21 to 24, since only for such versions transition animation is used.
     *
     * @return true if os version is between Lollipop and Nougat
     */
    public static boolean isAnimationCompatible() {
        // LOLLIPOP is API 21 and N is API 24; both ends of the range are included.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N;
    }

    public static String getDefaultViewTransitionName() {
        return DEFAULT_TRANSITION_NAME;
    }

    public static String getDefaultScreenshotByteArrayName() {
        return DEFAULT_SCREENSHOT_BYTE_ARRAY_NAME;
    }

    /**
     * Names each child, found by id inside target, then target itself, and returns a tag holding
     * the children map; outside API 21 to 24 it returns null. Example: an entry of some id to
     * "avatar" gives the descendant with that id the name "avatar".
     */
    public static TransitionTag getTransitionTag(final View target, final String transitionName,
                                                 final int orientation,
                                                 final HashMap<Integer, String> transitionNameChildrenMap,
                                                 final TransitionTag.PhotoData photoData) {

        TransitionTag transitionTag = null;
        if (isAnimationCompatible()) {
            // A null map throws here; an empty map names only the target and stores no children
            // key in the tag.
            for (final Map.Entry<Integer, String> childTransitionNameEntry : transitionNameChildrenMap.entrySet()) {
                final View child = target.findViewById(childTransitionNameEntry.getKey());
                final String childTransitionName = childTransitionNameEntry.getValue();
                setTransitionName(child, childTransitionName);
            }
            setTransitionName(target, transitionName);

            transitionTag = new TransitionTag(target, transitionName, orientation, photoData, transitionNameChildrenMap);
        }
        return transitionTag;
    }

    /**
     * Variant without children: names only target and builds the tag on photoData's own Bundle.
     */
    public static TransitionTag getTransitionTag(final View target, final String transitionName,
                                                 final int orientation,
                                                 final TransitionTag.PhotoData photoData) {

        TransitionTag transitionTag = null;
        if (isAnimationCompatible()) {
            setTransitionName(target, transitionName);
            transitionTag = new TransitionTag(target, transitionName, orientation, photoData);
        }
        return transitionTag;
    }

    /**
     * Compares the average, not the latest duration, against 2500 ms; before any timed transition
     * the average is 0, so this is false.
     */
    private static boolean isAnimationSlow() {
        return (sEnterAnimationExecutionTimeAverageInMillis > ANIMATION_DURATION_THRESHOLD_IN_MILLIS);
    }

    /**
     * Wraps the single pair in a list so both overloads share one path.
     */
    private static Bundle getTransitionOptionsBundle(final Activity context,
                                                     final Pair<WeakReference<View>, String> photo) {

        List<Pair<WeakReference<View>, String>> listOfSharedElements = new ArrayList<>();
        listOfSharedElements.add(photo);
        return getTransitionOptionsBundle(context, listOfSharedElements);
    }

    private static Bundle getTransitionOptionsBundle(final Activity context,
                                                     final List<Pair<WeakReference<View>, String>> listOfSharedElements) {

        final List<Pair<View, String>> viewsList = new ArrayList<>();

        // Pairs whose reference is null or whose view was collected are skipped rather than passed
        // on.
        for (final Pair<WeakReference<View>, String> weakElement : listOfSharedElements) {
            final WeakReference<View> viewRef = weakElement.first;
            final View view = viewRef == null ? null : viewRef.get();
            if (view != null) {
                final Pair<View, String> element = Pair.create(view, weakElement.second);
                viewsList.add(element);
            }
        }

        // animate status bar and navigation bar along with the shared elements
        final View statusBarView = context.getWindow().findViewById(android.R.id.statusBarBackground);
        // Each bar background is added only if the window has such a view.
        if (statusBarView != null) {
            viewsList.add(Pair.create(statusBarView, Window.STATUS_BAR_BACKGROUND_TRANSITION_NAME));
        }
        final View navigationBarView = context.getWindow().findViewById(android.R.id.navigationBarBackground);
        if (navigationBarView != null) {
            viewsList.add(Pair.create(navigationBarView, Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME));
        }

        // Stays null when no pair survived, for example when every view is gone and neither bar
        // background exists.
        Bundle transitionOptions = null;
        if (!viewsList.isEmpty()) {
            ActivityOptionsCompat activityOptionsCompat;
            // Example: a photo view alone uses the single-view overload; the photo plus the status
            // bar gives two pairs and the array form.
            if (viewsList.size() == 1) {
                final Pair<View, String> viewStringPair = viewsList.get(0);
                activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(context,
                        viewStringPair.first, viewStringPair.second);
            } else {
                activityOptionsCompat = ActivityOptionsCompat
                        .makeSceneTransitionAnimation(context, viewsList.toArray(new Pair[viewsList.size()]));
            }
            transitionOptions = activityOptionsCompat.toBundle();
        }
        return transitionOptions;
    }

    /**
     * Adds a one-shot listener to the window's shared element enter or return transition; returns
     * true only when that transition exists on API 21 to 24. Only the enter variant updates the
     * running average.
     */
    @Deprecated
    private static boolean addTransitionListener(final Window targetWindow, @IntRange(from = ENTER_TRANSITION, to = RETURN_TRANSITION) final int transitionType) {
        if (isAnimationCompatible()) {
            final Transition transition = transitionType == ENTER_TRANSITION ? targetWindow.getSharedElementEnterTransition()
                    : targetWindow.getSharedElementReturnTransition();
            if (transition != null) {
                transition.addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(final Transition transition) {
                        if (transitionType == ENTER_TRANSITION) {
                            // Wall-clock start of the enter transition, paired with the end time
                            // taken in onTransitionEnd.
                            sEnterAnimationExecutionStartTimeInMillis = System.currentTimeMillis();
                        }
                    }

                    @Override
                    public void onTransitionEnd(final Transition transition) {
                        if (transitionType == ENTER_TRANSITION) {
                            sEnterAnimationExecutionEndTimeInMillis = System.currentTimeMillis();
                            // The counter is incremented before the divisor is computed, so the
                            // divisor is at least 1.
                            sEnterAnimationExecutionCounter++;

                            final int commonDivisor = sEnterAnimationExecutionCounter;
                            // Example: average 1000 ms after one run, new duration 3000 ms,
                            // counter now 2: the average grows by (3000 - 1000) / 2 to 2000. Long
                            // division truncates, so runs of 1000 and 1001 ms leave the average at
                            // 1000.
                            final long currentAnimationExecutionTimeInMillis = sEnterAnimationExecutionEndTimeInMillis - sEnterAnimationExecutionStartTimeInMillis;
                            // This run is logged on its own duration, while later launches check
                            // the average instead.
                            if (currentAnimationExecutionTimeInMillis > ANIMATION_DURATION_THRESHOLD_IN_MILLIS) {
                                Logger.w(Logger.makeLogTag(TAG), "current animation was slow, time in millis: "
                                        + currentAnimationExecutionTimeInMillis);
                            }
                            sEnterAnimationExecutionTimeAverageInMillis +=
                                    (currentAnimationExecutionTimeInMillis
                                            - sEnterAnimationExecutionTimeAverageInMillis)
                                            / commonDivisor;
                        }
                        // Each listener detaches after one end or cancel, so repeated launches on
                        // the same window transition do not stack listeners.
                        transition.removeListener(this);
                    }

                    @Override
                    public void onTransitionCancel(final Transition transition) {
                        Logger.e(Logger.makeLogTag(TAG), "animation was canceled");
                        // A canceled run is not counted, so the average and counter stay
                        // unchanged.
                        transition.removeListener(this);
                    }

                    @Override
                    public void onTransitionPause(final Transition transition) {
                    }

                    @Override
                    public void onTransitionResume(final Transition transition) {
                    }
                });
                return true;
            }
        }
        return false;
    }
}
