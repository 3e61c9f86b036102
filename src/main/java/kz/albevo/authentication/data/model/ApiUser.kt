package kz.albevo.authentication.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * JSON-model
 * */
@JsonIgnoreProperties(ignoreUnknown = true)
abstract class ApiUser(
    open val id: Long,
    open val localId: Long,
    open val userId: Long,
    open val email: String,
    open val name: String,
    open val createdAt: String,
    open val region: String? = null,
    open val regionId: String? = null,
    open val isActivated: Boolean,
    open val phones: List<String>?,
    open val balance: String?,
    open val mainPhone: String?,
    open val showAlertFor: String? = "",
    open val allowAddPhone: Boolean? = false
)
