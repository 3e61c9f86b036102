/*
 * Creates the advert-details NPS presenter from three caller-supplied parameters plus the scope's
 * NpsEventHandler.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.presentation.AdvertDetailsNpsViewPresenter
import uz.avtoelon.nps.analytics.domain.NpsEventHandler
import uz.avtoelon.nps.analytics.domain.model.NpsSource

internal val AdvertDetailsNpsViewPresenterDefinition: Function2<Scope, ParametersHolder, AdvertDetailsNpsViewPresenter> = {
        scope: Scope, holder: ParametersHolder ->
    AdvertDetailsNpsViewPresenter(
        source = holder.elementAt(0, NpsSource::class),
        advertId = holder.elementAt(1, String::class),
        listingSource = holder.elementAt(2, String::class),
        npsEventHandler = scope.get(NpsEventHandler::class, null, null)
    )
}
