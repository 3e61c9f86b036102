/*
 * Looks up a category by id in the local parameters data source, possibly returning null.
 */
package uz.avtoelon.advert.details.presentation

import kz.albevo.sdk.api.models.Category

private suspend fun AdvertContentViewModel.fetchCategory(categoryId: Long): Category? {
    return advertDetailsParamsLocalDataSource.getCategory(categoryId = categoryId)
}
