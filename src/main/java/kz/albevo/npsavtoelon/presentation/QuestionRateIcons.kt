/*
 * Five drawable resource ids for the rating buttons, one per rate field.
 */
package kz.albevo.npsavtoelon.presentation

import androidx.annotation.DrawableRes

data class QuestionRateIcons(
    @DrawableRes val questionRate1: Int,
    @DrawableRes val questionRate2: Int,
    @DrawableRes val questionRate3: Int,
    @DrawableRes val questionRate4: Int,
    @DrawableRes val questionRate5: Int
)
