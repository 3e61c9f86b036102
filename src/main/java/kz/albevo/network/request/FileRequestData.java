/*
 * Writes the raw answer bytes to a fixed path and returns that File with the response headers, so
 * the caller reads the download from disk and not from the response.
 */
package kz.albevo.network.request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.NetworkResponse;
import kz.albevo.network.model.Response;
import kz.albevo.network.request.models.FileWithHeadersData;

/**
 * Downloads the answer's body into the file at filePath; the result is that file with the
 * answer's headers.
 */
public class FileRequestData extends Request<FileWithHeadersData> {

    private final String mFilePath;

    public FileRequestData(String filePath, Method method, String path) {
        super(method, path);
        mFilePath = filePath;
    }

    @Override
    public Response<FileWithHeadersData> parseNetworkResponse(NetworkResponse response) throws ServerResponseException {
        final File file = new File(mFilePath);
        // A file already at the path is overwritten, and try-with-resources closes the stream even
        // when the write fails.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(response.getData());
        } catch (IOException e) {
            // A write failure is raised as ServerResponseException, so callers handle it the same
            // way as a bad answer.
            throw new ServerResponseException("Could not write file " + mFilePath, e);
        }
        return new Response<>(new FileWithHeadersData(file, response.getHeaders()));
    }
}
