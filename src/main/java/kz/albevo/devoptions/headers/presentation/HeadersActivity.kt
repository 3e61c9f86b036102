/*
 * Hosts the headers editing screen, a list of key/value rows with Add and Save buttons. Button
 * clicks and row deletions go to HeadersViewModel, the list LiveData refills the adapter, and
 * navigation events drive toasts, scrolling, saving and closing. Saving is a round trip: when a
 * Save event arrives, the activity passes the adapter's list, which already holds the rows' edits,
 * back to the view model.
 */
package kz.albevo.devoptions.headers.presentation

import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.koin.androidx.viewmodel.ext.android.viewModel

import kz.albevo.archextension.extensions.observe
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.devoptions.R
import kz.albevo.devoptions.headers.domain.model.HeaderData

internal class HeadersActivity : AppCompatActivity(), HeaderItemClickListener {
    private val headersViewModel: HeadersViewModel by viewModel()

    private lateinit var headerListView: RecyclerView
    private lateinit var buttonAdd: Button
    private lateinit var buttonSave: Button
    private lateinit var headersAdapter: HeadersAdapter

    /**
     * The order matters: views must be found before the RecyclerView is set up, and the adapter
     * must exist before observing, because a delivered list goes straight to the lateinit adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_headers)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        bindViews()
        initRecyclerView()
        observeViewModel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The action-bar Up arrow behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDeleteItemClicked(position: Int) {
        headersViewModel.onDeleteButtonClicked(position)
    }

    private fun bindViews() {
        headerListView = findViewById(R.id.activity_headers_recycler_view)
        buttonAdd = findViewById(R.id.activity_headers_button_add)
        buttonSave = findViewById(R.id.activity_headers_button_save)

        buttonAdd.setOnClickListener { onAddButtonClicked() }
        buttonSave.setOnClickListener { onSaveClicked() }
    }

    private fun initRecyclerView() {
        headerListView.layoutManager = LinearLayoutManager(this)

        headersAdapter = HeadersAdapter(ArrayList(), this)
        headerListView.adapter = headersAdapter
    }

    private fun onAddButtonClicked() {
        headersViewModel.onAddButtonClicked()
    }

    private fun onSaveClicked() {
        headersViewModel.onSaveButtonClicked()
    }

    private fun observeViewModel() {
        // The view model also receives this activity's lifecycle events.
        lifecycle.addObserver(headersViewModel)

        headersViewModel.headersListLiveData.observe(this, ::handleHeadersList)
        headersViewModel.headersNavigationLiveData.observeOnce(this, ::handleNavigation)
    }

    private fun handleHeadersList(headersList: List<HeaderData>) {
        headersAdapter.setHeaders(headersList)
    }

    private fun handleNavigation(headersNavigation: HeadersNavigation) {
        when (headersNavigation) {
            is Error -> showError(headersNavigation.exception)
            is ScrollTo -> scrollTo(headersNavigation.position)
            is Save -> saveHeaders()
            is Finish -> finish()
        }
    }

    private fun showError(exception: Exception) {
        Toast.makeText(this, exception.localizedMessage.toString(), Toast.LENGTH_SHORT).show()
    }

    private fun scrollTo(position: Int) {
        headerListView.smoothScrollToPosition(position)
    }

    /**
     * The adapter's list is where the edits live: view holders write typed text into its
     * HeaderData items, so nothing is read from the text fields here.
     */
    private fun saveHeaders() {
        val headers: MutableList<HeaderData> = headersAdapter.headersList
        headersViewModel.saveHeaders(headers)
    }
}
