/*
 * Keeps a phone number field shaped like a mask that is looked up from database rules by the
 * digits typed, falling back to a default mask. beforeTextChanged records the old length so
 * afterTextChanged can tell typing from deleting. Most steps in afterTextChanged make a single
 * edit and return, relying on that edit to fire the watcher again for the next correction. The
 * chosen mask is kept between calls.
 */
package uz.torvilio.util;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.List;

import uz.torvilio.database.TorvilioDatabaseManager;
import uz.torvilio.ui.adapter.ContactsAdapter;

public class PhoneWatcher implements TextWatcher
{
	/**
	 * Used when no rule matches, when the text is shorter than the matched mask, or when the
	 * current mask stops fitting.
	 */
	public static final ContactsAdapter.Mask sDefaultMask = new ContactsAdapter.Mask("+7 (###) ###-##-##");

	private ContactsAdapter.Mask mLastSelectedMask;

	/**
	 * Text length before the change; compared later with the new length.
	 */
	private int mLength;

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count, int after)
	{
		mLength = sequence.length();
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count)
	{

	}

	@Override
	public void afterTextChanged(Editable editable)
	{
		/* Remove everything after the first symbol, but numbers, spaces, dashes and parenthesizes */
		String text = editable.toString();
		// Starts at index 1 so the leading character, where '+' belongs, escapes this filter; only
		// the first disallowed character is removed per pass.
		for (int i = 1; i < text.length(); i++)
		{
			char ch = text.charAt(i);
			if (ch < '0' || ch > '9')
			{
				if (ch != '(' && ch != ')' && ch != ' ' && ch != '-')
				{
					editable.delete(i, i + 1);
					return;
				}
			}
		}

		// When several rules match, the first one wins.
		List<String> maskLines = getMasks(text);

		if(maskLines.size() > 0)
		{
			String lastMask = maskLines.get(0);
			mLastSelectedMask = new ContactsAdapter.Mask(lastMask);
		}

		// Only reached while no mask has been chosen yet: the text is shortened one character at a
		// time from the end until some rule matches or one character is left.
		if(mLastSelectedMask == null)
		{
			int currentPos = editable.length() - 1;
			while (currentPos > 0 && maskLines.size() == 0)
			{
				maskLines = getMasks(text.substring(0, currentPos));
				currentPos--;
			}

			if (maskLines.size() > 0)
			{
				String lastMask = maskLines.get(0);
				mLastSelectedMask = new ContactsAdapter.Mask(lastMask);
			}

			if(mLastSelectedMask == null || text.length() < mLastSelectedMask.getMask().length())
				mLastSelectedMask = sDefaultMask;
		}

		// Exactly one '+' may exist, and it must be at index 0.
		int indexPhoneStart = text.indexOf('+');
		int indexPhoneEnd = text.lastIndexOf('+');

		/* If + symbol appears more than once, remove the last occurrence */
		if(indexPhoneStart != indexPhoneEnd)
		{
			editable.delete(indexPhoneEnd, indexPhoneEnd + 1);
			return;
		}

		// if '+' symbol missing then insert it
		if(indexPhoneStart < 0)
		{
			editable.insert(0, "+");
			return;
		}

		/* Remove any extra symbols before the + sign.*/
		if(indexPhoneStart != 0)
		{
			editable.delete(0, indexPhoneStart);
			return;
		}

		/* Parentheses and dashes must stand at the positions given by the mask */
		for (int i = 0; i < text.length(); i++)
		{
			char ch = text.charAt(i);
			// From the insertions below, getParenthesisOpen is the index of the space before '(',
			// so '(' must sit one past it; ')' and each dash must sit exactly at their mask
			// indexes.
			if (ch == '(' && i != mLastSelectedMask.getParenthesisOpen() + 1)
			{
				editable.delete(i, i + 1);
				return;
			}

			if(ch == ')' && i != mLastSelectedMask.getParenthesisClose())
			{
				editable.delete(i, i + 1);
				return;
			}

			if(ch == '-')
			{
				if(mLastSelectedMask.getDashes() == null)
				{
					editable.delete(i, i + 1);
					return;
				}

				boolean contains = false;

				for (Integer dash: mLastSelectedMask.getDashes())
				{
					if(i == dash)
						contains = true;
				}

				if(!contains)
				{
					editable.delete(i, i + 1);
					return;
				}
			}
		}

		if(mLength < editable.length())
		{
			// Separators are inserted in front of the character just typed. If
			// getParenthesisOpen() is 2 and "+79" was typed, the text becomes "+7 (9".
			if(editable.length() == mLastSelectedMask.getParenthesisOpen() + 1)
			{
				editable.replace(editable.length() - 1, editable.length() - 1, " (");
				return;
			}

			if(editable.length() == mLastSelectedMask.getParenthesisClose() + 1)
			{
				editable.replace(editable.length() - 1, editable.length() - 1, ") ");
				return;
			}

			if (mLastSelectedMask.getDashes() != null)
			{
				for (Integer dash : mLastSelectedMask.getDashes())
				{
					if(editable.length() == dash + 1)
					{
						editable.replace(editable.length() - 1, editable.length() - 1, "-");
						return;
					}
				}
			}
		}
		else
		{
			if(editable.length() != 0)
			{
				if(mLength > editable.length())
				{
					// On deletion, a trailing '-' is removed; a trailing ')' or space is removed
					// together with the character before it.
					int position = editable.length() - 1;
					if (editable.charAt(position) == '-')
					{
						editable.delete(position, editable.length());
						return;
					}
					else if(position - 1 >= 0 && ((editable.charAt(position) == ')') || editable.charAt(position) == ' '))
					{
						editable.delete(position - 1, editable.length());
						return;
					}
				}
			}
			else
			{
				if(editable.length() == 0)
				{
					// An emptied field gets its '+' back.
					editable.append('+');
					return;
				}
			}

		}

		/* Check for the mask and if it is not applicable anymore, decide if it is complete or it is a wrong one */
		if(!(mLastSelectedMask.isApplicable(text)))
		{
			/* If the text is too long, then remove the symbols beyond the mask length */
			if(text.length() > mLastSelectedMask.getMask().length())
			{
				editable.delete(mLastSelectedMask.getMask().length(), text.length());
			}
			/* Otherwise use the default mask */
			else
			{
				String formattedText = sDefaultMask.apply(text);
				mLastSelectedMask = sDefaultMask;
				editable.replace(0, editable.length(), formattedText);
			}
		}
	}

	private List<String> getMasks(String phone)
	{
		// Splits the text into the part before '(', the part inside the parentheses (or up to the
		// end if ')' is missing) and the part after ')' (null without ')'). "+7 (999) 12" gives
		// "+7", "999" and " 12". A '(' at index 0 counts as absent.
		int indexParenthesisOpen = phone.indexOf('(');
		int indexParenthesisClose = phone.indexOf(')');
		String operatorCode = indexParenthesisOpen > 0 ?
				phone.substring(0, indexParenthesisOpen).trim() : phone.trim();
		String registrationCode = indexParenthesisOpen > 0 && indexParenthesisClose > indexParenthesisOpen ?
				phone.substring(indexParenthesisOpen + 1, indexParenthesisClose) : indexParenthesisOpen > 0 ?
				phone.substring(indexParenthesisOpen + 1, phone.length()) : "";
		String contactCode = indexParenthesisClose > 0 ? phone.substring(indexParenthesisClose + 1, phone.length()) : null;

		return TorvilioDatabaseManager.getInstance().getMatchingPhoneRules(operatorCode, registrationCode, contactCode
				, 2, 0);
	}
}
