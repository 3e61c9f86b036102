/*
 * Maps each motivation source to a screen type, and several sources share one type; for example,
 * the three edit sources all give EditAdvert.
 */
package uz.avtoelon.motivation.presentation.mapper

import uz.avtoelon.motivation.presentation.model.MotivationScreenType
import uz.avtoelon.motivation.presentation.model.MotivationSource

class MotivationSourceToScreenTypeMapper {

    /**
     * The when has no else branch, so a new MotivationSource will not compile until it is mapped
     * here.
     */
    fun map(source: MotivationSource): MotivationScreenType = when (source) {
        MotivationSource.NewAdvert -> MotivationScreenType.CreateAdvert
        MotivationSource.EditAdvert,
        MotivationSource.EditDraftAdvert,
        MotivationSource.EditRejectedAdvert -> MotivationScreenType.EditAdvert
        MotivationSource.CabinetAdvert -> MotivationScreenType.Cabinet
        MotivationSource.CabinetAdvertDetails,
        MotivationSource.ListingAdvertDetails -> MotivationScreenType.UserAdvert
        MotivationSource.Deeplink -> MotivationScreenType.Deeplink
        MotivationSource.MainListing -> MotivationScreenType.AdvertList
        MotivationSource.NoSource -> MotivationScreenType.Undefined
    }
}
