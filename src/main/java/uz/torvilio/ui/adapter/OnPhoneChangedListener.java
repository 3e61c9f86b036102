/*
 * Callback contract by which a phone row reports edits and clear presses, keyed by adapter
 * position, to ContactsAdapter.
 */
package uz.torvilio.ui.adapter;

import android.text.Editable;

interface OnPhoneChangedListener {


	void beforePhoneChanged(int position, CharSequence s, int start, int count, int after);
	void onPhoneChanged(int position, CharSequence s, int start, int before, int count);

	void phoneRemoved(int position);

	void afterTextChanged(int position, Editable editable, ContactsAdapter.Mask m);
}
