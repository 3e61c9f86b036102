/*
 * Parses a classpath JSON resource, found by file name, into a Jackson tree that getJsonNode
 * returns.
 */
package uz.torvilio.util;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;

public class BasicJsonNodeReader {

    private JsonNode mJsonNode;

    public BasicJsonNodeReader(String jsonFileName) {
        try (InputStream is = getClass().getClassLoader().getResourceAsStream(jsonFileName)) {
            ObjectMapper objectMapper = new ObjectMapper();
            mJsonNode = objectMapper.readTree(is);
        } catch (IOException e) {
            // An IOException leaves the node null, so callers must null-check getJsonNode.
            mJsonNode = null;
        }
    }

    public JsonNode getJsonNode() {
        return mJsonNode;
    }
}
