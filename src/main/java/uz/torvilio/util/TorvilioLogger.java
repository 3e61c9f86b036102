/*
 * Logger subclass whose log override sends entries to Crashlytics. initialize installs an instance
 * as the shared Logger.sLogger. log forwards only levels at or above a threshold: it always
 * forwards the message, and it records the throwable as a non-fatal when one is given.
 */
package uz.torvilio.util;

import kz.albevo.crashlytics.Crashlytics;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.sdk.util.Logger;

public class TorvilioLogger extends Logger {

    private Crashlytics mTorvilioCrashlytics;
    private Level mNonFatalLoggingLevel;

    public static void initialize(Crashlytics crashlytics) {
        // Level.OFF is passed as the threshold here.
        initialize(Level.OFF, crashlytics);
    }

    /**
     * This replaces the global Logger.sLogger. getTorvilioLogger throws until one of the initialize
     * methods has run.
     */
    public static void initialize(Level nonFatalLoggingLevel, Crashlytics crashlytics) {
        TorvilioLogger.sLogger = new TorvilioLogger(nonFatalLoggingLevel, crashlytics);
    }

    public static TorvilioLogger getTorvilioLogger() {
        // Also throws while sLogger is null, since instanceof is false for null.
        if (!(Logger.sLogger instanceof TorvilioLogger)) {
            throw new IllegalStateException("You have to initialize TorvilioLogger");
        }
        return (TorvilioLogger) Logger.sLogger;
    }

    private TorvilioLogger(Level nonFatalLoggingLevel, Crashlytics torvilioCrashlytics) {
        mNonFatalLoggingLevel = nonFatalLoggingLevel;
        mTorvilioCrashlytics = torvilioCrashlytics;
    }

    @Override
    public void log(Level level, String tag, String message, Throwable t) {
        if (t != null && isNonFatalLoggingEnabled(level)) {
            // Server errors first attach their API error code, status code and raw response as
            // custom keys, so these appear with the recorded exception; a null raw value is stored
            // as the text null.
            if (t instanceof ServerResponseException) {
                ServerResponseException e = (ServerResponseException) t;
                mTorvilioCrashlytics.setCustomKey("Api error code", e.getApiErrorCode());
                mTorvilioCrashlytics.setCustomKey("Server status code", e.getServerStatusCode());
                mTorvilioCrashlytics.setCustomKey("Raw", "" + e.getRaw());
            }
            mTorvilioCrashlytics.log(message);
            mTorvilioCrashlytics.recordException(t);
        } else if (isNonFatalLoggingEnabled(level)) {
            mTorvilioCrashlytics.log(message);
        }
    }

    public void setNonFatalLoggingLevel(Level nonFatalLoggingLevel) {
        mNonFatalLoggingLevel = nonFatalLoggingLevel;
    }

    private boolean isNonFatalLoggingEnabled(Level level) {
        // The level passes when compareTo places it at or after the threshold.
        return level.compareTo(mNonFatalLoggingLevel) >= 0;
    }
}
