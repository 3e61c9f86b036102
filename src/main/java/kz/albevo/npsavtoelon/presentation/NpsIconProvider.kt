/*
 * Source of the rating icons that the presenter hands to the state factory.
 */
package kz.albevo.npsavtoelon.presentation

interface NpsIconProvider {
    fun getQuestionRateIcons(): QuestionRateIcons
}
