/*
 * A navigation screen holding a LinkToProfile, with a new one by default.
 */
package kz.albevo.postadvert.domain.model

import kz.albevo.authentication.sms.model.LinkToProfile

data class SmsConfirmationScreen(
  val linkPhoneType: LinkToProfile = LinkToProfile()
) : PostNavigationScreens()
