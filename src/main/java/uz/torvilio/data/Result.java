/*
 * Integer result codes, with a source-only Code annotation for marking values that hold them.
 */
package uz.torvilio.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Result {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Code {
    }

    public static final int CANCELLED = 0;
    public static final int OK = -1;
    public static final int ERROR_OOM = -2;
}
