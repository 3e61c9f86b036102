/*
 * Contract that turns an AdvertisementBuilder into the advert details parameter list, injected
 * into the details mapper.
 */
package uz.avtoelon.advert.details.presentation.mapper

import uz.avtoelon.advert.details.presentation.model.AdvertDetailsParameter
import uz.avtoelon.data.AdvertisementBuilder

interface AdvertDetailsParametersMapper {

    fun getParameters(builder: AdvertisementBuilder): List<AdvertDetailsParameter>
}
