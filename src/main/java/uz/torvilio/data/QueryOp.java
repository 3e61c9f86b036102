/*
 * Immutable value describing one query operation: a command code from the constants below, the key
 * it applies to, its value, a delay that defaults to -1, and a nonDataKey flag that defaults to
 * false.
 */
package uz.torvilio.data;

public class QueryOp {
    /**
     * Command codes come in add, set and remove families, each with range-from and range-to
     * variants; add and set also have non-OR forms.
     */
    public static final int ADD = 1;
    public static final int ADD_NON_OR = 2;
    public static final int ADD_RANGE_FROM = 3;
    public static final int ADD_RANGE_TO = 4;
    public static final int SET = 5;
    public static final int SET_NON_OR = 6;
    public static final int SET_RANGE_FROM = 7;
    public static final int SET_RANGE_TO = 8;
    public static final int REMOVE = 9;
    public static final int REMOVE_RANGE_FROM = 10;
    public static final int REMOVE_RANGE_TO = 11;
    public final int cmd;
    public final String key;
    public final Object value;
    public final long delay;
    public final boolean nonDataKey;

    public QueryOp(int cmd, String key, Object value) {
        this(cmd, key, value, -1L);
    }

    public QueryOp(int cmd, String key, Object value, long delay) {
        this(cmd, key, value, delay, false);
    }

    public QueryOp(int cmd, String key, Object value, long delay, boolean nonDataKey) {
        this.cmd = cmd;
        this.key = key;
        this.value = value;
        this.delay = delay;
        this.nonDataKey = nonDataKey;
    }
}
