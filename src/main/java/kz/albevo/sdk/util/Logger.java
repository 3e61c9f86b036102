/*
 * The static d, w, e and wtf methods all go through write. write prints to logcat only when the
 * entry's level is at or above sLevel and sLevel is not OFF. It then passes every entry to
 * sLogger, whatever its level. Koin messages reach the same path through the overridden
 * two-argument log, which maps Koin's level to Level and tags them "Koin". Queue builds one
 * multi-line entry from timed markers and sends it through d, so it is filtered the same way.
 */
package kz.albevo.sdk.util;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide log. Every entry goes to sLogger, which subclasses replace (AvtoelonLogger);
 * the static level decides what is also written to logcat. It is a Koin logger too, so Koin
 * messages reach the same sink.
 */
public class Logger extends org.koin.core.logger.Logger {

    /**
     * makeLogTag cuts any longer tag down to this many characters.
     */
    private static final int MAX_TAG_LENGTH = 23;

    /**
     * Declaration order is severity order. write and Queue.isEnabled compare levels with
     * compareTo, which follows this order, so a new constant must be placed by severity.
     */
    public enum Level {
        VERBOSE, DEBUG, INFO, WARNING, ERROR, ASSERT, OFF
    }

    /**
     * Receives every entry from write, including those below sLevel. The base instance's log is
     * empty, so by default entries reach logcat only.
     */
    protected static Logger sLogger = new Logger();

    /**
     * Limits only what reaches logcat. It starts at VERBOSE, so every level is printed until
     * setLevel raises it.
     */
    private static volatile Level sLevel = Level.VERBOSE;

    public Logger() {
        super(org.koin.core.logger.Level.INFO);
    }

    public static void setLevel(final Level level) {
        sLevel = level;
    }

    public static String makeLogTag(final String name) {
        return makeLogTag(name, "");
    }

    /**
     * The prefix goes first and the end is cut: prefix "Sdk" with name "ImageDownloadController"
     * gives 26 characters, trimmed to "SdkImageDownloadControl".
     */
    public static String makeLogTag(final String name, final String prefix) {
        final String tag = prefix + name;
        return tag.length() > MAX_TAG_LENGTH ? tag.substring(0, MAX_TAG_LENGTH) : tag;
    }

    public static void d(final String tag, final String msg) {
        write(Level.DEBUG, tag, msg, null);
    }

    public static void d(final String tag, final String msg, final Throwable tr) {
        write(Level.DEBUG, tag, msg, tr);
    }

    public static void w(final String tag, final String msg) {
        write(Level.WARNING, tag, msg, null);
    }

    public static void w(final String tag, final String msg, final Throwable tr) {
        write(Level.WARNING, tag, msg, tr);
    }

    public static void e(final String tag, final String msg) {
        write(Level.ERROR, tag, msg, null);
    }

    public static void e(final String tag, final String msg, final Throwable tr) {
        write(Level.ERROR, tag, msg, tr);
    }

    public static void wtf(final String tag, final String msg) {
        write(Level.ASSERT, tag, msg, null);
    }

    /**
     * A null message becomes empty. With sLevel at WARNING, a d call compares below it, so it
     * skips logcat but still reaches sLogger. A throwable is appended to the logcat text as a
     * stack trace, while sLogger gets it as a separate argument.
     */
    private static void write(final Level level, final String tag, final String msg, final Throwable tr) {
        final String message = msg == null ? "" : msg;
        if (sLevel != Level.OFF && level.compareTo(sLevel) >= 0) {
            final int priority = toPriority(level);
            Log.println(priority, tag, tr == null ? message : message + '\n' + Log.getStackTraceString(tr));
        }
        sLogger.log(level, tag, message, tr);
    }

    /**
     * INFO arrives here only from Koin messages. ASSERT and OFF share the default branch.
     */
    private static int toPriority(final Level level) {
        switch (level) {
            case VERBOSE:
                return Log.VERBOSE;
            case DEBUG:
                return Log.DEBUG;
            case INFO:
                return Log.INFO;
            case WARNING:
                return Log.WARN;
            case ERROR:
                return Log.ERROR;
            default:
                return Log.ASSERT;
        }
    }

    /**
     * The sink of every entry; the base logger keeps nothing beyond logcat.
     */
    public void log(final Level level, final String tag, final String msg, final Throwable tr) {
    }

    /**
     * Only DEBUG, INFO and ERROR from Koin are logged. Any other Koin level returns before write.
     */
    @Override
    public void log(final org.koin.core.logger.Level level, final String msg) {
        final Level sdkLevel;
        switch (level) {
            case DEBUG:
                sdkLevel = Level.DEBUG;
                break;
            case INFO:
                sdkLevel = Level.INFO;
                break;
            case ERROR:
                sdkLevel = Level.ERROR;
                break;
            default:
                return;
        }
        write(sdkLevel, "Koin", msg, null);
    }

    /**
     * Collects timed markers of one request and writes them as one debug entry when it finishes.
     */
    public static class Queue {

        /**
         * mNames and mTimes are parallel lists: index i holds one marker's label and its time
         * stamp. add appends to both under the same lock, so they stay the same length.
         */
        private final String mTag;
        private final List<String> mNames = new ArrayList<>();
        private final List<Long> mTimes = new ArrayList<>();

        /**
         * True for VERBOSE and DEBUG, the levels at which finish's entry would reach logcat.
         * sLogger gets that entry either way.
         */
        public static boolean isEnabled() {
            return sLevel.compareTo(Level.DEBUG) <= 0;
        }

        public Queue(final String tag) {
            mTag = tag;
        }

        /**
         * A non-null typeName prefixes the label, as in "Parser: done". elapsedRealtime is
         * unaffected by wall-clock changes, so the differences finish computes stay valid.
         */
        public synchronized void add(final String name, final String typeName) {
            mNames.add(typeName == null ? name : typeName + ": " + name);
            mTimes.add(SystemClock.elapsedRealtime());
        }

        /**
         * Offsets are measured from the first marker. Stamps 1000, 1040 and 1100 give the header
         * suffix " (100 ms)" and lines starting "(+0 ms)", "(+40 ms)" and "(+100 ms)". An empty
         * queue writes nothing. Clearing afterwards lets the same queue collect again.
         */
        public synchronized void finish(final String header) {
            if (mTimes.isEmpty()) {
                return;
            }
            final long start = mTimes.get(0);
            final StringBuilder builder = new StringBuilder(header)
                    .append(" (").append(mTimes.get(mTimes.size() - 1) - start).append(" ms)");
            for (int i = 0; i < mNames.size(); i++) {
                builder.append("\n(+").append(mTimes.get(i) - start).append(" ms) ").append(mNames.get(i));
            }
            d(mTag, builder.toString());
            mNames.clear();
            mTimes.clear();
        }
    }
}
