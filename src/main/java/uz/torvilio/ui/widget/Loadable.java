/*
 * Contract for views that show loading indicators at named positions (top, bottom, full or any),
 * selected by the int constants below. The sub-interfaces add a getter that returns the view id
 * for one position.
 */
package uz.torvilio.ui.widget;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface Loadable {

    /**
     * Retained only at source level, for lint checks that position arguments are one of the four
     * constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TOP, BOTTOM, FULL, ANY})
    public @interface LoaderPosition { }

    static final int TOP = 0;
    static final int BOTTOM = 1;
    static final int FULL = 2;
    static final int ANY = 3;

    void startLoader(@LoaderPosition int position);
    void stopLoader(@LoaderPosition int position);
    boolean isLoaderLoading(@LoaderPosition int position);

    /**
     * Each sub-interface exposes the id of the view used for its own position.
     */
    interface FullLoadable extends Loadable {
        int getFullId();
    }

    interface TopLoadable extends Loadable {
        int getTopId();
    }

    interface BottomLoadable extends Loadable {
        int getBottomId();
    }
}
