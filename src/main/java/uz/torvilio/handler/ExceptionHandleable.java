/*
 * Declares callbacks that receive a throwable, optionally tagged with an integer request code,
 * plus a fallback for unrecognised throwables.
 */
package uz.torvilio.handler;

public interface ExceptionHandleable {

    int DEFAULT_REQUEST_CODE = -1;

    void handleException(Throwable throwable);

    void handleException(Throwable throwable, int requestCode);

    void onUndefinedException(Throwable throwable, int requestCode);

}
