/*
 * Contract for views that start, stop and query a loader at a given position. The position is one
 * of the TOP, BOTTOM, FULL or ANY constants. The nested interfaces add a getter for the view id of
 * the top, bottom or full loader.
 */
package uz.avtoelon.ui.widget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface Loadable {

    int TOP = 0;
    int BOTTOM = 1;
    int FULL = 2;
    int ANY = 3;

    /**
     * Position of loader
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LoaderPosition {
    }

    void startLoader(@LoaderPosition int loaderPosition);

    void stopLoader(@LoaderPosition int loaderPosition);

    boolean isLoaderLoading(@LoaderPosition int loaderPosition);

    interface TopLoadable extends Loadable {
        int getTopId();
    }

    interface BottomLoadable extends Loadable {
        int getBottomId();
    }

    interface FullLoadable extends Loadable {
        int getFullId();
    }
}
