/*
 * Abstract JSON request base whose getUrl returns the inherited path field unchanged, as the whole
 * request URL.
 */
package uz.torvilio.model;

import kz.albevo.network.request.AbsJsonRequest;
import kz.albevo.network.request.Request;

public abstract class AbsPathJsonRequest<T> extends AbsJsonRequest<T> {

    public AbsPathJsonRequest(Request.Method method, String path) {
        super(method, path);
    }

    @Override
    public String getUrl() {
        return path;
    }
}
