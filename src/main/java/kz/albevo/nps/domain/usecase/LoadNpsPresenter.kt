/*
 * Callback that receives either the loaded NPS data or the error that stopped loading.
 */
package kz.albevo.nps.domain.usecase

import kz.albevo.nps.domain.model.NpsData

/**
 * Получает результат загрузки NPS.
 * */
public interface LoadNpsPresenter {

    public fun onNpsLoadSuccess(npsData: NpsData)

    public fun onNpsLoadError(error: Exception)
}
