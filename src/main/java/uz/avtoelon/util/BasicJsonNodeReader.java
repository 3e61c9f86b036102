/*
 * Loads a JSON resource from the classpath once, at construction, into a Jackson tree that
 * getJsonNode returns.
 */
package uz.avtoelon.util;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;

public class BasicJsonNodeReader {

    private JsonNode mJsonNode;

    public BasicJsonNodeReader(String filePath) {
       readTextIntoJsonNode(filePath);
    }

    private void readTextIntoJsonNode(String filePath) {
        try (InputStream inputStream = getClass().getClassLoader().getResourceAsStream(filePath)) {
            mJsonNode = new ObjectMapper().readTree(inputStream);
        } catch (IOException e) {
            // A read or parse failure leaves the node null, so callers must check getJsonNode for
            // null.
            mJsonNode = null;
        }
    }

    public JsonNode getJsonNode() {
        return mJsonNode;
    }
}
