/*
 * Click callback that view holders use to report a tapped reason.
 */
package uz.torvilio.useradverts.archive.presentation

import uz.torvilio.useradverts.archive.presentation.model.ArchiveReasonData

interface ArchiveReasonClickListener {
    fun onItemClicked(item: ArchiveReasonData)
}
