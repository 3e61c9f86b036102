/*
 * Open user profile whose properties are all open, so subclasses may override any of them.
 */
package kz.albevo.authentication.domain.model

import java.util.Date

/**
 * region and allowAddPhone default to null, so readers must handle their absence.
 */
open class User(
    open val id: Long,
    open val localId: Long,
    open val email: String,
    open val name: String,
    open val createdAt: Date,
    open val region: Region? = null,
    open val isActivated: Boolean,
    open val phones: List<Phone>,
    open val balance: Long,
    open val showAlertFor: String = "",
    open val allowAddPhone: Boolean? = null,
)
