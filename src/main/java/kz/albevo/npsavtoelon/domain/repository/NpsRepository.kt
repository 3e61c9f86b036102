/*
 * Declares the network calls for an NPS question and answer; each returns a KtorResponse that the
 * use cases branch on as Success or Error.
 */
package kz.albevo.npsavtoelon.domain.repository

import kz.albevo.npsavtoelon.domain.model.NpsData
import kz.albevo.npsavtoelon.domain.model.NpsSendAnswerData
import kz.albevo.npsavtoelon.domain.model.NpsSendStatusData
import kz.albevo.sharedlibs.network.util.KtorResponse

interface NpsRepository {

    /**
     * LoadNpsUseCase passes its Int rate count converted with toString.
     */
    suspend fun loadQuestion(
        rateCount: String,
        independentEvent: String? = null
    ): KtorResponse<NpsData, Exception>

    suspend fun sendAnswer(npsSendAnswerData: NpsSendAnswerData): KtorResponse<NpsSendStatusData, Exception>

}
