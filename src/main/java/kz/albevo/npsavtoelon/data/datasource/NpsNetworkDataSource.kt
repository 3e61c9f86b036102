/*
 * Talks to the NPS backend through a Ktor client. loadQuestion sends a GET with the rate count and
 * an optional event name, and sendAnswer sends a POST whose answer fields all travel as URL query
 * parameters. Both parse the response body into their return type. Optional fields go through
 * appendIfNotNullOrEmpty, so absent values are left out of the URL rather than sent empty.
 */
package kz.albevo.npsavtoelon.data.datasource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.url

import kz.albevo.npsavtoelon.data.model.ApiNps
import kz.albevo.npsavtoelon.data.model.ApiNpsSendStatusData
import kz.albevo.npsavtoelon.domain.model.NpsSendAnswerData

internal class NpsNetworkDataSource(private val httpClient: HttpClient) {

    /**
     * Loads nps question from server
     */
    suspend fun loadQuestion(rateCount: String, independentEvent: String? = null): ApiNps {
        return httpClient.get {
            url(GET_QUESTION_ENDPOINT)
            url {
                // encodedParameters takes values as they are, with no percent-encoding, so
                // rateCount and independentEvent must already be URL-safe; sendAnswer uses
                // parameters, which are encoded.
                with(this.encodedParameters) {
                    append(RATE_COUNT_PARAM, rateCount)
                    appendIfNotNullOrEmpty(INDEPENDENT_EVENT_PARAM, independentEvent)
                }
            }
        }.body()
    }

    /**
     * Send nps answers to server
     */
    suspend fun sendAnswer(npsSendAnswerData: NpsSendAnswerData): ApiNpsSendStatusData {
        return httpClient.post {
            url(SEND_ANSWER_ENDPOINT)
            url {
                parameters.run {
                    append(PLATFORM_PARAM, npsSendAnswerData.platform)
                    append(AUTHORIZED_PARAM, npsSendAnswerData.isAuthorized.toString())
                    appendIfNotNullOrEmpty(USER_PARAM, npsSendAnswerData.phone)
                    appendIfNotNullOrEmpty(USER_ID_PARAM, npsSendAnswerData.userId)
                    appendIfNotNullOrEmpty(SECTION_PARAM, npsSendAnswerData.sectionLabel)
                    appendIfNotNullOrEmpty(CATEGORY_PARAM, npsSendAnswerData.categoryLabel)
                    append(QUESTION_ID_PARAM, npsSendAnswerData.questionId)
                    append(PAGE_PARAM, npsSendAnswerData.page)
                    append(RATE_PARAM, npsSendAnswerData.rate.toString())
                    append(RATE_COUNT_PARAM, npsSendAnswerData.rateCount.toString())
                    // A set of "3" and "7" prints as "[3, 7]"; with the brackets stripped, "3, 7"
                    // goes on to removeSpaces.
                    appendIfNotNullOrEmpty(
                        SUGGESTED_ANSWER_IDS_PARAM,
                        npsSendAnswerData.chosenReasonIds.toStringParam()
                    )
                    appendIfNotNullOrEmpty(COMMENT_PARAM, npsSendAnswerData.comment)
                }
            }
        }.body()
    }
}
