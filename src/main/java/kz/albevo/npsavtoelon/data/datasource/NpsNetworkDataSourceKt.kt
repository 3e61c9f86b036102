/*
 * Builds query values for NPS requests: one helper flattens an id set and another drops absent
 * values. The file also holds the endpoint and parameter names.
 */
package kz.albevo.npsavtoelon.data.datasource

import io.ktor.http.ParametersBuilder

import kz.albevo.utils.extension.removeSpaces

/**
 * This depends on the collection toString format, and the ids come out in the set's own iteration
 * order.
 */
internal fun Set<String>.toStringParam(): String {
    return toString().removeSurrounding(PREFIX_BRACKET, SUFFIX_BRACKET).removeSpaces()
}

/**
 * Appends the value unless it is null, empty or the literal "null".
 */
internal fun ParametersBuilder.appendIfNotNullOrEmpty(name: String, value: String?) {
    value?.let {
        // Only null, "" and the literal "null" are dropped; a blank value such as " " is still
        // appended unchanged.
        val clearValue = it.takeUnless { candidate -> candidate.isEmpty() || candidate == "null" }
        if (clearValue != null) {
            this.append(name, clearValue)
        }
    }
}


internal const val GET_QUESTION_ENDPOINT = "v2/questions/avtoelon.uz"

internal const val SEND_ANSWER_ENDPOINT = "answers/add"

internal const val RATE_COUNT_PARAM = "rate_count"

internal const val INDEPENDENT_EVENT_PARAM = "event_name"

internal const val AUTHORIZED_PARAM = "authorized"

internal const val USER_PARAM = "user"

internal const val USER_ID_PARAM = "user_id"

internal const val SECTION_PARAM = "section"

internal const val CATEGORY_PARAM = "category"

internal const val PLATFORM_PARAM = "platform"

internal const val QUESTION_ID_PARAM = "questionId"

internal const val PAGE_PARAM = "page"

internal const val RATE_PARAM = "rate"

internal const val SUGGESTED_ANSWER_IDS_PARAM = "suggestedAnswerIds"

internal const val COMMENT_PARAM = "comment"

/**
 * These match the brackets of Kotlin's collection toString, which toStringParam strips.
 */
internal const val PREFIX_BRACKET = "["

internal const val SUFFIX_BRACKET = "]"
