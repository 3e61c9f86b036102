/*
 * Supplies five drawable resources for NPS question rating icons, numbered one through five by
 * their resource names.
 */
package uz.avtoelon.nps.presentation

import kz.albevo.npsavtoelon.presentation.NpsIconProvider
import kz.albevo.npsavtoelon.presentation.QuestionRateIcons
import uz.avtoelon.R

/**
 * Provides icons references for the different question ratings
 */
class AvtoelonNpsIconProvider : NpsIconProvider {

    /**
     * A new QuestionRateIcons is built on each call; the arguments are positional, so reordering
     * them changes which drawable fills which constructor slot.
     */
    override fun getQuestionRateIcons(): QuestionRateIcons {
        return QuestionRateIcons(
            R.drawable.ic_nps_number_five_rate_count_1,
            R.drawable.ic_nps_number_five_rate_count_2,
            R.drawable.ic_nps_number_five_rate_count_3,
            R.drawable.ic_nps_number_five_rate_count_4,
            R.drawable.ic_nps_number_five_rate_count_5
        )
    }
}
