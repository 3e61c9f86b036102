/*
 * Declares the callback that receives a chosen archive reason, and it must be Serializable.
 */
package uz.avtoelon.useradverts.archive.presentation

import java.io.Serializable
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveReasonData

interface ArchiveReasonChoiceListener : Serializable {
    fun onArchiveReasonChosen(reason: ArchiveReasonData)
}
