/*
 * Pairs a file with a map of header names to values.
 */
package kz.albevo.network.request.models

import java.io.File

data class FileWithHeadersData(
    val file: File,
    val headers: Map<String, String>
)
