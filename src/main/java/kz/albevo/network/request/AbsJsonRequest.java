/*
 * Base for requests whose answer body is JSON. parseString turns the raw bytes into text, and
 * parseJsonNode hands that text to one shared Jackson mapper, so a subclass's parseNetworkResponse
 * only has to map the resulting tree. A failure to decode and a failure to parse both become
 * ServerResponseException.
 */
package kz.albevo.network.request;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.internal.HttpHeaderParser;
import kz.albevo.network.model.NetworkResponse;

/**
 * Request whose answer is JSON; subclasses turn the parsed tree into their result.
 */
public abstract class AbsJsonRequest<T> extends Request<T> {

    /**
     * One mapper serves every instance and is only used for readTree here; Jackson mappers can be
     * shared across threads as long as they are not reconfigured.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    public AbsJsonRequest(Method method, String path) {
        super(method, path);
    }

    public AbsJsonRequest(Method method, String host, String path) {
        super(method, host, path);
    }

    /**
     * The body is decoded with the charset of its Content-Type, UTF-8 when none is given.
     */
    protected String parseString(NetworkResponse response) throws ServerResponseException {
        try {
            // getParamsEncoding() is what parseCharset falls back to when the Content-Type header
            // names no charset.
            return new String(response.getData(), HttpHeaderParser.parseCharset(response.getHeaders(), getParamsEncoding()));
        } catch (UnsupportedEncodingException e) {
            throw new ServerResponseException(e.getLocalizedMessage(), e);
        }
    }

    protected JsonNode parseJsonNode(NetworkResponse response) throws ServerResponseException {
        final String body = parseString(response);
        try {
            return OBJECT_MAPPER.readTree(body);
        } catch (IOException e) {
            // The whole body goes into the message so the text that failed is visible, and the
            // HTTP status code is kept next to the default API error code.
            throw new ServerResponseException("Could not parse json: " + body, e, ServerResponseException.DEFAULT_API_ERROR_CODE,
                    response.getStatusCode());
        }
    }
}
