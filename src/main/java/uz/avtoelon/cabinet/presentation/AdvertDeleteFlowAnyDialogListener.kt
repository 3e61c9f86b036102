/*
 * Being Serializable, a listener instance can be put into a Bundle. The toast and reason arguments
 * default to null when omitted.
 */
package uz.avtoelon.cabinet.presentation

import uz.avtoelon.useradverts.archive.presentation.model.ArchiveReasonData
import java.io.Serializable

interface AdvertDeleteFlowAnyDialogListener : Serializable {

    fun onAdvertDeleteFlowAnyDialogDismissed(
        toast: String? = null,
        reason: ArchiveReasonData? = null,
    )
}
