/*
 * Serializable advert id with optional section and category for the archive flow.
 */
package uz.torvilio.useradverts.archive.presentation.model

import java.io.Serializable

data class ArchiveAdvertData(
	val advertId: Long,
	val section: String?,
	val category: String?
) : Serializable
