/*
 * Supplies five bundled emoji drawables, ic_emoji_1 through ic_emoji_5, as the rating icons, each
 * matched to the rate field of the same number.
 */
package kz.albevo.npsavtoelon.presentation

import kz.albevo.npsavtoelon.R

class EmptyNpsIconProvider : NpsIconProvider {
    override fun getQuestionRateIcons(): QuestionRateIcons = QuestionRateIcons(
        questionRate1 = R.drawable.ic_emoji_1,
        questionRate2 = R.drawable.ic_emoji_2,
        questionRate3 = R.drawable.ic_emoji_3,
        questionRate4 = R.drawable.ic_emoji_4,
        questionRate5 = R.drawable.ic_emoji_5
    )
}
