/*
 * Kinds of archive reason, carried in ArchiveReasonData.archiveReasonType.
 */
package uz.torvilio.useradverts.archive.presentation.model

enum class ArchiveReasonType {
	SIMPLE,
	TEXT
}
