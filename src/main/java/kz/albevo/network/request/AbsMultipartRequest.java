package kz.albevo.network.request;

/**
 * POST request sent as multipart form data: File values of the body go as file parts, the other
 * values as text parts. The answer is JSON.
 */
public abstract class AbsMultipartRequest<T> extends AbsJsonRequest<T> {

    public AbsMultipartRequest(String path) {
        super(Method.POST, path);
    }
}
