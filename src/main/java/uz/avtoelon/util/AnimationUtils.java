/*
 * Prepares shared-element transitions between screens by assigning transition names to a view and
 * chosen children, then packing the name and extra data into a TransitionTag. The extra data
 * covers photo state, orientation and child names, and the tag's Bundle can travel with the
 * transition. All naming and tag building is gated by isAnimationCompatible. On API levels outside
 * 21 to 24 the getTransitionTag methods return null and setTransitionName does nothing, so callers
 * must handle a null tag. PhotoData builds the photo part of the extra Bundle, and the static key
 * getters let the receiving side read the same keys back.
 */
package uz.avtoelon.util;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AnimationUtils {
    public static class TransitionTag {
        /**
         * Photo state for the receiving screen, kept as a Bundle so it can be merged into the
         * tag's extra data; the error code is always present, while the path and size are optional
         * keys a reader must check for.
         */
        public static class PhotoData {
            public static final int NO_ERROR = 0;
            public static final int NO_PHOTO_ERROR = 1;
            public static final int PHOTO_MODERATION_ERROR = 2;
            public static final int PHOTO_LOAD_ERROR = 3;

            public static final int UNKNOWN_ERROR = -1;

            @IntDef({NO_ERROR, NO_PHOTO_ERROR, PHOTO_MODERATION_ERROR, PHOTO_LOAD_ERROR})
            public @interface PhotoError {}

            /**
             * PHOTO_DATA_KEY is never written by PhotoData itself; it is only handed out through
             * getPhotoDataKey for code that stores the photo Bundle under a key of its own.
             */
            private static final String PHOTO_DATA_KEY = "transitionPhotoData";
            private static final String PHOTO_DATA_ERROR_KEY = "transitionPhotoDataErrorKey";
            private static final String PHOTO_DATA_PATH_KEY = "transitionPhotoDataPath";
            private static final String PHOTO_DATA_SIZE_KEY = "transitionPhotoDataSize";

            private Bundle mData;

            public PhotoData(@PhotoError final int error) {
                this(error, "", 0, 0);
            }

            public PhotoData(@PhotoError final int error, final String path) {
                this(error, path, 0, 0);
            }

            /**
             * Only meaningful values are stored: the path is skipped when null or empty, and the
             * size goes in as a two-element array {width, height} only when both are positive, so
             * 800 by 0 leaves the size key absent.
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
         * The view is held through a WeakReference so the tag does not keep it alive;
         * getSharedElement().first.get() can return null once the view is gone.
         */
        private Pair<WeakReference<View>, String> mSharedElement;
        private Bundle mExtraData;

        /**
         * Without photo data the extra Bundle holds only the orientation.
         */
        public TransitionTag(final View view, final String transitionName, final int orientation) {
            mSharedElement = Pair.create(new WeakReference<>(view), transitionName);
            mExtraData = new Bundle();
            mExtraData.putInt(ORIENTATION_DATA_KEY, orientation);
        }

        /**
         * Unlike the five-argument constructor, this one reuses the PhotoData's own Bundle, so
         * writing the orientation also changes the Bundle that data.getPhotoDataBundle() returns.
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
                mExtraData.putSerializable(CHILDREN_DATA_KEY, childrenData);
            }
            mExtraData.putInt(ORIENTATION_DATA_KEY, orientation);
        }

        public Pair<WeakReference<View>, String> getSharedElement() {
            return mSharedElement;
        }

        public Bundle getExtraData() {
            return mExtraData;
        }

        /**
         * Builds a new outer Bundle on each call with the transition name and the extra Bundle
         * under EXTRA_DATA_KEY; a reader unpacks it with getTransitionNameKey and getExtraDataKey,
         * then reads the orientation, children and photo keys inside.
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

    private static final String DEFAULT_TRANSITION_NAME = "defaultViewTransitionName";

    /**
     * Unlike the naming and tag helpers here, this call is not gated by isAnimationCompatible.
     */
    public static void postponeTransitionAnimation(Activity activity) {
        ActivityCompat.postponeEnterTransition(activity);
    }

    /**
     * Assigns transition name to view.
     *
     * @param view           where transition name is assigned
     * @param transitionName transition name key
     */
    public static void setTransitionName(final View view, final String transitionName) {
        if (isAnimationCompatible()) {
            ViewCompat.setTransitionName(view, transitionName);
        }
    }

    /**
     * Checks does device have API 21 to 24, since only for such versions transition animation is used.
     *
     * @return true if os version is between Lollipop and Nougat
     */
    public static boolean isAnimationCompatible() {
        // LOLLIPOP is API 21 and N is API 24, both inclusive, so an API 25 device gets false and
        // every transition step is skipped.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N;
    }

    public static String getDefaultViewTransitionName() {
        return DEFAULT_TRANSITION_NAME;
    }

    /**
     * Names each child found by id inside target, then target itself, and stores the child map in
     * the tag; the map is iterated, so it must be non-null, and an empty map names only the
     * target. Example: an entry mapping a child id to "photo_1" on API 23 names that child
     * photo_1, and the tag's extras carry the map under the children key.
     */
    public static TransitionTag getTransitionTag(final View target, final String transitionName,
                                                 final int orientation,
                                                 final HashMap<Integer, String> transitionNameChildrenMap,
                                                 final TransitionTag.PhotoData photoData) {

        TransitionTag transitionTag = null;
        if (isAnimationCompatible()) {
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
     * Same as the overload above but without children; the tag shares photoData's Bundle, so the
     * orientation is written into it.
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
}
