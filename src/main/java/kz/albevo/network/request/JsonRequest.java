/*
 * Simplest AbsJsonRequest: parseNetworkResponse wraps the tree from parseJsonNode unchanged and
 * leaves all reading of fields to the caller, while a body that is not JSON surfaces as
 * ServerResponseException.
 */
package kz.albevo.network.request;

import com.fasterxml.jackson.databind.JsonNode;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.NetworkResponse;
import kz.albevo.network.model.Response;

/**
 * Request whose result is the answer's JSON tree as it is.
 */
public class JsonRequest extends AbsJsonRequest<JsonNode> {

    public JsonRequest(Method method, String path) {
        super(method, path);
    }

    @Override
    public Response<JsonNode> parseNetworkResponse(NetworkResponse response) throws ServerResponseException, AuthenticationException {
        return new Response<>(parseJsonNode(response));
    }
}
