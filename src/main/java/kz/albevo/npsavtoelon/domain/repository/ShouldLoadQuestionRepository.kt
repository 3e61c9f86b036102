/*
 * Reduces the repository response to a Boolean, so an error or null result means no question is
 * loaded.
 */
package kz.albevo.npsavtoelon.domain.repository

import kz.albevo.sharedlibs.network.util.getOrNull

class ShouldLoadQuestionRepository(
    private val hmQuestionRepository: HMQuestionRepository
) {

    fun shouldLoadQuestion(independentEvent: String?): Boolean {
        return hmQuestionRepository.shouldLoadQuestion(independentEvent).getOrNull() ?: false
    }
}
