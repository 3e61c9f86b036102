package kz.albevo.message.domain.model.component

import androidx.compose.runtime.Stable
import kotlinx.parcelize.Parcelize

/**
 * Moves an advert from one storage to another, for example to the archive.
 */
@Parcelize
@Stable
data class ChangeAdvertStorageActionData(
    val advertId: Long?,
    val currentStorage: String?,
    val destinationStorage: String?,
    val advertTitle: String?,
    val advertPrice: String?,
    val advertImage: String?,
    val advertGeoId: String?,
    val messageId: Long?,
    val categoryId: Long?,
    val region: String?,
    val regionList: Long?
) : MessageComponentModelActionData(ActionType.ChangeAdvertStorage)
