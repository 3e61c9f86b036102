/*
 * Holds one HTTP result: status code, raw body bytes, header map, a not-modified flag and a
 * network time, all stored in final fields by the constructor and read back through getters.
 * Equality compares every field, using content comparison for the body bytes, and hashCode mixes
 * the same five fields so equal responses hash alike. StatusCode gathers named numeric codes for
 * callers to compare against getStatusCode.
 */
package kz.albevo.network.model;

import java.util.Arrays;
import java.util.Map;

public class NetworkResponse {

    private final byte[] mData;
    private final Map<String, String> mHeaders;
    private final boolean mNotModified;

    private final long mNetworkTime;

    private final int mStatusCode;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers,
                           boolean notModified, long networkTime) {
        mStatusCode = statusCode;
        mData = data;
        mHeaders = headers;
        mNotModified = notModified;
        mNetworkTime = networkTime;
    }

    public static final class StatusCode {

        public static final int OK = 200;
        public static final int NOT_MODIFIED = 304;
        public static final int UNAUTHORIZED = 401;

        public static final int FORBIDDEN = 403;
        public static final int NOT_FOUND = 404;
        public static final int ACCOUNT_NOT_ACTIVATED = 423;

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // The getClass check above makes this cast succeed; subclasses never compare equal to the
        // base class.
        NetworkResponse that = (NetworkResponse) o;

        if (mStatusCode != that.mStatusCode) {
            return false;
        }
        if (mNotModified != that.mNotModified) {
            return false;
        }
        if (mNetworkTime != that.mNetworkTime) {
            return false;
        }
        // Arrays.equals compares by content, so two responses with the same bytes in separate
        // arrays still match; two null bodies also match.
        if (!Arrays.equals(mData, that.mData)) {
            return false;
        }
        // The header map is dereferenced directly, so this side must have a non-null map.
        return mHeaders.equals(that.mHeaders);

    }

    @Override
    public int hashCode() {
        int result = mStatusCode;
        // Arrays.hashCode works on content, matching the Arrays.equals check in equals so equal
        // bodies give equal hashes.
        result = 31 * result + Arrays.hashCode(mData);
        result = 31 * result + mHeaders.hashCode();
        result = 31 * result + (mNotModified ? 1 : 0);
        // Folds the 64-bit time into an int by XOR-ing its high and low 32-bit halves, the same
        // mix Long.hashCode uses.
        result = 31 * result + (int) (mNetworkTime ^ (mNetworkTime >>> 32));
        return result;
    }

    public byte[] getData() {
        return mData;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public long getNetworkTime() {
        return mNetworkTime;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public boolean isNotModified() {
        return mNotModified;
    }

}
