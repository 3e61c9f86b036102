/*
 * Builds the display name of the other chat member. It collapses each run of whitespace in the
 * name to a single space and trims the ends. It falls back to a localized placeholder string when
 * the member is null or the cleaned name counts as empty for Utils.isEmpty.
 */
package kz.albevo.message.conversation.presentation.adapter;

import android.content.Context;

import kz.albevo.message.R;
import kz.albevo.message.domain.model.Conversation;
import kz.albevo.sdk.util.Utils;

public class MessageItemHelper {

    private static final String SEPARATOR_REGEX = "\\s+";
    private static final String SPACE = " ";

    public static String getOtherUserName(Conversation.ChatMember chatMember, Context context) {
        String defaultString = context.getString(R.string.message_other_no_name);
        if (chatMember == null) {
            return defaultString;
        }
        String userNameTrimmed = getTrimmedUserName(chatMember.getName());
        return (Utils.isEmpty(userNameTrimmed)) ? defaultString : userNameTrimmed;
    }

    public static String getTrimmedUserName(String name) {
        // Splitting on one-or-more whitespace and rejoining with single spaces turns "  Ann   Lee
        // " into "Ann Lee". A leading blank yields an empty first token, and the final trim
        // removes the space it leaves.
        String[] names = name.split(SEPARATOR_REGEX);
        StringBuilder result = new StringBuilder();
        for (String nameWord : names)
            result.append(nameWord + SPACE);

        return result.toString().trim();
    }
}
