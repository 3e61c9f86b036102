/*
 * Turns a link into a cleaned copy; the default implementation drops the A/B test parameter.
 */
package uz.avtoelon.advertlist.retention.domain

import java.net.URI

interface PhotoListUrlPurifier {

    fun getPureUrl(uri: URI): URI
}
