/*
 * These are the outcomes of loading NPS data, and only Success carries the data.
 */
package kz.albevo.nps.presentation.model

import kz.albevo.nps.domain.model.NpsData

sealed class LoadNpsStatus {
    data class Success(val npsData: NpsData) : LoadNpsStatus()
    object Empty : LoadNpsStatus()
    object Error : LoadNpsStatus()
}
