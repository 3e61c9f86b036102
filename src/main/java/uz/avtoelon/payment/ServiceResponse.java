/*
 * Result of setting a service on an advert: the advert id, the service name, and an exception when
 * the call failed.
 */
package uz.avtoelon.payment;

public class ServiceResponse {

    private final long mAdvertId;
    private final String mAccountKey;
    private final Exception mException;

    public ServiceResponse(long advertId, String serviceName) {
        mAdvertId = advertId;
        mAccountKey = serviceName;
        mException = null;
    }

    public ServiceResponse(long advertId, String serviceName, Exception exception) {
        mAdvertId = advertId;
        mAccountKey = serviceName;
        mException = exception;
    }

    /**
     * Success means only that no exception is stored, so the two-argument constructor always
     * yields a success.
     */
    public boolean isSuccess() {
        return mException == null;
    }

    public long getAdvertId() {
        return mAdvertId;
    }

    public String getAccountKey() {
        return mAccountKey;
    }

    public Exception getException() {
        return mException;
    }
}
