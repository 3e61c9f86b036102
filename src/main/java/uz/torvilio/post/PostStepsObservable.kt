/*
 * Observable that marks itself changed on every notifyObservers call, so each call reaches the
 * observers.
 */
package uz.torvilio.post

import java.util.Observable

class PostStepsObservable: Observable() {
    override fun notifyObservers() {
        setChanged()
        super.notifyObservers()
    }
}
