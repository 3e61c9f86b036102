/*
 * Turns the fragment into a function that passes each archived-warning component data value to the
 * fragment, which shows the warning.
 */
package uz.avtoelon.advert.details.presentation

import uz.avtoelon.advert.details.presentation.model.ArchivedWarningComponentData

internal class ArchivedWarningHandler(
    private val fragment: AdvertContentFragment,
) : (ArchivedWarningComponentData) -> Unit {
    override operator fun invoke(data: ArchivedWarningComponentData) =
        fragment.showArchivedWarning(data)
}
