/*
 * Gives the bonus information that applies to a given fill amount.
 */
package kz.albevo.payments.domain.interactors

import kz.albevo.payments.domain.models.balancefillscreen.BonusInformation

interface BonusInformationUseCase {
    fun getBonusInformation(currentAmount: Long): BonusInformation
}
