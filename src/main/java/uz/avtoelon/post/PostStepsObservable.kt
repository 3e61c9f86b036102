/*
 * An Observable whose argument-less notifyObservers always reaches the registered observers.
 */
package uz.avtoelon.post

import java.util.Observable

class PostStepsObservable : Observable() {

	override fun notifyObservers() {
		// java.util.Observable notifies nobody unless the changed flag is set, and super clears it
		// afterwards.
		setChanged()
		super.notifyObservers()
	}
}
