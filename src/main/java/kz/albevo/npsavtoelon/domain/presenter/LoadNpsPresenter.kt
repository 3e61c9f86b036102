/*
 * Callbacks for loading NPS data: success receives the data and a forceShow flag.
 */
package kz.albevo.npsavtoelon.domain.presenter

import kz.albevo.npsavtoelon.domain.model.NpsData

interface LoadNpsPresenter {
    fun onLoadNpsSuccess(data: NpsData, forceShow: Boolean)

    fun onLoadNpsFail(exception: Exception)
}
