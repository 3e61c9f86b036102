/*
 * Callback that receives the section and category labels when the phone-show survey starts.
 */
package uz.avtoelon.advert.details.domain.usecase

import uz.avtoelon.nps.domain.model.AnswerParams

interface AdvertDetailsPhoneShowNpsPresenter {

    fun onAdvertDetailsPhoneShowNpsStart(answerParams: AnswerParams)
}
