/*
 * Contract for reading a named file into a Jackson JSON tree, where null means there is no tree.
 */
package uz.avtoelon.data.file

import com.fasterxml.jackson.databind.JsonNode

interface JsonNodeReader {
    fun read(fileName: String): JsonNode?
}
