/*
 * IOException raised when a request cannot reach the server. It wraps the underlying cause with a
 * numeric error type and the requested URL. ErrorCodes turns a caught exception into that type,
 * and the caller passes the result to the constructor.
 */
package kz.albevo.network.exception;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.UnknownHostException;

@SuppressWarnings("SameParameterValue")
public class NoConnectionException extends IOException
{
    private int mCode;
    private String mUrl;

    public NoConnectionException(final Throwable throwable, final int errorType, final String url)
    {
        super(throwable);
        mCode = errorType;
        mUrl = url;
    }

    /**
     * Replaces any cause-derived text with a message built only from the URL, for example "Error
     * loading " followed by the URL, or "Error loading null" when no URL was given.
     */
    @Override
    public String getMessage()
    {
        return "Error loading " + mUrl;
    }

    public int getCode()
    {
        return mCode;
    }

    public String getUrl()
    {
        return mUrl;
    }

    public static final class ErrorCodes
    {
        public static final int UNKNOWN_ERROR = -1;
        public static final int IO_EXCEPTION = 0;
        public static final int INTERRUPTED = 1;
        public static final int UNKNOWN_HOST = 2;

        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
        }

        private ErrorCodes() {
            // direct access to class is prohibited
        }

        /**
         * Order matters because UnknownHostException and InterruptedIOException are both
         * IOExceptions. The narrow types are tested first, or every one would map to IO_EXCEPTION.
         * For example, a SocketTimeoutException, an InterruptedIOException subclass, yields
         * INTERRUPTED, while a non-IO exception yields UNKNOWN_ERROR.
         */
        public static int getErrorType(final Exception exception)
        {
            if (exception instanceof UnknownHostException)
                return UNKNOWN_HOST;
            else if (exception instanceof InterruptedIOException)
                return INTERRUPTED;
            else if (exception instanceof IOException)
                return IO_EXCEPTION;
            else
                return UNKNOWN_ERROR;
        }
    }
}
