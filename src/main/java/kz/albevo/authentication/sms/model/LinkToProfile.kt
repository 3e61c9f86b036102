/*
 * Confirmation type for linking to a profile; its link type defaults to PostAdvert.
 */
package kz.albevo.authentication.sms.model

import kotlinx.parcelize.Parcelize

import kz.albevo.authentication.domain.model.LinkPhoneType

@Parcelize
class LinkToProfile(val linkPhoneType: LinkPhoneType = LinkPhoneType.PostAdvert) : SmsConfirmationType()
