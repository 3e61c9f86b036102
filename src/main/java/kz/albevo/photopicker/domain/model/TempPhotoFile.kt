/*
 * Pairs a temporary photo File with its URI kept as text.
 */
package kz.albevo.photopicker.domain.model

import java.io.File

internal data class TempPhotoFile(val file: File, val fileUri: String)
