/*
 * Combines the network source, the locally saved answer and the two mappers into the NpsRepository
 * used by the domain layer. An answer is built in steps. setRate stores the rate and extra params
 * locally. sendNpsAnswer optionally adds a comment, reads the stored answer, attaches the user
 * email through NpsAnswerFactory and posts it. The local answer is cleared only after a successful
 * send, so after a failed send it is still there to send again.
 */
package kz.albevo.nps.data.repository

import kz.albevo.nps.data.datasource.NpsAnswerLocalDataSource
import kz.albevo.nps.data.datasource.NpsNetworkDataSource
import kz.albevo.nps.data.mapper.ApiNpsMapper
import kz.albevo.nps.data.mapper.NpsAnswerFactory
import kz.albevo.nps.data.model.ApiNps
import kz.albevo.nps.data.model.ApiStatus
import kz.albevo.nps.domain.model.AdditionalAnswerParams
import kz.albevo.npsavtoelon.domain.model.AnswerSendStatus
import kz.albevo.nps.domain.model.NpsData
import kz.albevo.nps.domain.repository.NpsRepository
import kz.albevo.sdk.util.model.Response

internal class DefaultNpsRepository(
    private val npsNetworkDataSource: NpsNetworkDataSource,
    private val npsAnswerLocalDataSource: NpsAnswerLocalDataSource,
    private val apiNpsMapper: ApiNpsMapper,
    private val npsAnswerFactory: NpsAnswerFactory,
) : NpsRepository {

    override fun loadNps(npsEvent: String?): Response<NpsData, Exception> =
        when (val result = npsNetworkDataSource.loadNps(npsEvent)) {
            is Response.Success -> {
                val response = result.result as ApiNps
                val data = apiNpsMapper.map(response)
                Response.Success(data)
            }
            is Response.Error -> {
                Response.Error(result.error)
            }
        }

    /**
     * Serializes sends on this instance, so the set-comment, read and clear steps of two
     * concurrent sends cannot interleave.
     */
    @Synchronized
    override fun sendNpsAnswer(comment: String?): Response<AnswerSendStatus, Exception> {
        if (comment != null) npsAnswerLocalDataSource.setComment(comment)

        // The lazy message block of checkNotNull returns from sendNpsAnswer instead. A missing
        // answer therefore yields an Error and no exception is thrown.
        val npsLocalAnswer = checkNotNull(npsAnswerLocalDataSource.getAnswer()) {
            return Response.Error(IllegalStateException("saved nps answer is null"))
        }
        val answer = npsAnswerFactory.makeNpsAnswer(npsLocalAnswer)

        return when (val result = npsNetworkDataSource.sendAnswer(answer)) {
            is Response.Success -> {
                val response = result.result as ApiStatus
                npsAnswerLocalDataSource.clearAnswer()
                // A blank answerId falls back to responseId; for example, answerId " " with
                // responseId "42" gives "42".
                val responseId = if(response.answerId.isNullOrBlank())
                    response.responseId
                else response.answerId
                val data = AnswerSendStatus((response.status ?: ""), responseId ?: "")
                Response.Success(data)
            }
            is Response.Error -> {
                Response.Error(result.error)
            }
        }
    }

    override fun setRate(
        rate: Int,
        additionalParams: AdditionalAnswerParams
    ): Response<Unit, Exception> {
        // Any exception from the local store is returned as an Error rather than thrown.
        return try {
            npsAnswerLocalDataSource.setRate(rate, additionalParams)
            Response.Success(Unit)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    override fun getRate(): Response<Int, Exception> =
        Response.Success(npsAnswerLocalDataSource.rate)

    override fun clearAnswer() {
        npsAnswerLocalDataSource.clearAnswer()
    }
}
