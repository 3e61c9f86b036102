/*
 * Hosts the attach flows in one activity. The intent's EXTRA_TYPE picks which fragment the
 * injected AttachRouter creates, and that fragment is added to a single container on first
 * creation only. Back presses go to that fragment first.
 */
package kz.albevo.message.conversation.attach.presentation

import android.os.Bundle

import androidx.fragment.app.Fragment

import org.koin.android.ext.android.inject

import kz.albevo.message.R
import kz.albevo.message.common.presentation.callback.BackListener
import kz.albevo.sdk.util.locale.presentation.LocalizedActivity

internal const val EXTRA_TYPE = "attach_type"

private val FRAGMENT_CONTAINER_ID = R.id.activity_attach_container

class AttachActivity : LocalizedActivity() {

    private val attachRouter: AttachRouter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attach)
        // After recreation the fragment manager restores the existing fragment, so adding one
        // again would stack a duplicate.
        if (savedInstanceState != null) return
        when (getAttachType()) {
            AttachType.OwnAdvert -> bindOwnAdvertListFragment()
            AttachType.Location -> bindAttachLocationFragment()
            else -> return
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(FRAGMENT_CONTAINER_ID)
        val listener = (fragment as? BackListener)
        // A BackListener fragment that returns true has consumed the press. Otherwise, or when the
        // fragment is not a BackListener, the activity's default back handling runs.
        if (listener == null || !listener.onBackPressed()) {
            super.onBackPressed()
        }
    }

    /**
     * A missing extra becomes an empty string, which valueOf rejects with an exception.
     */
    private fun getAttachType() =
        AttachType.valueOf(intent.getStringExtra(EXTRA_TYPE).orEmpty())

    private fun bindOwnAdvertListFragment() {
        val fragment = attachRouter.createOwnAdvertListFragment()
        addContent(fragment)
    }

    private fun bindAttachLocationFragment() {
        val fragment = attachRouter.createAttachLocationFragment()
        addContent(fragment)
    }

    private fun addContent(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .add(FRAGMENT_CONTAINER_ID, fragment)
            .commit()
    }
}
