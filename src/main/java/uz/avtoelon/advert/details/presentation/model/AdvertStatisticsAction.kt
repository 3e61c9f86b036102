/*
 * Models the actions the advert statistics screen can emit: closing the screen, or showing a
 * message given by a string resource ID.
 */
package uz.avtoelon.advert.details.presentation.model

import androidx.annotation.StringRes

public sealed class AdvertStatisticsAction {
    public object CloseScreen : AdvertStatisticsAction()
    public data class ShowMessage(
        @StringRes
        val textId: Int = 0
    ) : AdvertStatisticsAction()
}
