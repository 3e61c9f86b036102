/*
 * Describes a single change to a request parameter as an immutable value: a command, the parameter
 * key, a value, a delay and a flag for keys that are not data keys. The command constants are
 * consecutive, from ADD = 1 up to REMOVE_RANGE_TO = 11.
 */
package uz.avtoelon.data;

/**
 * Операция над параметром запроса
 */
public class QueryOp {
	public static final int ADD = 1;
	public static final int ADD_NON_OR = ADD + 1;
	public static final int ADD_RANGE_FROM = ADD + 2;
	public static final int ADD_RANGE_TO = ADD + 3;
	public static final int SET = ADD + 4;
	public static final int SET_NON_OR = ADD + 5;
	public static final int SET_RANGE_FROM = ADD + 6;
	public static final int SET_RANGE_TO = ADD + 7;
	public static final int REMOVE = ADD + 8;
	public static final int REMOVE_RANGE_FROM = ADD + 9;
	public static final int REMOVE_RANGE_TO = ADD + 10;

	public final int cmd;
	public final String key;
	public final Object value;
	public final long delay;
	public final boolean nonDataKey;

	public QueryOp(int cmd, String key, Object value) {
		// When no delay is given, -1 is stored, and the shorter constructors always set nonDataKey
		// to false.
		this(cmd, key, value, -1);
	}

	public QueryOp(int cmd, String key, Object value, long delayBefore) {
		this(cmd, key, value, delayBefore, false);
	}

	public QueryOp(int cmd, String key, Object value, long delayBefore, boolean nonDataKey) {
		this.cmd = cmd;
		this.key = key;
		this.value = value;
		this.delay = delayBefore;
		this.nonDataKey = nonDataKey;
	}
}
