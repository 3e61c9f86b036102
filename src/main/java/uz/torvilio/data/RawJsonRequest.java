/*
 * Request to an absolute URL that sends its body as JSON and accepts a bare OK reply as success.
 */
package uz.torvilio.data;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.NetworkResponse;
import kz.albevo.network.model.Response;
import kz.albevo.network.request.Request;
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser;

import org.json.JSONObject;

public class RawJsonRequest extends AbsolutePathRequest {
    private static final String ORIGINAL_JSON_KEY = "originalJson";
    private static final String STATUS_KEY = "status";
    private static final String OK_KEY = "OK";

    public RawJsonRequest(Request.Method method, String url) {
        super(method, url);
    }

    @Override
    public byte[] getBodyInternal() {
        // The body from getBody is rendered through JSONObject and encoded with the platform
        // default charset.
        return new JSONObject(getBody()).toString().getBytes();
    }

    @Override
    public String getBodyContentType() {
        // The charset in the header follows getParamsEncoding.
        return "application/json; charset=" + getParamsEncoding();
    }

    @Override
    public Response<JsonNode> parseNetworkResponse(NetworkResponse networkResponse) throws ServerResponseException, AuthenticationException {
        // A body reading OK in any letter case, such as "ok", is replaced by a synthetic object
        // {"status": 200}; any other body goes to the parent's parsing.
        if (OK_KEY.equalsIgnoreCase(parseString(networkResponse))) {
            ObjectNode objectNode = JsonAPIParser.getObjectMapper().createObjectNode();
            objectNode.put(STATUS_KEY, 200);
            return new Response<>(objectNode);
        } else {
            return super.parseNetworkResponse(networkResponse);
        }
    }
}
