/*
 * Unchecked exception for a rejected photo, carrying one of the five code constants. The
 * no-argument constructor leaves the code at 0, which equals SMALL_WIDTH.
 */
package uz.torvilio.model.exceptions;

public class PhotoSizeException extends IllegalArgumentException {

    public static final int SMALL_WIDTH = 0;
    public static final int LARGE_WIDTH = 1;
    public static final int SMALL_HEIGHT = 2;
    public static final int LARGE_HEIGHT = 3;
    public static final int LARGE_FILE_SIZE = 4;

    private int mErrorCode;

    public PhotoSizeException() {
    }

    public PhotoSizeException(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
