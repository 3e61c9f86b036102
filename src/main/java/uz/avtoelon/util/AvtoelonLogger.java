/*
 * A Logger subclass installed as the shared sLogger, which hands every log call to a report-sender
 * LogCollector and, at or above a configurable level, to Crashlytics. initialize must run before
 * getAvtoelonLogger, which otherwise throws IllegalStateException. Calling initialize again
 * replaces the instance, and setNonFatalLoggingLevel changes the threshold later.
 */
package uz.avtoelon.util;

import android.content.Context;

import kz.albevo.crashlytics.Crashlytics;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.reportsender.di.ReportSenderProvider;
import kz.albevo.reportsender.domain.LogCollector;
import kz.albevo.reportsender.domain.logger.LoggerLogMapper;
import kz.albevo.reportsender.domain.model.LogType;
import kz.albevo.sdk.util.Logger;

public class AvtoelonLogger extends Logger {

    private final LoggerLogMapper mLoggerLogMapper;
    private final LogCollector mLogCollector;
    private Crashlytics mTorvilioCrashlytics;
    private Logger.Level mNonFatalLoggingLevel;

    public static void initialize(final Logger.Level nonFatalLoggingLevel, final Crashlytics crashlytics, final Context context) {
        sLogger = new AvtoelonLogger(nonFatalLoggingLevel, crashlytics, context);
    }

    public static AvtoelonLogger getAvtoelonLogger() {
        if (!(sLogger instanceof AvtoelonLogger)) {
            throw new IllegalStateException("You have to initialize TorvilioLogger");
        }
        return (AvtoelonLogger) sLogger;
    }

    private AvtoelonLogger(final Level nonFatalLoggingLevel, final Crashlytics torvilioCrashlytics, final Context context) {
        super();
        this.mNonFatalLoggingLevel = nonFatalLoggingLevel;
        this.mTorvilioCrashlytics = torvilioCrashlytics;
        this.mLogCollector = ReportSenderProvider.INSTANCE.getLogCollector(context);
        this.mLoggerLogMapper = ReportSenderProvider.INSTANCE.getLoggerLogMapper();
    }

    @Override
    public void log(Level level, String tag, String msg, Throwable tr) {
        // Collection happens at every level; Crashlytics is reached only when
        // isNonFatalLoggingEnabled passes. With a throwable, the message is logged and the
        // throwable recorded; without one, only the message is logged.
        mLogCollector.collectLog(LogType.Logger.INSTANCE, mLoggerLogMapper.map(level, tag, msg, tr));

        if (tr != null && isNonFatalLoggingEnabled(level)) {
            if (tr instanceof ServerResponseException) {
                ServerResponseException exception = (ServerResponseException) tr;
                mTorvilioCrashlytics.setCustomKey("Api error code", exception.getApiErrorCode());
                mTorvilioCrashlytics.setCustomKey("Server status code", exception.getServerStatusCode());
                // Concatenating with "" turns a null raw body into the text "null" instead of
                // passing null.
                mTorvilioCrashlytics.setCustomKey("Raw", exception.getRaw() + "");
            }
            mTorvilioCrashlytics.log(msg);
            mTorvilioCrashlytics.recordException(tr);
        } else if (isNonFatalLoggingEnabled(level)) {
            mTorvilioCrashlytics.log(msg);
        }
    }

    private boolean isNonFatalLoggingEnabled(Level level) {
        // Uses Level's compareTo ordering, so the threshold itself counts: a call at exactly
        // mNonFatalLoggingLevel is sent to Crashlytics.
        return level.compareTo(mNonFatalLoggingLevel) >= 0;
    }

    public void setNonFatalLoggingLevel(final Level nonFatalLoggingLevel) {
        mNonFatalLoggingLevel = nonFatalLoggingLevel;
    }
}
