/*
 * Declares callbacks that report a Throwable, with or without a request code, and a -1 default
 * request code constant.
 */
package uz.avtoelon.handler;

public interface ExceptionHandleable {
    int DEFAULT_REQUEST_CODE = -1;

    void onUndefinedException(Throwable exception, int requestCode);

    void handleException(Throwable exception);

    void handleException(Throwable exception, int requestCode);
}
