/*
 * Builds the OkHttp request body for a Request. Multipart requests become form data: File values
 * go as octet-stream parts named after the file, and other values go in string form. All other
 * requests send their raw bytes with their declared content type, or an empty body when they have
 * no bytes.
 */
package kz.albevo.network.internal;

import java.io.File;
import java.util.Map;

import kz.albevo.network.request.AbsMultipartRequest;
import kz.albevo.network.request.Request;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Turns a request's body into an OkHttp body: multipart for multipart requests, otherwise the
 * bytes and content type the request gives.
 */
public class RequestBodyAdapter
{
	private static final MediaType FILE_MEDIA_TYPE = MediaType.parse("application/octet-stream");

	public RequestBody convertTo(final Request<?> request)
	{
		if (request instanceof AbsMultipartRequest)
			return convertToMultipart(request.getBody());

		final byte[] body = request.getBodyInternal();
		final MediaType contentType = MediaType.parse(request.getBodyContentType());

		return RequestBody.create(contentType, body != null ? body : new byte[0]);
	}

	private RequestBody convertToMultipart(final Map<String, Object> body)
	{
		final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
		// A null or empty map still yields a valid multipart body, holding a single part with an
		// empty name and value.
		if (body == null || body.isEmpty())
			return builder.addFormDataPart("", "").build();

		for (Map.Entry<String, Object> entry : body.entrySet())
		{
			final Object value = entry.getValue();
			// A value that is not a File, null included, goes through String.valueOf, so a null
			// value is sent as the text null.
			if (value instanceof File)
			{
				final File file = (File) value;
				builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(FILE_MEDIA_TYPE, file));
			}
			else
				builder.addFormDataPart(entry.getKey(), String.valueOf(value));
		}
		return builder.build();
	}
}
