/*
 * Listener type that a rent terms block accepts; it adds nothing beyond close-click reporting.
 */
package uz.avtoelon.post.params.adapter

interface RentTermsBlockListener : RentTermsBlockCloseClickListener
