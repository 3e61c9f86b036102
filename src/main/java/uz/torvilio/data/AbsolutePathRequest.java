/*
 * JSON request whose getUrl returns the constructor's path unchanged, so that path string serves
 * as the whole request URL.
 */
package uz.torvilio.data;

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
