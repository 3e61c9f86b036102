/*
 * Callback through which a tapped archive reason item reaches its owner.
 */
package uz.avtoelon.useradverts.archive.presentation

import uz.avtoelon.useradverts.archive.presentation.model.ArchiveReasonData

interface ArchiveReasonClickListener {

    fun onItemClicked(item: ArchiveReasonData)

}
