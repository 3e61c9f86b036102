/*
 * Decodes the whole answer body into a String with the charset named in its headers. Unlike
 * AbsJsonRequest, no fallback encoding is passed in, so HttpHeaderParser alone chooses the charset
 * when Content-Type names none. An unsupported charset name becomes ServerResponseException.
 */
package kz.albevo.network.request;

import java.io.UnsupportedEncodingException;

import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.internal.HttpHeaderParser;
import kz.albevo.network.model.NetworkResponse;
import kz.albevo.network.model.Response;

/**
 * Request whose result is the answer's body as text.
 */
public class StringRequest extends Request<String> {

    public StringRequest(Method method, String path) {
        super(method, path);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) throws ServerResponseException {
        try {
            return new Response<>(new String(response.getData(), HttpHeaderParser.parseCharset(response.getHeaders())));
        } catch (UnsupportedEncodingException e) {
            throw new ServerResponseException(e.getLocalizedMessage(), e);
        }
    }
}
