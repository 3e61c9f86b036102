/*
 * Keeps one pending NPS answer in key-value settings and reads it back. setRate writes the rate,
 * question id, page and the answer params as JSON. setComment writes the comment on its own.
 * getAnswer rebuilds the answer only when rate, question id and page are all stored. clearAnswer
 * removes all five keys, but it leaves the in-memory rate field unchanged.
 */
package kz.albevo.nps.data.datasource

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper

import kz.albevo.nps.data.model.NpsAnswerLocalData
import kz.albevo.nps.domain.model.AdditionalAnswerParams
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.extension.serialization.readMapSafely

private const val DEFAULT_QUESTION_ID = ""
private const val DEFAULT_PAGE = ""
private const val DEFAULT_COMMENT = ""
private const val DEFAULT_RATE = -1
private const val DEFAULT_ANSWER_PARAMS = ""
private const val NPS_QUESTION_ID = "nps_question_id"
private const val NPS_PAGE = "nps_page"
private const val NPS_COMMENT = "nps_comment"
private const val NPS_RATE = "nps_rate"
private const val ANSWER_PARAMS = "nps_answer_section"

internal class NpsAnswerLocalDataSource(
    private val editor: Settings.Editor,
    private val objectMapper: ObjectMapper
) {

    /**
     * Volatile, so other threads see the latest setRate value. It starts at 0 and is never loaded
     * from settings, so after a restart rate reads 0 even when an answer is stored.
     */
    @Volatile
    private var _rate: Int = 0

    val rate: Int
        get() = this._rate

    @Throws(JsonProcessingException::class)
    fun setRate(
        rate: Int,
        additionalParams: AdditionalAnswerParams
    ) {
        _rate = rate
        // Serialization runs before any key is written, so if it throws, settings stay unchanged;
        // _rate has already been updated by then.
        val answerParamsJson = objectMapper.writeValueAsString(additionalParams.answerParams)
        editor.apply {
            putString(NPS_QUESTION_ID, additionalParams.questionId)
            putString(NPS_PAGE, additionalParams.page)
            putInt(NPS_RATE, rate)
            putString(ANSWER_PARAMS, answerParamsJson)
        }
    }

    fun setComment(comment: String) {
        editor.putString(NPS_COMMENT, comment)
    }

    fun getAnswer(): NpsAnswerLocalData? {
        val rateAnswer = editor.getInt(NPS_RATE, DEFAULT_RATE)
        val questionId = editor.getString(NPS_QUESTION_ID, DEFAULT_QUESTION_ID)
        val page = editor.getString(NPS_PAGE, DEFAULT_PAGE)

        // The defaults mark missing values: a rate of -1 or an empty question id or page gives
        // null. For example, a stored rate of 5 with no page still returns null.
        return if (rateAnswer == DEFAULT_RATE || questionId == DEFAULT_QUESTION_ID || page == DEFAULT_PAGE) {
            null
        } else {
            // The comment is optional and reads as an empty string when setComment was never
            // called.
            val comment = editor.getString(NPS_COMMENT, DEFAULT_COMMENT)
            val answerParamsJsonAnswer = editor.getString(ANSWER_PARAMS, DEFAULT_ANSWER_PARAMS)
            val answerParamsObject = objectMapper.readMapSafely<String, String>(
                answerParamsJsonAnswer,
                String::class.java,
                String::class.java
            )

            NpsAnswerLocalData(
                rateAnswer,
                page,
                comment,
                questionId,
                answerParamsObject
            )
        }
    }

    fun clearAnswer() {
        editor.apply {
            remove(NPS_QUESTION_ID)
            remove(NPS_PAGE)
            remove(NPS_COMMENT)
            remove(NPS_RATE)
            remove(ANSWER_PARAMS)
        }
    }

}
