/*
 * Formats and checks text against a pattern string in which each '#' is a slot and every other
 * character is a literal. Both constructors record where " (" and ") " first occur and collect the
 * dash positions before apply, isApplicable or isValid can run. Only the pattern and the two
 * parenthesis indexes go through a Parcel; the dash list is rebuilt from the pattern when it is
 * read back.
 */
package kz.albevo.sdk.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents mask for text input fields
 */
public class Mask implements Parcelable {

	public static final String FORMAT = "format";
	
	/**
	 * In apply only a digit fills a '#' slot, while isApplicable and isValid accept any character
	 * there.
	 */
	private static final char    NUMBER_SIGN      = '#';
	private static final String  UNDERSCORE       = "_";
	private static final char    ZERO_SIGN        = '0';
	private static final char    NINE_SIGN        = '9';
	private static final String  PARENTHESIS_OPEN = " (";
	private static final String  PARENTHESIS_CLOSE = ") ";
	
	private final String  mMask;
	/**
	 * Indexes of the first " (" and the first ") " in the pattern, each pointing at the first
	 * character of that two-character sequence, or -1 when it is absent.
	 */
	private int           mParenthesisOpen;
	private int           mParenthesisClose;
	/**
	 * Positions of every '-' in the pattern in ascending order; it stays null, not empty, when the
	 * pattern has no dash, and getDashes returns that null.
	 */
	private List<Integer> mDashes;

	public static final Creator<Mask> CREATOR = new Creator<Mask>() {
		@Override
		public Mask createFromParcel(Parcel in) {
			return new Mask(in);
		}

		@Override
		public Mask[] newArray(int size) {
			return new Mask[size];
		}
	};
	
	public Mask(String mask) {
		mMask = mask;
		mParenthesisOpen = mask.indexOf(PARENTHESIS_OPEN);
		mParenthesisClose = mask.indexOf(PARENTHESIS_CLOSE);
		initDashes();
	}

	/**
	 * Creates Mask object from Parcel
	 * @param in - Parcel object
	 */
	protected Mask(Parcel in) {
		mMask = in.readString();
		mParenthesisOpen = in.readInt();
		mParenthesisClose = in.readInt();
		// The dash list is not stored in the parcel, so it is rebuilt here from the pattern just
		// read.
		initDashes();
	}

	private void initDashes() {
		for (int i = 0; i < mMask.length(); i++) {
			if (mMask.charAt(i) == '-') {
				if (mDashes == null) {
					mDashes = new ArrayList<>();
				}
				mDashes.add(i);
			}
		}
	}

	/**
	 * Applies this mask to input value
	 * @param inputText - input value for applying of this mask
	 * @return - formatted string, where mask applied for it
	 */
	public String apply(String inputText) {
		// n is the input index just past the last digit taken, so each input digit fills at most
		// one slot. With pattern "###-##", input "12a345" gives "123-45" because the letter is
		// skipped. Input "12" gives "12-": the unfilled slot adds nothing, but later literals are
		// still appended.
		final StringBuilder result = new StringBuilder();
		int n = 0;
		for (int i = 0; i < mMask.length(); i++) {
			if (mMask.charAt(i) == NUMBER_SIGN) {
				for (int j = n; j < inputText.length() && n < inputText.length(); j++) {
					if (inputText.charAt(j) <= NINE_SIGN && inputText.charAt(j) >= ZERO_SIGN) {
						// A digit equal to the pattern's literal at the same index is skipped
						// rather than placed. For pattern "+7 (###" and input "+7 (701", the '7'
						// at index 1 is skipped and the slots get 7, 0, 1, giving "+7 (701".
						if (j < mMask.length() && inputText.charAt(j) == mMask.charAt(j)) {
							continue;
						}
						result.append(inputText.charAt(j));
						n = j + 1;
						break;
					}
				}
			} else {
				result.append(mMask.charAt(i));
			}
		}
		return result.toString();
	}

	/**
	 * Checks if the value suitable for this mask
	 * @param value - the value to check
	 * @return - true if value suitable, else - false
	 */
	public boolean isApplicable(String value) {
		String mask = mMask;
		// Underscores are dropped first, so a padded value is judged only by its typed characters.
		// The value passes when it is a matching prefix of the pattern: "###-##" accepts "12-" and
		// "12_", and rejects "1234" because '4' is not '-'.
		value = value.replace(UNDERSCORE, "");

		if (value.length() > mask.length()) {
			return false;
		}

		for (int i = 0; i < value.length(); i++) {
			if (value.charAt(i) == mask.charAt(i) || mask.charAt(i) == NUMBER_SIGN) {
				continue;
			}
			return false;
		}
		return true;
	}

	/**
	 * Unlike isApplicable, this requires the full length and keeps underscores, so '_' in a slot
	 * passes because '#' accepts any character.
	 */
	public boolean isValid(String value) {
		String mask = mMask;
		if (mask.length() != value.length()) {
			return false;
		}

		for (int i = 0; i < mask.length(); i++) {
			if (value.charAt(i) == mask.charAt(i) || mask.charAt(i) == NUMBER_SIGN) {
				continue;
			}
			return false;
		}
		return true;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The write order must match the Parcel constructor: pattern, open index, close index.
		out.writeString(mMask);
		out.writeInt(mParenthesisOpen);
		out.writeInt(mParenthesisClose);
	}


	@Override
	public String toString() {
		return "Mask{" +
			   "mMask='" + mMask + '\'' +
			   ", mParenthesisOpen=" + mParenthesisOpen +
			   ", mParenthesisClose=" + mParenthesisClose +
			   ", mDashes=" + mDashes +
			   '}';
	}

	public List<Integer> getDashes() {
		return mDashes;
	}

	public String getMask() {
		return mMask;
	}

	public int getParenthesisClose() {
		return mParenthesisClose;
	}

	public int getParenthesisOpen() {
		return mParenthesisOpen;
	}
}
