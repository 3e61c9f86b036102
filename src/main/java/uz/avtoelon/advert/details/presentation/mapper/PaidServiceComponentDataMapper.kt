/*
 * Picks the re-publication offer that fits an advert's storage. Live adverts look for
 * PaidService.Re and archived ones for PaidService.ArchiveRe, matching the advert's services by
 * name. Any other storage, or a missing service, yields default component data with no paid
 * service.
 */
package uz.avtoelon.advert.details.presentation.mapper

import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.AdvertService
import kz.albevo.sdk.api.models.Advertisement
import uz.avtoelon.advert.details.domain.model.PaidServiceWithPrice
import uz.avtoelon.advert.details.presentation.model.PaidServiceWithPriceComponentData
import uz.avtoelon.model.PaidService

class PaidServiceComponentDataMapper {

  fun map(advert: Advertisement): PaidServiceWithPriceComponentData {
    val storageId = advert.storageId
    val services = advert.services
    return when (storageId) {
      Storage.LIVE -> getPaidServiceWithPriceComponentData(services = services, findPaidService = PaidService.Re)
      Storage.ARCHIVE -> getPaidServiceWithPriceComponentData(services = services, findPaidService = PaidService.ArchiveRe)
      else -> PaidServiceWithPriceComponentData()
    }
  }

  private fun getPaidServiceWithPriceComponentData(services: List<AdvertService>, findPaidService: PaidService): PaidServiceWithPriceComponentData {
    // Takes the first service whose name equals the paid service's value. The price comes from
    // that advert service entry.
    val service = services.find { service -> service.name == findPaidService.value } ?: return PaidServiceWithPriceComponentData()
    val paidServiceWithPrice = PaidServiceWithPrice(service = findPaidService, price = service.price)
    return PaidServiceWithPriceComponentData(paidServiceWithPrice = paidServiceWithPrice)
  }
}
