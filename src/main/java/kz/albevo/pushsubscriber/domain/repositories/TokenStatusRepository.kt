/*
 * Holds whether the server has accepted the current push token.
 */
package kz.albevo.pushsubscriber.domain.repositories

import kz.albevo.pushsubscriber.domain.model.TokenStatus

interface TokenStatusRepository {
    var tokenStatus: TokenStatus
}
