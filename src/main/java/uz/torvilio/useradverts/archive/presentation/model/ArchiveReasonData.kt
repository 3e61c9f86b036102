/*
 * Holds an archive reason's name, type, title and optional alias.
 */
package uz.torvilio.useradverts.archive.presentation.model

data class ArchiveReasonData(
	val archiveReasonName: ArchiveReasonName,
	val archiveReasonType: ArchiveReasonType,
	val reasonTitle: String,
	val reasonAlias: String? = null
)
