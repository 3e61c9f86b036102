/*
 * Builds an AdvertisementToAdvertCardDataMapper for Koin by resolving all seven of its constructor
 * arguments from the calling scope, so each call returns a new mapper that shares whatever
 * instances those dependencies are bound to.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.advertlist.presentation.RentTermsDelegateFromAdvertisementV2
import uz.avtoelon.composemvp.advertcard.mapper.AdvertisementToAdvertCardDataMapper
import uz.avtoelon.composemvp.main.mapper.ExpirationNoticeTextFactory
import uz.avtoelon.payment.domain.PaidPackageIconProvider
import uz.avtoelon.ui.adapter.advertlist.AdditionalInfoLabelsFactory
import uz.avtoelon.ui.adapter.advertlist.AdvertPhotoPlaceholderFactory

internal object AdvertisementToAdvertCardDataMapperDefinition : Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") ParametersHolder, AdvertisementToAdvertCardDataMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AdvertisementToAdvertCardDataMapper {
        // Arguments go in constructor order. The two AdditionalInfoLabelsFactory lookups share a
        // type and differ only by qualifier, so swapping the two named strings would silently swap
        // the label factories. Koin throws during resolution if any binding is missing.
        return AdvertisementToAdvertCardDataMapper(scope.get(ResourceManager::class, null, null), scope.get(AdvertPhotoPlaceholderFactory::class, null, null), scope.get(PaidPackageIconProvider::class, named("paid_package_default_icon_provider"), null), scope.get(RentTermsDelegateFromAdvertisementV2::class, null, null), scope.get(AdditionalInfoLabelsFactory::class, named("additional_info_label_factory"), null), scope.get(AdditionalInfoLabelsFactory::class, named("additional_info_label_factory_new_design"), null), scope.get(ExpirationNoticeTextFactory::class, null, null))
    }
}
