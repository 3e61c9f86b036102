/*
 * Reads the current advert category's parameter list from the local parameters data source.
 */
package uz.avtoelon.advert.details.presentation

import kz.albevo.sdk.api.models.Parameter

private suspend fun AdvertContentViewModel.fetchAdvertParameters(): List<Parameter> {
    return advertDetailsParamsLocalDataSource.getParameters(categoryId = getCurrentAdvertCatId())
}
