package kz.albevo.network.model;

/**
 * Result of a request: either the parsed result or the exception that stopped it.
 */
public class Response<T> {

    public final T result;
    public final Exception exception;

    public Response(T result) {
        this.result = result;
        this.exception = null;
    }

    public Response(Exception exception) {
        this.result = null;
        this.exception = exception;
    }

    public boolean isSuccess() {
        return exception == null;
    }

    @Override
    public String toString() {
        return isSuccess() ? "Response{result=" + result + "}" : "Response{exception=" + exception + "}";
    }

    /**
     * Hears the response of an enqueued request, failures included.
     */
    public interface Listener<T> {
        void onResponse(Response<T> response);
    }
}
