/*
 * Shows the user's own adverts as a Compose screen: a toolbar, a search field, and either the list
 * or an error with a retry button. Everything on it is read from the view model's Compose states,
 * so the screen recomposes when they change. Taps, paging, refresh, search and back all go to the
 * view model, which answers by setting a finish value. The fragment turns that value into closing
 * the activity, with the picked advert as an OK result when there is one.
 */
package kz.albevo.message.conversation.attach.advert.presentation.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import kz.albevo.message.R
import kz.albevo.message.common.presentation.callback.BackListener
import kz.albevo.message.conversation.attach.advert.presentation.model.OwnAdvertFinishType
import kz.albevo.message.conversation.attach.advert.presentation.model.OwnAdvertListToolbarColors
import kz.albevo.message.conversation.attach.advert.presentation.model.OwnAdvertViewEvent
import kz.albevo.message.conversation.attach.advert.presentation.model.OwnAdvertViewState
import kz.albevo.message.conversation.attach.advert.presentation.viewmodel.OwnAdvertListViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The picked advert goes back to the conversation under this key. */
private const val OWN_ADVERT_LIST_RESULT_KEY = "own_advert_list_result"

/**
 * The user's adverts to attach one to a message.
 */
internal class OwnAdvertListFragment : Fragment(), BackListener {

    /**
     * Scoped to the fragment by Koin, so the loaded pages and the search text outlive a re-created
     * view.
     */
    private val viewModel: OwnAdvertListViewModel by viewModel()
    private val toolbarColors: OwnAdvertListToolbarColors by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { Screen() } }

    /**
     * Always true, because the view model either clears the search or asks to finish.
     */
    override fun onBackPressed(): Boolean = viewModel.onBackPressed()

    @Composable
    private fun Screen() {
        // Keyed by the finish value, so the effect runs again each time the view model sets a new
        // one; None does nothing.
        LaunchedEffect(viewModel.finish.value) { handleFinish(viewModel.finish.value) }
        Column(modifier = Modifier.fillMaxSize()) {
            TopAppBar(
                title = { Text(text = stringResource(R.string.own_advert_list_title)) },
                navigationIcon = {
                    IconButton(onClick = { viewModel.onBackPressed() }) {
                        Icon(
                            painter = painterResource(R.drawable.ic_arrow_left_v2),
                            contentDescription = null,
                            tint = toolbarColors.actionOnBackgroundColor
                        )
                    }
                },
                backgroundColor = toolbarColors.background,
            )
            TextField(
                value = viewModel.searchText.value,
                onValueChange = viewModel::onSearchTextChange,
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text(text = stringResource(R.string.own_advert_list_search_hint)) },
                singleLine = true,
            )
            val event = viewModel.event.value
            // The error screen replaces the list only while the state holds no adverts, that is an
            // empty list or an empty search. Otherwise the list stays and gets the event along
            // with the state.
            if (event is OwnAdvertViewEvent.Error && viewModel.state.value !is OwnAdvertViewState.Adverts) {
                ErrorState(event.exception)
            } else {
                OwnAdvertListItems(
                    state = viewModel.state,
                    event = viewModel.event,
                    itemClickListener = viewModel::onItemClick,
                    onLoadNext = viewModel::onLoadNext,
                    onRefresh = viewModel::onRefresh,
                )
            }
        }
    }

    @Composable
    private fun ErrorState(exception: Exception) {
        Column(modifier = Modifier.padding(16.dp)) {
            // The exception's own message is shown when it has one, else the no-connection text;
            // retry runs a full refresh.
            Text(text = exception.localizedMessage ?: stringResource(R.string.no_connection))
            Button(onClick = viewModel::onRefresh) { Text(text = stringResource(R.string.retry)) }
        }
    }

    private fun handleFinish(finishType: OwnAdvertFinishType) {
        // Without an activity, as after detach, the finish request is dropped.
        val activity = activity ?: return
        when (finishType) {
            OwnAdvertFinishType.None -> return
            OwnAdvertFinishType.Finish -> activity.finish()
            is OwnAdvertFinishType.FinishWithResult -> {
                // The advert goes into the intent as a Serializable extra before the activity
                // closes.
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra(OWN_ADVERT_LIST_RESULT_KEY, finishType.result.onwAdvertData)
                )
                activity.finish()
            }
        }
    }
}
