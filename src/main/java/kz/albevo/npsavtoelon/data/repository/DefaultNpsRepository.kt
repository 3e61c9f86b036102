/*
 * Loads a question and sends an answer through the network data source, turning each outcome into
 * a KtorResponse. A successful response goes through its mapper and is wrapped in Success. A
 * non-success response becomes Error holding errorMessage as text. Any Exception thrown on the
 * way, including by a mapper, is caught and returned as Error instead of propagating.
 */
package kz.albevo.npsavtoelon.data.repository

import io.ktor.http.parsing.ParseException
import kz.albevo.npsavtoelon.data.datasource.NpsNetworkDataSource
import kz.albevo.npsavtoelon.data.mapper.ApiNpsDataMapper
import kz.albevo.npsavtoelon.data.mapper.ApiNpsSendStatusDataMapper
import kz.albevo.npsavtoelon.domain.model.NpsSendAnswerData
import kz.albevo.npsavtoelon.domain.repository.NpsRepository
import kz.albevo.sharedlibs.network.util.KtorResponse

internal class DefaultNpsRepository(
    private val npsNetworkDataSource: NpsNetworkDataSource,
    private val apiNpsDataMapper: ApiNpsDataMapper,
    private val apiNpsSendStatusDataMapper: ApiNpsSendStatusDataMapper
) : NpsRepository {

    override suspend fun loadQuestion(rateCount: String, independentEvent: String?) =
        try {
            val response = npsNetworkDataSource.loadQuestion(rateCount, independentEvent)
            if (response.isSuccess()) {
                KtorResponse.Success(apiNpsDataMapper.map(response))
            } else {
                // Because toString() is used, a null errorMessage yields the text "null".
                KtorResponse.Error(Exception(response.errorMessage.toString()))
            }
        } catch (error: Exception) {
            // The parse failure is rewrapped as IllegalArgumentException. Only its message is
            // kept; the original exception is not attached as the cause.
            val response = if (error is ParseException) {
                IllegalArgumentException("Unable to parse response ${error.message}")
            } else {
                error
            }

            KtorResponse.Error(response)
        }

    override suspend fun sendAnswer(npsSendAnswerData: NpsSendAnswerData) =
        try {
            val response = npsNetworkDataSource.sendAnswer(npsSendAnswerData)
            if (response.isSuccess()) {
                // An exception thrown while mapping is caught below like a network failure.
                val mappedResponse = apiNpsSendStatusDataMapper.map(response)
                KtorResponse.Success(mappedResponse)
            } else {
                KtorResponse.Error(Exception(response.errorMessage.toString()))
            }
        } catch (error: Exception) {
            val response = if (error is ParseException) {
                IllegalArgumentException("Unable to parse response ${error.message}")
            } else {
                error
            }

            KtorResponse.Error(response)
        }

}
