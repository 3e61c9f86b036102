/*
 * Turns the API's answer-send status into its domain form, replacing a null status, data or
 * answerId with an empty string.
 */
package kz.albevo.npsavtoelon.data.mapper

import kz.albevo.npsavtoelon.data.model.ApiNpsSendStatusData
import kz.albevo.npsavtoelon.domain.model.NpsSendStatusData

internal class ApiNpsSendStatusDataMapper {

    fun map(apiData: ApiNpsSendStatusData) = NpsSendStatusData(
        status = apiData.status.orEmpty(),
        data = apiData.data.orEmpty(),
        answerId = apiData.answerId.orEmpty()
    )
}
