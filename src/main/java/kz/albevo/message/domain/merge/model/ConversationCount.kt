/*
 * Pairs a total count with a flag telling whether threads exist.
 */
package kz.albevo.message.domain.merge.model

class ConversationCount(val total: Int, val hasThreads: Boolean)
