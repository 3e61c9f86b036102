/*
 * Notifies registered observers every time the error is assigned, even to the same value.
 */
package kz.albevo.postadvert.domain.model

import java.util.Observable

class PostContactFieldObservable : Observable() {

  var error: PostContactErrors? = null
    set(value) {
      field = value
      setChanged()
      notifyObservers()
    }
}
