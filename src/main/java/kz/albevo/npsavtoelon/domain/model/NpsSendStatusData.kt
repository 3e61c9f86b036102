/*
 * Immutable holder of three non-null strings: status, data and an answer id.
 */
package kz.albevo.npsavtoelon.domain.model

data class NpsSendStatusData(val status: String, val data: String, val answerId: String)
