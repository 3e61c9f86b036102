/*
 * Contract for loading a named file as a JSON tree, or null.
 */
package uz.torvilio.data.file

import com.fasterxml.jackson.databind.JsonNode

interface JsonNodeReader {
    fun read(fileName: String): JsonNode?
}
