/*
 * Kind of an archive reason, held in ArchiveReasonData.archiveReasonType.
 */
package uz.avtoelon.useradverts.archive.presentation.model

enum class ArchiveReasonType {
    SIMPLE,
    TEXT
}
