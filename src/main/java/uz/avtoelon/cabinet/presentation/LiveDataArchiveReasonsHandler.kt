/*
 * Function object that takes ArchiveAdvertData and forwards it to the fragment's
 * handleArchiveReasons method without checking or changing it.
 */
package uz.avtoelon.cabinet.presentation

import uz.avtoelon.useradverts.archive.presentation.model.ArchiveAdvertData

private class LiveDataArchiveReasonsHandler(
    private val receiver: UserAdvertsFragment,
) : (ArchiveAdvertData) -> Unit {
    override fun invoke(advertData: ArchiveAdvertData) {
        receiver.handleArchiveReasons(advertData)
    }
}
