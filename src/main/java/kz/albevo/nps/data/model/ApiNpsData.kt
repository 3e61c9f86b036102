/*
 * Declares a data class that Jackson fills from one JSON object. It holds a question, comment
 * prompts, thank-you titles and texts, and five reply texts, each kept as separate ru, en, kz and
 * uz properties. It also holds a commented flag, an enabled flag, participant, view and answer
 * counters, a created value kept as raw text, and a project id. Each property is tied to its
 * snake_case key by @JsonProperty, so the annotation string, not the Kotlin name, decides which
 * key fills it.
 */
package kz.albevo.nps.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * With ignoreUnknown set, JSON keys that match no property are skipped instead of failing the
 * read, so the input may carry extra fields. Every property except commented is nullable, so
 * callers must handle null for the texts, the counters, enabled and projectId, while commented can
 * be read without a check. Reply keys put the number before the language, as in reply_text_1_ru,
 * while the Kotlin names put it after, as in replyTextRu1, so keep the two orders apart when
 * adding or renaming one. Created stays a String and is never parsed into a date here.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiNpsData(
    @JsonProperty("question_ru")
    val questionRu: String?,

    @JsonProperty("question_text_ru")
    val questionTextRu: String?,

    @JsonProperty("commented")
    val commented: Boolean,

    @JsonProperty("comment_title_ru")
    val commentTitleRu: String?,

    @JsonProperty("comment_title_en")
    val commentTitleEn: String?,

    @JsonProperty("comment_title_kz")
    val commentTitleKz: String?,

    @JsonProperty("comment_title_uz")
    val commentTitleUz: String?,

    @JsonProperty("comment_note_ru")
    val commentNoteRu: String?,

    @JsonProperty("comment_note_en")
    val commentNoteEn: String?,

    @JsonProperty("comment_note_kz")
    val commentNoteKz: String?,

    @JsonProperty("comment_note_uz")
    val commentNoteUz: String?,

    @JsonProperty("thank_title_ru")
    val thankTitleRu: String?,

    @JsonProperty("thank_title_en")
    val thankTitleEn: String?,

    @JsonProperty("thank_title_kz")
    val thankTitleKz: String?,

    @JsonProperty("thank_title_uz")
    val thankTitleUz: String?,

    @JsonProperty("thank_text_ru")
    val thankTextRu: String?,

    @JsonProperty("thank_text_en")
    val thankTextEn: String?,

    @JsonProperty("thank_text_kz")
    val thankTextKz: String?,

    @JsonProperty("thank_text_uz")
    val thankTextUz: String?,

    @JsonProperty("thank_review_title_ru")
    val thankReviewTitleRu: String?,

    @JsonProperty("thank_review_title_en")
    val thankReviewTitleEn: String?,

    @JsonProperty("thank_review_title_kz")
    val thankReviewTitleKz: String?,

    @JsonProperty("thank_review_title_uz")
    val thankReviewTitleUz: String?,

    @JsonProperty("thank_review_text_ru")
    val thankReviewTextRu: String?,

    @JsonProperty("thank_review_text_en")
    val thankReviewTextEn: String?,

    @JsonProperty("thank_review_text_kz")
    val thankReviewTextKz: String?,

    @JsonProperty("thank_review_text_uz")
    val thankReviewTextUz: String?,

    @JsonProperty("participants")
    val participants: Long?,

    @JsonProperty("enabled")
    val enabled: Boolean?,

    @JsonProperty("created")
    val created: String?,

    @JsonProperty("views_counter")
    val viewsCounter: Long?,

    @JsonProperty("answers_counter")
    val answersCounter: Long?,

    @JsonProperty("project_id")
    val projectId: String?,

    @JsonProperty("question_text_en")
    val questionTextEn: String?,

    @JsonProperty("question_text_kz")
    val questionTextKz: String?,

    @JsonProperty("question_text_uz")
    val questionTextUz: String?,

    @JsonProperty("question_kz")
    val questionKz: String?,

    @JsonProperty("question_en")
    val questionEn: String?,

    @JsonProperty("question_uz")
    val questionUz: String?,

    @JsonProperty("reply_text_1_ru")
    val replyTextRu1: String?,

    @JsonProperty("reply_text_2_ru")
    val replyTextRu2: String?,

    @JsonProperty("reply_text_3_ru")
    val replyTextRu3: String?,

    @JsonProperty("reply_text_4_ru")
    val replyTextRu4: String?,

    @JsonProperty("reply_text_5_ru")
    val replyTextRu5: String?,

    @JsonProperty("reply_text_1_kz")
    val replyTextKz1: String?,

    @JsonProperty("reply_text_2_kz")
    val replyTextKz2: String?,

    @JsonProperty("reply_text_3_kz")
    val replyTextKz3: String?,

    @JsonProperty("reply_text_4_kz")
    val replyTextKz4: String?,

    @JsonProperty("reply_text_5_kz")
    val replyTextKz5: String?,

    @JsonProperty("reply_text_1_en")
    val replyTextEn1: String?,

    @JsonProperty("reply_text_2_en")
    val replyTextEn2: String?,

    @JsonProperty("reply_text_3_en")
    val replyTextEn3: String?,

    @JsonProperty("reply_text_4_en")
    val replyTextEn4: String?,

    @JsonProperty("reply_text_5_en")
    val replyTextEn5: String?,

    @JsonProperty("reply_text_1_uz")
    val replyTextUz1: String?,

    @JsonProperty("reply_text_2_uz")
    val replyTextUz2: String?,

    @JsonProperty("reply_text_3_uz")
    val replyTextUz3: String?,

    @JsonProperty("reply_text_4_uz")
    val replyTextUz4: String?,

    @JsonProperty("reply_text_5_uz")
    val replyTextUz5: String?,
)
