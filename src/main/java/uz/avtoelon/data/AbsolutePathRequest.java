/*
 * A JSON request whose overridden getUrl returns the constructor's path as given, in place of the
 * inherited URL.
 */
package uz.avtoelon.data;

import kz.albevo.network.request.JsonRequest;
import kz.albevo.network.request.Request;

public class AbsolutePathRequest extends JsonRequest {
    public AbsolutePathRequest(Request.Method method, String path) {
        super(method, path);
    }

    @Override
    public String getUrl() {
        return path;
    }
}
