/*
 * Drives a RecyclerView form that edits a list of phone numbers plus one email address. Rows are
 * laid out as one title header, then one row per entry in mPhones, then hint, add-button and email
 * footers. getItemViewType and the position helpers convert between adapter positions and
 * phone-list indexes using that layout. Each phone row formats its text as the user types against
 * a Mask taken from rules returned by TorvilioDatabaseManager or from a fallback mask. It reports
 * edits and clear presses back to the adapter through OnPhoneChangedListener, which rewrites or
 * removes entries in mPhones. The email row writes its text straight into the adapter's mEmail
 * field.
 */
package uz.torvilio.ui.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import uz.torvilio.R;
import uz.torvilio.database.TorvilioDatabaseManager;
import uz.torvilio.util.AppUtils;

/**
 * The adapter registers itself as each phone row's OnPhoneChangedListener, so row edits land in
 * mPhones without extra wiring.
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.AbsViewHolder>
        implements OnPhoneChangedListener {

	private static final String TAG = "ContactsAdapter";

	/**
	 * View type ids. The header and footer lists hold these values in display order, and
	 * getItemViewType returns them directly.
	 */
	private static final int PHONES_TITLE_VIEW_HOLDER = 0;
	private static final int PHONE_VIEW_HOLDER = 1;
	private static final int HINT_VIEW_HOLDER = 2;
	private static final int ADD_VIEW_HOLDER = 3;
	private static final int EMAIL_VIEW_HOLDER = 4;

	/**
	 * Text placed in a phone field when its number is empty or after a clear press. It is passed
	 * to each PhonesViewHolder as its prefix.
	 */
	private String mDefaultMask;

	/**
	 * Backing list for phone rows, taken from the caller without copying, so getPhones returns the
	 * same list the adapter mutates.
	 */
	private List<Phone> mPhones;
	/**
	 * Holds either the String given to setEmail or, once the email row has been edited, the live
	 * Editable of its EditText.
	 */
	private CharSequence mEmail;
	/**
	 * Row types shown before and after the phones, in order; their sizes feed every position
	 * conversion.
	 */
	private List<Integer> mHeaderViewTypes, mFooterViewTypes;

	private boolean mIsEmailEditable;

    /**
     * Fallback mask: for it parenthesisOpen is 2, parenthesisClose is 7, there are no dashes, and
     * its full length is 16.
     */
    private static final Mask sDefaultMask = new Mask("+7 (###) #######");


    /**
     * Starts with no phones and a null email, so only the title and the three footer rows are
     * shown.
     */
    public ContactsAdapter(String mask) {
		this(mask, new ArrayList<Phone>(), null);
	}

	public ContactsAdapter(String mask, List<Phone> phones, String email) {

		mPhones = phones;
		mEmail = email;

		// при добавлении заголовков изменять <code>getPhonePosition()</code>
		mHeaderViewTypes = new ArrayList<>();
		mFooterViewTypes = new ArrayList<>();

		// With one header, phone index i sits at adapter position i + 1; getPhoneAdapterPosition
		// and getPhonePosition rely on that offset.
		mHeaderViewTypes.add(PHONES_TITLE_VIEW_HOLDER);

		// Footer order sets display order: hint, add button, email.
		mFooterViewTypes.add(HINT_VIEW_HOLDER);
		mFooterViewTypes.add(ADD_VIEW_HOLDER);
		mFooterViewTypes.add(EMAIL_VIEW_HOLDER);

		mDefaultMask = mask;

		mIsEmailEditable = true;
	}

	@Override
	public int getItemCount() {
		// Example: two phones give 2 + 1 + 3 = 6 rows.
		return mPhones.size() + mHeaderViewTypes.size() + mFooterViewTypes.size();
	}

	@Override
	public int getItemViewType(int position) {

		// Example with two phones: position 0 is the title, 1 and 2 are phones, 3 is the hint, 4
		// the add button and 5 the email.
		if(position < mHeaderViewTypes.size()) {
			return mHeaderViewTypes.get(position);
		}

		if(position < mHeaderViewTypes.size() + mPhones.size()){
			return PHONE_VIEW_HOLDER;
		}

		if(position < mHeaderViewTypes.size() + mPhones.size() + mFooterViewTypes.size()){
			int index = position - mPhones.size() - mHeaderViewTypes.size();
			return mFooterViewTypes.get(index);
		}

		// Out-of-range positions yield -1, which onCreateViewHolder and onBindViewHolder reject
		// with an exception.
		return -1;
	}

	@Override
	public AbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		AbsViewHolder absViewHolder;
		switch(viewType) {

			case PHONES_TITLE_VIEW_HOLDER:
				absViewHolder = new TitleViewHolder(inflater.inflate(R.layout.layout_item_contacts_title,
						parent, false));
				break;

			case PHONE_VIEW_HOLDER:
				absViewHolder = new PhonesViewHolder(inflater.inflate(R.layout.layout_item_contacts_phones,
						parent, false), mDefaultMask);
				break;

			case HINT_VIEW_HOLDER:
				absViewHolder = new HintViewHolder(inflater.inflate(R.layout.layout_item_contacts_footer,
						parent, false));
				break;

			case ADD_VIEW_HOLDER:
				absViewHolder = new AddViewHolder(inflater.inflate(R.layout.layout_item_contacts_button_add,
						parent, false));
				break;

			case EMAIL_VIEW_HOLDER:
				absViewHolder = new EmailViewHolder(inflater.inflate(R.layout.layout_item_contacts_email,
						parent, false));
				break;

			default:
				throw new IllegalStateException("There is wrong viewType in ContactsAdapter");
		}

		return absViewHolder;
	}

	@Override
	public void onBindViewHolder(AbsViewHolder holder, int position) {

		int viewType = getItemViewType(position);

		switch(viewType) {

			case PHONES_TITLE_VIEW_HOLDER:
				((TitleViewHolder) holder).onBind(null);
				break;

			case PHONE_VIEW_HOLDER:
				// The range check skips binding when the adapter position doesn't map to an
				// existing phone index.
				int phonePositionHolder = getPhonePosition(position);
				if(phonePositionHolder >= 0 && phonePositionHolder < mPhones.size()) {
					PhonesViewHolder phonesViewHolder = ((PhonesViewHolder) holder);
					phonesViewHolder.onBind(mPhones.get(phonePositionHolder), phonePositionHolder);
					// The listener is set after onBind, so the setText done while binding reaches
					// whatever listener a recycled holder already had, or none on first use.
					phonesViewHolder.setOnChangedListener(this);
				}
				break;

			case HINT_VIEW_HOLDER:
				((HintViewHolder) holder).onBind(null);
				break;

			case ADD_VIEW_HOLDER:
				((AddViewHolder) holder).onBind(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						addPhone("");
					}
				});
				break;

			case EMAIL_VIEW_HOLDER:
				((EmailViewHolder) holder).onBind(mEmail, mIsEmailEditable);
				break;

			default:
                throw new IllegalStateException("There is wrong viewType in ContactsAdapter");
		}
	}



	/**
	 * Only stores the values; no notify call is made, so the email row shows them at its next
	 * bind.
	 */
	public void setEmail(String string, boolean isEnabled) {
		mEmail = string;
		mIsEmailEditable = isEnabled;
	}

	public CharSequence getEmail() {
		return mEmail;
	}

	public boolean isEmailEditable() {
		return mIsEmailEditable;
	}

	/**
	 * phoneCount is the first new index, so the announced range starts at its adapter position.
	 * Example: with 2 phones and 3 added, rows 3 to 5 are announced.
	 */
	public void addPhones(String[] phones) {
        int phoneCount = mPhones.size();

        for (String phone : phones) {
            mPhones.add(new Phone(phone, null));
        }

        notifyItemRangeInserted(getPhoneAdapterPosition(phoneCount), phones.length);

    }

	public void addPhone(String phone) {
		mPhones.add(new Phone(phone, null));
		// After the add, size equals the new index plus one, which is the new row's adapter
		// position while there is exactly one header.
		notifyItemInserted(mPhones.size());
	}

	/**
	 * position is a phone-list index, not an adapter position.
	 */
	public void removePhone(final int position) {
		mPhones.remove(position);
		notifyItemRemoved(getPhoneAdapterPosition(position));
	}

	/**
	 * Keeps the row but resets it to an empty number, so it rebinds showing the default prefix.
	 */
	public void clearPhone(final int position) {
		mPhones.set(position, new Phone("", null));
		notifyItemChanged(getPhoneAdapterPosition(position));
	}

	/**
	 * Returns the live list; a phone row's entry is replaced each time its text settles.
	 */
	public List<Phone> getPhones() {
		return mPhones;
	}


	/**
	 *
	 * @param position position in the phone list
	 * @return  adapter position of phone
	 */
	public int getPhoneAdapterPosition(int position) {
		// Mirror of getPhonePosition: both shift by the header count.
		return position + mHeaderViewTypes.size();
	}

	public int getEmailAdapterPosition() {
		// Example: one header, two phones and email third among the footers gives 1 + 2 + 2 = 5.
		return mHeaderViewTypes.size() + mPhones.size() + mFooterViewTypes.indexOf(EMAIL_VIEW_HOLDER);
	}

	public int getPhonePosition(int adapterPosition) {
		// Returns a negative or too-large index for non-phone positions; onBindViewHolder checks
		// the range before using it.
		return adapterPosition - mHeaderViewTypes.size();
	}

	/////////// VIEW HOLDER BLOCK

	public abstract class AbsViewHolder<T> extends RecyclerView.ViewHolder {

		public AbsViewHolder(View itemView) {
			super(itemView);
		}

		/**
		 * Each row type binds its own payload type; the title and hint rows take Void and are
		 * bound with null.
		 */
		abstract void onBind(T object);
	}


	public class TitleViewHolder extends AbsViewHolder<Void> {

		private TextView mTitle;

		public TitleViewHolder(View itemView) {
			super(itemView);
			mTitle = (TextView) itemView;
		}

		@Override
		void onBind(Void data) {
			// Colors the asterisk in the title text with the required-field color through
			// AppUtils.
			int color = itemView.getResources().getColor(R.color.fragment_contacts_post_required);
			AppUtils.setSpanColorToAsterisk(mTitle, color);
		}
	}

	public class PhonesViewHolder extends AbsViewHolder<Phone>
			implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener, EditableViewHolder, View.OnTouchListener {

		private OnPhoneChangedListener mOnChangedListener;

		private ImageButton mClearButton;
		private EditText mEditText;

		private String mDefaultPrefix;

		/**
		 * Mask chosen by earlier edits. It is kept across edits and rebinds of this holder, so
		 * later edits reuse it unless a whole-text rule match replaces it.
		 */
		private Mask mLastSelectedMask;

		/**
		 * Text length before the current edit, captured in beforeTextChanged. afterTextChanged
		 * compares it with the new length to tell typing from deleting.
		 */
		private int mLength;

		public PhonesViewHolder(View itemView, String prefix) {
			super(itemView);

			mDefaultPrefix = prefix;

			mClearButton = (ImageButton) itemView.findViewById(R.id.layout_item_contacts_button_clear);
			mClearButton.setOnClickListener(this);

			mEditText = (EditText) itemView.findViewById(R.id.layout_item_contacts_edit_text_phones);

            mEditText.addTextChangedListener(this);
			mEditText.setOnFocusChangeListener(this);

			mEditText.setOnTouchListener(this);
		}

		public void onBind(Phone phone, int position) {
			onBind(phone);

			// The first phone row never shows a clear button.
			if (position == 0){
				mClearButton.setVisibility(View.INVISIBLE);
			} else {
				mClearButton.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onBind(Phone data) {
			// An empty or null number shows the default prefix instead.
			if (!TextUtils.isEmpty(data.number)){
				mEditText.setText(data.number);
			} else {
				mEditText.setText(mDefaultPrefix);
			}
		}


		public void setOnChangedListener(OnPhoneChangedListener phoneChangedListener) {
			this.mOnChangedListener = phoneChangedListener;
		}

		@Override
		public void onClick(View view) {
			// This setText re-runs this holder's afterTextChanged before phoneRemoved is reached.
			mEditText.setText(mDefaultPrefix);
			AppUtils.setSelectionToEnd(mEditText);
			mClearButton.setVisibility(View.INVISIBLE);

			if(mOnChangedListener != null) {
				// Sends the adapter position; the adapter converts it to a phone index.
				mOnChangedListener.phoneRemoved(getAdapterPosition());
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            mLength = s.length();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {

            String string = s.toString();

            // From index 1 on, the first character other than a digit, parenthesis, space or dash
            // is deleted; index 0 is left for the leading '+'. Each change to s re-runs
            // afterTextChanged through the TextWatcher. So every correction below makes one change
            // and returns, and the nested call carries on the cleanup.
            for (int i = 1; i < string.length(); i++){

                if (string.charAt(i) >= '0' && string.charAt(i) <= '9'){
                    continue;
                }
                if (string.charAt(i) == '(' || string.charAt(i) == ')' || string.charAt(i) == ' ' ||string.charAt(i) == '-'){
                    continue;
                }

                s.delete(i, i + 1);
                return;
            }

            // A rule match for the whole text always replaces the current mask.
            List<String> masks = getMasks(string);

            if (masks.size() > 0){
                mLastSelectedMask = new Mask(masks.get(0));
            }

            // Only when no mask has been chosen yet, this trims one character at a time from the
            // end and queries again, keeping the first prefix that matches. Example: for "+7912"
            // it tries "+791", "+79", "+7", then "+". The default mask is used when nothing
            // matches or the text is still shorter than the found mask.
            if (mLastSelectedMask == null){
                int i = s.length() - 1;

                // look for a mask matching the longest possible prefix
                while (i > 0 && masks.size() == 0){
                    masks = getMasks(string.substring(0, i));
                    --i;
                }

                if (masks.size() > 0){
                    mLastSelectedMask = new Mask(masks.get(0));
                }

                if (mLastSelectedMask == null || string.length() < mLastSelectedMask.getMask().length()){
                    mLastSelectedMask = sDefaultMask;
                }
            }


            // The next three checks leave exactly one '+', at index 0: they drop a second '+', add
            // a missing one, or cut everything before it.
            if (string.indexOf('+') != string.lastIndexOf('+')){
                s.delete(string.lastIndexOf('+'), string.lastIndexOf('+') + 1);
                return;
            }

            if (string.indexOf('+') < 0){
                s.insert(0, "+");
                return;
            }

            if (string.indexOf('+') != 0 ){
                s.delete(0, string.indexOf('+'));
                return;
            }

            // Parentheses and dashes are kept only where the mask has them. With the default mask,
            // '(' must be at index 3 and ')' at index 7, and any dash is deleted because that mask
            // has none.
            for (int i = 0; i < string.length(); i++){

                if (string.charAt(i) == '('){
                    if (i != mLastSelectedMask.getParenthesisOpen() + 1){
                        s.delete(i, i + 1);
                        return;
                    }
                }

                if (string.charAt(i) == ')'){
                    if (i != mLastSelectedMask.getParenthesisClose()){
                        s.delete(i, i + 1);
                        return;
                    }
                }

                if (string.charAt(i) == '-'){

                    if (mLastSelectedMask.getDashes() == null){
                        s.delete(i, i + 1);
                        return;
                    }

                    boolean flag = false;
                    for (int pos: mLastSelectedMask.getDashes()){
                        if (i == pos){
                            flag = true;
                        }
                    }
                    if (!flag){
                        s.delete(i, i + 1);
                        return;
                    }
                }
            }

            // Typing: when the text reaches a mask separator position, the separator is inserted
            // before the last typed character. Example with the default mask: "+79" becomes "+7
            // (9", and "+7 (9123" becomes "+7 (912) 3".
            if (mLength < s.length()){
                if (s.length() == mLastSelectedMask.getParenthesisOpen() + 1){
                    s.replace(s.length() - 1, s.length() - 1, " (");
                    return;
                }

                if (s.length() == mLastSelectedMask.getParenthesisClose() + 1){
                    s.replace(s.length() -1, s.length() - 1, ") ");
                    return;
                }

                if (mLastSelectedMask.getDashes() != null){
                    for (int pos: mLastSelectedMask.getDashes()){
                        if (s.length() == pos + 1){
                            s.replace(s.length() -1, s.length() - 1, "-");
                            return;
                        }
                    }
                }

            } else if (s.length() == 0){
                // An emptied field gets the '+' back.
                s.append('+');
                return;

            } else if (mLength > s.length()){
                // Deleting: a separator left at the end is removed too, so backspace skips over
                // it. Example: "+7 (912) " loses its last two characters and becomes "+7 (912".
                if (s.charAt(s.length() - 1) == '-'){
                    s.delete(s.length() - 1, s.length());
                    return;
                }

                if ((s.charAt(s.length() - 1) == ')' || s.charAt(s.length() - 1) == ' ') && (s.length() - 2 >= 0) ){
                    s.delete(s.length() - 2, s.length());
                    return;
                }
            }

            // Text that fits the mask clears the error. Text longer than the mask is cut to the
            // mask length. Otherwise the text is rebuilt with the default mask; for instance
            // sDefaultMask.apply("+7912") yields "+7 (912) ".
            if (!mLastSelectedMask.isApplicable(string)){

                if (string.length() > mLastSelectedMask.getMask().length()){
                    s.delete(mLastSelectedMask.getMask().length(), string.length());

                } else {
                    String local = sDefaultMask.apply(string);
                    mLastSelectedMask = sDefaultMask;
                    s.replace(0, s.length(), local);
                }

            } else {
                setError(null);
            }

            // Reached once no earlier check returned, so the adapter stores the text together with
            // the chosen mask.
            if (mOnChangedListener != null) {
                mOnChangedListener.afterTextChanged(getAdapterPosition(), s, mLastSelectedMask);
            }
        }

		@Override
		public void onFocusChange(View view, boolean focused) {
			// Missing or unfinished numbers are flagged only when focus leaves the field.
			if(!focused) {
				showErrorIfNeed(((EditText) view).getText());
			}
		}

		@Override
		public EditText getEditText() {
			return mEditText;
		}

		@Override
		public void showErrorIfNeed() {
			showErrorIfNeed(mEditText.getText());
		}

		@Override
		public void setError(CharSequence error) {
			mEditText.setError(error);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {

            // Handling the touch here lets the cursor be moved after the EditText has processed
            // the tap.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mEditText.onTouchEvent(event);
                    mEditText.requestFocus();
                    return true;

                case MotionEvent.ACTION_UP: {
                    mEditText.onTouchEvent(event);

                    // keep the cursor out of any trailing non-phone text
                    int selection = mEditText.getSelectionStart();
                    int firstNonEditable = firstNonEditableSymbol();
                    // Clamps the cursor to the first character the phone format doesn't allow, so
                    // a tap past it lands before that text.
                    if (selection >= firstNonEditable) {
                        selection = firstNonEditable;
                    }
                    if (selection >= 0) {
                        mEditText.setSelection(selection);
                    }
                    // performClick is called because this listener consumes the touch.
                    v.performClick();
                    return true;
                }

                default:
                    return false;
            }
        }

		/**
		 * Index of the first character other than a digit, space, parenthesis, '+' or '-', or the
		 * text length when there is none.
		 */
		private int firstNonEditableSymbol() {
            String string = String.valueOf(mEditText.getText());

            for (int i = 0; i < string.length(); i++){
                char c = string.charAt(i);

                if (c >= '0' && c <= '9') {
                    continue;
                }

                if (c == ' ' || c == '(' || c == ')' || c == '+' || c == '-'){
                    continue;
                }

                return i;
            }

            return string.length();
        }

		private void showErrorIfNeed(CharSequence number) {

			// Error order: empty number first, then no mask chosen yet, then a number that doesn't
			// fill the mask exactly.
			if(AppUtils.isEmptyPhone(number, "+")) {
				setError(itemView.getContext()
						.getString(R.string.layout_item_contacts_phones_empty));
			} else {
                if(mLastSelectedMask != null) {
                    if (!mLastSelectedMask.isValid(String.valueOf(number))) {
                        setError(itemView.getContext()
                                .getString(R.string.layout_item_contacts_phones_unfinished));

                    } else {
                        setError(null);
                    }

                } else {
                    setError(itemView.getContext()
                            .getString(R.string.layout_item_contacts_phones_empty));
                }
            }
		}

        /**
         * Splits the text into the part before '(', the part inside the parentheses and the part
         * after ')', then queries matching rules with them. Example: "+7 (912) 345" gives region
         * "+7", provider "912" and main " 345". With no '(' the whole trimmed text is the region
         * and the provider is empty; with no ')' main is null.
         */
        private List<String> getMasks(String string) {
            int startIndex = string.indexOf('(');
            int endIndex = string.indexOf(')');

            String region;
            if (startIndex > 0){
                region = string.substring(0, startIndex);
                region = region.trim();

            } else {
                region = string.trim();
            }

            String provider;

            if (startIndex > 0 && endIndex > startIndex){
                provider = string.substring(startIndex + 1, endIndex);

            } else if (startIndex > 0){
                provider = string.substring(startIndex + 1, string.length());

            } else {
                provider = "";
            }

            String main;

            if (endIndex > 0){
                main = string.substring(endIndex + 1 , string.length());

            } else {
                main = null;
            }

            return TorvilioDatabaseManager.getInstance()
                    .getMatchingPhoneRules(region, provider, main, 2, 0);
        }


    }


	public class HintViewHolder extends AbsViewHolder<Void> {

		public HintViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		void onBind(Void data) {

		}
	}

	public class AddViewHolder extends AbsViewHolder<View.OnClickListener> {

		private Button mButton;

		public AddViewHolder(View itemView) {
			super(itemView);
			mButton = (Button) itemView;
		}

		@Override
		void onBind(View.OnClickListener onClickListener) {
			mButton.setOnClickListener(onClickListener);
		}
	}

	/**
	 * Edits the email and writes it straight into the adapter's mEmail field.
	 */
	public class EmailViewHolder extends AbsViewHolder<CharSequence> implements TextWatcher, EditableViewHolder, View.OnFocusChangeListener {

		private TextView mTitle;
		private EditText mEmailEditText;

		public EmailViewHolder(View itemView) {
			super(itemView);

			mTitle = (TextView) itemView.findViewById(R.id.layout_item_contacts_email_title);

			mEmailEditText = (EditText) itemView.findViewById(R.id.layout_item_contacts_email_edit_text);

			mEmailEditText.addTextChangedListener(this);
			mEmailEditText.setOnFocusChangeListener(this);
		}

		public void onBind(CharSequence data, boolean isEditable) {
			onBind(data);
			// Enables or disables the field after the text is set.
			mEmailEditText.setEnabled(isEditable);
		}

		@Override
		void onBind(CharSequence data) {
			int color = itemView.getResources().getColor(R.color.fragment_contacts_post_required);
			AppUtils.setSpanColorToAsterisk(mTitle, color);

			// A null email leaves the field untouched, so a recycled holder keeps its previous
			// text.
			if (data != null) {
				mEmailEditText.setText(data);
                showErrorIfNeed(data);
            }
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Stores the live Editable, so mEmail keeps following later edits of this field until
			// it is replaced.
			mEmail = s;
		}

		@Override
		public void showErrorIfNeed() {
			showErrorIfNeed(mEmailEditText.getText());
		}

		@Override
		public void setError(CharSequence error) {
			mEmailEditText.setError(error);
		}

		private void showErrorIfNeed(CharSequence email) {

			// Empty text gets the empty-email error, and text that AppUtils.isValidEmail rejects
			// gets the wrong-format error; otherwise the error is cleared.
			if(TextUtils.isEmpty(email)) {
				mEmailEditText.setError(itemView.getResources()
						.getString(R.string.layout_item_contacts_email_empty));

			} else if(!AppUtils.isValidEmail(email)) {
				mEmailEditText.setError(itemView.getResources()
						.getString(R.string.layout_item_contacts_email_wrong));

			} else {
				mEmailEditText.setError(null);
			}
		}

		@Override
		public EditText getEditText() {
			return mEmailEditText;
		}

		@Override
		public void onFocusChange(View view, boolean focused) {
			if(!focused) {
				showErrorIfNeed(mEmailEditText.getText());
				mEmail = mEmailEditText.getText();
			}
		}
	}

	///////////////// END VIEW HOLDER BLOCK

	public interface EditableViewHolder {
		/**
		 * Implemented by the phone and email rows so callers can trigger validation, set an error
		 * or reach the field.
		 */
		void showErrorIfNeed();
		void setError(CharSequence error);
		EditText getEditText();
	}

    /**
     * Immutable snapshot of one phone row: its text and the mask in use when it was stored, or
     * null for numbers added through addPhone or addPhones.
     */
    public static class Phone {

        public final String number;
        public final Mask mask;

        public Phone(final String number, final Mask mask) {
            this.number = number;
            this.mask = mask;
        }

        /**
         * A phone without a mask counts as valid; otherwise its text must fill the mask exactly.
         */
        public boolean isValid() {
            if(mask != null) {
                return mask.isValid(number);
            }

            return true;
        }
    }

    /**
     * Positions are character indexes into the mask string. parenthesisOpen is the index of the
     * space before '(' and parenthesisClose the index of ')' itself; each is -1 when the pair " ("
     * or ") " is absent.
     */
    public static class Mask {
        private int parenthesisOpen;
        private int parenthesisClose;
        private List<Integer> dashes;
        private final String mMask;

        public Mask(final String mask) {
            mMask = mask;

            parenthesisOpen = mask.indexOf(" (");
            parenthesisClose =mask.indexOf(") ");

            // dashes stays null when the mask has no '-', so callers test for null rather than for
            // an empty list.
            for (int i = 0; i < mask.length(); i++){
                if (mask.charAt(i) == '-'){
                    if (dashes == null){
                        dashes = new ArrayList<>();
                    }
                    dashes.add(i);
                }
            }
        }

        public int getParenthesisOpen() {
            return parenthesisOpen;
        }

        public int getParenthesisClose() {
            return parenthesisClose;
        }

        public List<Integer> getDashes(){
            return dashes;
        }

        public String getMask() {
            return mMask;
        }

        /**
         * Copies literal mask characters and fills each '#' with the next digit from numberString,
         * skipping a digit that equals the mask character at its own index. Example with the
         * default mask: "+7912" gives "+7 (912) ". The '7' at index 1 matches the mask and is
         * skipped, and the digits run out after three '#'.
         */
        public String apply(final String numberString) {
            StringBuilder number = new StringBuilder();

            int index = 0;

            for (int i = 0; i < mMask.length(); i++){
                if (mMask.charAt(i) == '#'){
                    for (int j = index; j < numberString.length() && index < numberString.length(); ++j){
                        if (numberString.charAt(j) >= '0' && numberString.charAt(j) <= '9'){
                            if (j >= mMask.length() || numberString.charAt(j) != mMask.charAt(j)){
                                number.append(numberString.charAt(j));
                                index = j + 1;
                                break;
                            }
                        }
                    }
                } else {
                    number.append(mMask.charAt(i));
                }
            }

            return number.toString();
        }

        /**
         * Underscores are ignored. Each remaining character must equal the mask character at its
         * index unless the mask has '#' there, which accepts any character; the text may be
         * shorter than the mask.
         */
        public boolean isApplicable(final String string) {
            String mask = mMask;

            String string1 = string.replace("_", "");

            if(string1.length() > mask.length()) {
                return false;
            }

            for (int i = 0; i < string1.length(); i++){
                char sChar = string1.charAt(i);
                char maskChar = mask.charAt(i);

                if((sChar != maskChar) && maskChar != '#'){
                    return false;
                }
            }

            return true;
        }

        /**
         * Like isApplicable, but the text must have the mask's exact length, so a partly typed
         * number is not valid.
         */
        public boolean isValid(String number) {

            final String mask = mMask;

            if(mask.length() != number.length()) {
                return false;
            }

            for (int i = 0; i < mask.length(); i++){
                char character = number.charAt(i);
                char maskChar = mask.charAt(i);

                if((character != maskChar) && maskChar != '#'){
                    return false;
                }
            }

            return true;
        }
    }

	/**
	 * Empty; phone rows report only removals and settled edits.
	 */
	@Override
	public void beforePhoneChanged(int position, CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onPhoneChanged(int position, CharSequence s, int start, int before, int count) {
	}

	@Override
	public void phoneRemoved(int position) {

		// position arrives from the row as an adapter position.
		int phonePosition = getPhonePosition(position);

		// The last remaining phone is cleared rather than removed, so this path never empties the
		// list.
		if (mPhones.size() == 1){
			clearPhone(phonePosition);

		} else {
			removePhone(phonePosition);
		}
	}


	@Override
	public void afterTextChanged(int position, Editable editable, Mask mask) {
		// Replaces the entry rather than changing it, since Phone's fields are final.
		mPhones.set(getPhonePosition(position), new Phone(editable.toString(), mask));
	}
}
