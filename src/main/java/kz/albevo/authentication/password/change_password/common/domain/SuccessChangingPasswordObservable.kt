package kz.albevo.authentication.password.change_password.common.domain

import kz.albevo.sdk.util.observer.DefaultObservable

/**
 * Posted once a new password is saved, so screens can tell the user.
 */
class SuccessChangingPasswordObservable : DefaultObservable<Unit>()
