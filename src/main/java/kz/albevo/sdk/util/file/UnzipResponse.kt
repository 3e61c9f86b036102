/*
 * Unzip outcome: the output file on success, or the exception behind a failure.
 */
package kz.albevo.sdk.util.file

import java.io.File

sealed class UnzipResponse {
    data class Success(val file: File) : UnzipResponse()
    data class Failed(val exception: Exception) : UnzipResponse()
}
