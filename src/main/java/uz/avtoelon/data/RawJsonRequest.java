/*
 * Sends an HTTP request to an absolute URL with a JSON body and accepts a bare "OK" reply where
 * the server would otherwise return JSON. The body from getBody() is serialized through org.json,
 * and the content type names the same params encoding.
 */
package uz.avtoelon.data;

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

	private static final String OK_KEY = "OK";
	private static final String STATUS_KEY = "status";
	private static final String ORIGINAL_JSON_KEY = "originalJson";


	public RawJsonRequest(Request.Method method, String url) {
		super(method, url);
	}

	@Override
	public byte[] getBodyInternal() {
		JSONObject object = new JSONObject(getBody());
		return object.toString().getBytes();
	}

	@Override
	public String getBodyContentType() {
		return "application/json; charset=" + getParamsEncoding();
	}

	/**
	 * Переопределенный метод, для обработки ответи вида "OK", в остальных случаях вызывает базовый метод
	 */
	@Override
	public Response<JsonNode> parseNetworkResponse(NetworkResponse response) throws ServerResponseException, AuthenticationException {
		String statusString = parseString(response);

		// The match ignores case, so "ok" or "Ok" also count; such a reply becomes a node
		// {"status": 200}, and every other body is left to the parent parser.
		if (OK_KEY.equalsIgnoreCase(statusString)) {
			// вместо строкового ответа создаём JsonNode со статусом 200

			ObjectNode node = JsonAPIParser.getObjectMapper().createObjectNode();
			node.put(STATUS_KEY, 200);

			return new Response<>(node);
		}

		return super.parseNetworkResponse(response);

	}


}
