/*
 * Creates the archive reason bottom sheet and stores the advert data in its arguments under
 * ARCHIVE_ADVERT_KEY. ArchiveAdvertData must be Serializable for putSerializable to accept it.
 */
package uz.avtoelon.useradverts.archive.presentation

import android.os.Bundle
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveAdvertData

class ArchiveReasonBottomSheetRouter {

    fun createFragment(archiveAdvertData: ArchiveAdvertData) : ArchiveReasonsBottomSheetFragment =
        ArchiveReasonsBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARCHIVE_ADVERT_KEY, archiveAdvertData)
            }
        }

}

const val ARCHIVE_ADVERT_KEY = "archive_advert_key"
