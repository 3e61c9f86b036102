package uz.avtoelon.util;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class AnimationUtils {

    /**
     * Defers the activity's enter transition until the activity starts it again.
     */
    public static void postponeTransitionAnimation(Activity activity) {
        ActivityCompat.postponeEnterTransition(activity);
    }
}
