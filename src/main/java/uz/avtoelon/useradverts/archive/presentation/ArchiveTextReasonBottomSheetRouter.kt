/*
 * Builds the archive reason bottom sheet and stores the advert data in its arguments under the key
 * the fragment reads back for its view model. A null value is stored as is and read back as null.
 */
package uz.avtoelon.useradverts.archive.presentation

import android.os.Bundle
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveAdvertData

class ArchiveTextReasonBottomSheetRouter {
    fun createFragment(archiveAdvertData: ArchiveAdvertData?): ArchiveTextReasonBottomSheetFragment {
        return ArchiveTextReasonBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putSerializable("archive_advert_key", archiveAdvertData)
            }
        }
    }
}
