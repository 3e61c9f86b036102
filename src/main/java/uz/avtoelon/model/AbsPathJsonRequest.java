/*
 * Base for JSON requests whose getUrl returns the path given to the constructor unchanged.
 */
package uz.avtoelon.model;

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
