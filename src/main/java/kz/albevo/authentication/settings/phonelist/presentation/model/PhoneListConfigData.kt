/*
 * Serializable phone-list settings: whether the main number may be deleted, true by default,
 * optional API paths for changing the phone, and an optional link-phone type.
 */
package kz.albevo.authentication.settings.phonelist.presentation.model

import java.io.Serializable
import kz.albevo.authentication.domain.model.LinkPhoneType

data class PhoneListConfigData(val canDeleteMainNumber: Boolean = true
                                ,val changePhoneSmsPostApiPath: String? = null
                                ,val confirmChangePhoneApiPath: String? = null
                                ,val linkPhoneType: LinkPhoneType? = null) : Serializable
