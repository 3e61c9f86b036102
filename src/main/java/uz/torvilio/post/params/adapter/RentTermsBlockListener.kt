/*
 * Listener type that rent-terms blocks accept; it adds nothing to the close callback.
 */
package uz.torvilio.post.params.adapter

interface RentTermsBlockListener : RentTermsBlockCloseClickListener
