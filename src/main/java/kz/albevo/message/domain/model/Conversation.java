/*
 * Holds one chat conversation: its id, subject, advert id, the other member, a preview of the last
 * message, unread markers, block status, permissions and several flags. Instances are put together
 * through the nested Builder, either from defaults or from a copy of an existing Conversation, and
 * build() passes the builder to the protected constructor. The same values travel between Android
 * components through a Parcel, so writeToParcel and the Parcel constructor must list the fields in
 * the same order with the same encodings. Equality and hashing depend only on the id and the
 * update stamp. A few setters let callers change preview, status and online fields after building.
 */
package kz.albevo.message.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import kz.albevo.message.domain.model.message.ConversationStyle;
import kz.albevo.message.domain.model.message.MessageType;

/**
 * Implements Parcelable so instances can be passed between Android components, with the Parcel
 * layout fixed by writeToParcel and CREATOR, and also implements Serializable.
 */
public class Conversation implements Parcelable, Serializable {

    /**
     * Sentinel for an absent id. The no-arg Builder starts mId, mAdvertId, mLastMessageId and both
     * first-unread ids at this value, and isAdvert, isUnread and isOtherUnread compare against it.
     */
    public static final long ID_UNDEFINED = -1L;
    public static final long DEFAULT_ADVERT_SECTION_ID = 0L;
    public static final boolean DEFAULT_IS_ONLINE = false;

    private long mId;
    private String mSubject;
    private long mAdvertId;
    private ChatMember mOther;
    private ConversationStyle mConversationStyle;
    private long mLastMessageId;
    private String mLastMessageText;
    private boolean mIsLastMessageOther;
    private MessageType mLastMessageType;
    private String mUpdatedAt;
    private String mCreatedAt;
    /**
     * Holds -1 or a value accepted by Builder.setBlockStatus (1 to 4), but the copying Builder
     * constructor and the setter on this class store any int they receive.
     */
    private int mBlockStatus;
    /**
     * Id of the first unread message, or ID_UNDEFINED when there is none; only isUnread reads it,
     * and only to check whether it is set.
     */
    private long mFirstUnreadMessageId;
    /**
     * Same convention as mFirstUnreadMessageId, read by isOtherUnread.
     */
    private long mFirstUnreadOtherMessageId;
    private int mUnreadMessagesCount;
    private ConversationPermission mConversationPermission;
    private ConversationReplySpeed mConversationReplySpeed;
    private long mAdvertSectionId;
    private boolean mIsOnline;
    private String mType;
    private boolean mIsPinned;

    /**
     * Copies each builder field by reference, so object fields such as mOther, mConversationStyle
     * and mConversationPermission are shared with the builder and with any Conversation that
     * builder was copied from.
     */
    protected Conversation(Builder builder) {
        mId = builder.getId();
        mSubject = builder.getSubject();
        mAdvertId = builder.getAdvertId();
        mOther = builder.getOther();
        mConversationStyle = builder.getConversationStyle();
        mLastMessageId = builder.getLastMessageId();
        mLastMessageText = builder.getLastMessageText();
        mIsLastMessageOther = builder.isLastMessageOther();
        mLastMessageType = builder.getLastMessageType();
        mFirstUnreadMessageId = builder.getFirstUnreadMessageId();
        mFirstUnreadOtherMessageId = builder.getFirstUnreadOtherMessageId();
        mUnreadMessagesCount = builder.getUnreadMessagesCount();
        mUpdatedAt = builder.getUpdatedAt();
        mCreatedAt = builder.getCreatedAt();
        mBlockStatus = builder.getBlockStatus();
        mConversationPermission = builder.getConversationPermission();
        mConversationReplySpeed = builder.getConversationReplySpeed();
        mAdvertSectionId = builder.getAdvertSectionId();
        mIsOnline = builder.isOnline();
        mType = builder.getType();
        mIsPinned = builder.isPinned();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, starting with mBlockStatus and
     * then mId. A Parcel carries no field names, so reordering one side without the other would
     * shift every later value into the wrong field.
     */
    public Conversation(Parcel in) {
        mBlockStatus = in.readInt();
        mId = in.readLong();
        mSubject = in.readString();
        mAdvertId = in.readLong();
        // Passes this class's class loader so readParcelable can find the nested Parcelable types
        // when the object is rebuilt.
        mOther = in.readParcelable(getClass().getClassLoader());
        mConversationStyle = in.readParcelable(getClass().getClassLoader());
        mLastMessageId = in.readLong();
        mLastMessageText = in.readString();
        // Each boolean comes back from a single byte, true only when that byte is 1, which matches
        // the 1/0 written by writeToParcel.
        mIsLastMessageOther = in.readByte() == 1;
        // The message type was stored as its string value, so it is mapped back to the enum here
        // rather than read as a parcelable.
        mLastMessageType = MessageType.Companion.findByValue(in.readString());
        mUpdatedAt = in.readString();
        mCreatedAt = in.readString();
        mFirstUnreadMessageId = in.readLong();
        mFirstUnreadOtherMessageId = in.readLong();
        mUnreadMessagesCount = in.readInt();
        mConversationPermission = in.readParcelable(getClass().getClassLoader());
        mConversationReplySpeed = in.readParcelable(getClass().getClassLoader());
        mAdvertSectionId = in.readLong();
        mIsOnline = in.readByte() == 1;
        mType = in.readString();
        mIsPinned = in.readByte() == 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Conversation)) return false;

        Conversation chat = (Conversation)o;

        // Two instances are equal only when both the id and the update stamp match, so the same
        // conversation before and after an update compares unequal.
        if (mId != chat.mId) return false;
        // mUpdatedAt is dereferenced here, so it must be non-null on this instance; the no-arg
        // Builder starts it as an empty string rather than null.
        return mUpdatedAt.equals(chat.mUpdatedAt);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR-ing its upper half into its lower half. For
        // example, id 4294967297 shifted right by 32 gives 1, the XOR gives 4294967296, and the
        // int cast gives 0. The update stamp's hash is then mixed in with the usual multiplier of
        // 31.
        int result = (int)(mId ^ (mId >>> 32));
        result = 31 * result + mUpdatedAt.hashCode();
        return result;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them back; any added field must go
     * at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mBlockStatus);
        dest.writeLong(mId);
        dest.writeString(mSubject);
        dest.writeLong(mAdvertId);
        dest.writeParcelable(mOther, flags);
        dest.writeParcelable(mConversationStyle, flags);
        dest.writeLong(mLastMessageId);
        dest.writeString(mLastMessageText);
        dest.writeByte((byte)(mIsLastMessageOther ? 1 : 0));
        // mLastMessageType must be non-null here because its getValue() result is what gets
        // written.
        dest.writeString(mLastMessageType.getValue());
        dest.writeString(mUpdatedAt);
        dest.writeString(mCreatedAt);
        dest.writeLong(mFirstUnreadMessageId);
        dest.writeLong(mFirstUnreadOtherMessageId);
        dest.writeInt(mUnreadMessagesCount);
        dest.writeParcelable(mConversationPermission, flags);
        dest.writeParcelable(mConversationReplySpeed, flags);
        dest.writeLong(mAdvertSectionId);
        dest.writeByte((byte)(mIsOnline ? 1 : 0));
        dest.writeString(mType);
        dest.writeByte((byte)(mIsPinned ? 1 : 0));
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild Conversation objects and arrays from a Parcel;
     * it delegates to the Parcel constructor.
     */
    public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel in) {
            return new Conversation(in);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };

    public long getAdvertId() {
        return mAdvertId;
    }

    public long getAdvertSectionId() {
        return mAdvertSectionId;
    }

    public int getBlockStatus() {
        return mBlockStatus;
    }

    public ConversationPermission getConversationPermission() {
        return mConversationPermission;
    }

    public ConversationReplySpeed getConversationReplySpeed() {
        return mConversationReplySpeed;
    }

    public ConversationStyle getConversationStyle() {
        return mConversationStyle;
    }

    public long getId() {
        return mId;
    }

    public long getLastMessageId() {
        return mLastMessageId;
    }

    public String getLastMessageText() {
        return mLastMessageText;
    }

    public ChatMember getOther() {
        return mOther;
    }

    public String getType() {
        return mType;
    }

    public int getUnreadMessagesCount() {
        return mUnreadMessagesCount;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    /**
     * True for any advert id other than -1, including the section default of 0 if it were stored
     * as an advert id.
     */
    public boolean isAdvert() {
        return mAdvertId != ID_UNDEFINED;
    }

    public boolean isLastMessageOther() {
        return mIsLastMessageOther;
    }

    public boolean isOnline() {
        return mIsOnline;
    }

    /**
     * Tests only whether a first unread id was set; it does not read mUnreadMessagesCount.
     */
    public boolean isOtherUnread() {
        return mFirstUnreadOtherMessageId != ID_UNDEFINED;
    }

    public boolean isPinned() {
        return mIsPinned;
    }

    /**
     * Like isOtherUnread, this is independent of the unread count, so the two can disagree if they
     * are set separately.
     */
    public boolean isUnread() {
        return mFirstUnreadMessageId != ID_UNDEFINED;
    }

    /**
     * Unlike Builder.setBlockStatus, stores the value as given, without mapping it into the 1 to 4
     * or -1 range.
     */
    public void setBlockStatus(int blockStatus) {
        mBlockStatus = blockStatus;
    }

    public void setConversationPermission(ConversationPermission conversationPermission) {
        mConversationPermission = conversationPermission;
    }

    public void setIsOnline(boolean isOnline) {
        mIsOnline = isOnline;
    }

    public void setLastMessageId(long lastMessageId) {
        mLastMessageId = lastMessageId;
    }

    public void setLastMessageText(String lastMessageText) {
        mLastMessageText = lastMessageText;
    }

    public void setUnreadMessagesCount(int unreadMessagesCount) {
        mUnreadMessagesCount = unreadMessagesCount;
    }

    /**
     * Changes a field used by equals and hashCode, so an instance stored in a hash-based
     * collection will not be found under its old hash after this call.
     */
    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

    /**
     * Collects values for a Conversation. Each setter except setPinned returns this so calls can
     * be chained. build() may be called more than once; each call creates a new instance, but all
     * of them share this builder's object fields.
     */
    public static class Builder {

        private long mId;
        private String mSubject;
        private long mAdvertId;
        private ChatMember mOther;
        private ConversationStyle mConversationStyle;
        private long mLastMessageId;
        private String mLastMessageText;
        private boolean mIsLastMessageOther;
        private MessageType mLastMessageType;
        private String mUpdatedAt;
        private String mCreatedAt;
        /**
         * -1 marks no block status. The no-arg constructor leaves this default in place, while the
         * copying constructor overwrites it.
         */
        private int mBlockStatus = -1;
        private long mFirstUnreadMessageId;
        private long mFirstUnreadOtherMessageId;
        private int mUnreadMessagesCount;
        private ConversationPermission mConversationPermission;
        private ConversationReplySpeed mConversationReplySpeed;
        private long mAdvertSectionId;
        private boolean mIsOnline;
        private String mType;
        private boolean mIsPinned;

        /**
         * Starts from defaults: empty strings for subject and timestamps, a placeholder ChatMember
         * with default fields, fresh style, permission and reply-speed objects, and ID_UNDEFINED
         * for every id field. mLastMessageText and mType stay null.
         */
        public Builder() {
            mSubject = "";
            mOther = new ChatMember("");
            mConversationStyle = new ConversationStyle();
            mUpdatedAt = "";
            mCreatedAt = "";
            mId = ID_UNDEFINED;
            mAdvertId = ID_UNDEFINED;
            mLastMessageType = MessageType.Message;
            mLastMessageId = ID_UNDEFINED;
            mFirstUnreadMessageId = ID_UNDEFINED;
            mFirstUnreadOtherMessageId = ID_UNDEFINED;
            mUnreadMessagesCount = 0;
            mConversationPermission = new ConversationPermission();
            mConversationReplySpeed = new ConversationReplySpeed();
            mAdvertSectionId = DEFAULT_ADVERT_SECTION_ID;
            mIsOnline = Conversation.DEFAULT_IS_ONLINE;
            mIsPinned = false;
        }

        /**
         * Takes every field from an existing conversation, object fields by reference, so a caller
         * can change a few values and build a new instance. mBlockStatus is copied directly,
         * without the 1 to 4 check in setBlockStatus.
         */
        public Builder(Conversation messageThread) {
            mBlockStatus = messageThread.mBlockStatus;
            mSubject = messageThread.mSubject;
            mOther = messageThread.mOther;
            mConversationStyle = messageThread.mConversationStyle;
            mUpdatedAt = messageThread.mUpdatedAt;
            mCreatedAt = messageThread.mCreatedAt;
            mId = messageThread.mId;
            mAdvertId = messageThread.mAdvertId;
            mLastMessageType = messageThread.mLastMessageType;
            mLastMessageId = messageThread.mLastMessageId;
            mLastMessageText = messageThread.mLastMessageText;
            mIsLastMessageOther = messageThread.mIsLastMessageOther;
            mFirstUnreadMessageId = messageThread.mFirstUnreadMessageId;
            mFirstUnreadOtherMessageId = messageThread.mFirstUnreadOtherMessageId;
            mUnreadMessagesCount = messageThread.mUnreadMessagesCount;
            mConversationPermission = messageThread.mConversationPermission;
            mConversationReplySpeed = messageThread.mConversationReplySpeed;
            mAdvertSectionId = messageThread.mAdvertSectionId;
            mIsOnline = messageThread.mIsOnline;
            mType = messageThread.mType;
            mIsPinned = messageThread.mIsPinned;
        }

        /**
         * Hands this builder to the protected constructor, which reads every field through the
         * getters below.
         */
        public Conversation build() {
            return new Conversation(this);
        }

        public Builder setAdvertId(long advertId) {
            mAdvertId = advertId;
            return this;
        }

        public Builder setAdvertSectionId(long advertSectionId) {
            mAdvertSectionId = advertSectionId;
            return this;
        }

        /**
         * Keeps only 1, 2, 3 or 4. Any other value, such as 0 or 5, becomes -1, the same value a
         * new builder starts with.
         */
        public Builder setBlockStatus(int blockStatus) {
            if(blockStatus == 1 || blockStatus ==  2 || blockStatus ==  3 || blockStatus ==  4) {
                mBlockStatus = blockStatus;
            } else {
                mBlockStatus = -1;
            }
            return this;
        }

        public Builder setConversationPermission(ConversationPermission conversationPermission) {
            mConversationPermission = conversationPermission;
            return this;
        }

        public Builder setConversationReplySpeed(ConversationReplySpeed conversationReplySpeed) {
            mConversationReplySpeed = conversationReplySpeed;
            return this;
        }

        public Builder setConversationStyle(ConversationStyle conversationStyle) {
            mConversationStyle = conversationStyle;
            return this;
        }

        public Builder setCreatedAt(String createdAt) {
            mCreatedAt = createdAt;
            return this;
        }

        public Builder setFirstUnreadMessageId(long firstUnreadMessageId) {
            mFirstUnreadMessageId = firstUnreadMessageId;
            return this;
        }

        public Builder setFirstUnreadOtherMessageId(long firstUnreadOtherMessageId) {
            mFirstUnreadOtherMessageId = firstUnreadOtherMessageId;
            return this;
        }

        public Builder setId(long id) {
            mId = id;
            return this;
        }

        public Builder setIsOnline(boolean isOnline) {
            mIsOnline = isOnline;
            return this;
        }

        public Builder setLastMessageId(long lastMessageId) {
            mLastMessageId = lastMessageId;
            return this;
        }

        public Builder setLastMessageOther(boolean lastMessageOther) {
            mIsLastMessageOther = lastMessageOther;
            return this;
        }

        public Builder setLastMessageText(String lastMessageText) {
            mLastMessageText = lastMessageText;
            return this;
        }

        public Builder setLastMessageType(MessageType lastMessageType) {
            mLastMessageType = lastMessageType;
            return this;
        }

        public Builder setOther(ChatMember other) {
            mOther = other;
            return this;
        }

        /**
         * Returns nothing, unlike the other setters, so it has to be called as a separate
         * statement and cannot appear in a chain.
         */
        public void setPinned(boolean pinned) {
            mIsPinned = pinned;
        }

        public Builder setSubject(String subject) {
            mSubject = subject;
            return this;
        }

        public Builder setType(String type) {
            mType = type;
            return this;
        }

        public Builder setUnreadMessagesCount(int unreadMessagesCount) {
            mUnreadMessagesCount = unreadMessagesCount;
            return this;
        }

        public Builder setUpdatedAt(String updatedAt) {
            mUpdatedAt = updatedAt;
            return this;
        }

        /**
         * These getters exist so the Conversation constructor can read builder state; they return
         * the builder's references as they are.
         */
        public long getAdvertId() {
            return mAdvertId;
        }

        public long getAdvertSectionId() {
            return mAdvertSectionId;
        }

        public int getBlockStatus() {
            return mBlockStatus;
        }

        public ConversationPermission getConversationPermission() {
            return mConversationPermission;
        }

        public ConversationReplySpeed getConversationReplySpeed() {
            return mConversationReplySpeed;
        }

        public ConversationStyle getConversationStyle() {
            return mConversationStyle;
        }

        public String getCreatedAt() {
            return mCreatedAt;
        }

        public long getFirstUnreadMessageId() {
            return mFirstUnreadMessageId;
        }

        public long getFirstUnreadOtherMessageId() {
            return mFirstUnreadOtherMessageId;
        }

        public long getId() {
            return mId;
        }

        public long getLastMessageId() {
            return mLastMessageId;
        }

        public String getLastMessageText() {
            return mLastMessageText;
        }

        public MessageType getLastMessageType() {
            return mLastMessageType;
        }

        public ChatMember getOther() {
            return mOther;
        }

        public String getSubject() {
            return mSubject;
        }

        public String getType() {
            return mType;
        }

        public int getUnreadMessagesCount() {
            return mUnreadMessagesCount;
        }

        public String getUpdatedAt() {
            return mUpdatedAt;
        }

        public boolean isLastMessageOther() {
            return mIsLastMessageOther;
        }

        public boolean isOnline() {
            return mIsOnline;
        }

        public boolean isPinned() {
            return mIsPinned;
        }
    }

    /**
     * Describes the other participant: user id, display name, logo, support guide link and three
     * flags. It travels inside a Conversation's Parcel through its own writeToParcel and Parcel
     * constructor. Its name and logo can be changed after creation.
     */
    public static class ChatMember implements Parcelable, Serializable {

        public static final String DEFAULT_NAME = "";
        public static final String DEFAULT_PROFILE_LOGO = "";
        public static final String DEFAULT_SUPPORT_GUIDE_LINK = "";
        public static final boolean DEFAULT_IS_BOT = false;
        /**
         * A member created with only an id counts as showing the default logo, while its bot and
         * can-chat flags start false.
         */
        public static final boolean DEFAULT_IS_DEFAULT_LOGO = true;
        public static final boolean DEFAULT_CAN_CHAT = false;

        private String mUserId;
        private String mName;
        private String mProfileLogo;
        private String mSupportGuideLink;
        private boolean mIsBot;
        private boolean mIsDefaultLogo;
        private boolean mCanChat;

        public ChatMember(
                String id,
                String name,
                String logo,
                String supportGuideLink,
                boolean isBot,
                boolean isDefaultLogo,
                boolean canChat
        ) {
            mUserId = id;
            mName = name;
            mProfileLogo = logo;
            mSupportGuideLink = supportGuideLink;
            mIsBot = isBot;
            mIsDefaultLogo = isDefaultLogo;
            mCanChat = canChat;
        }

        /**
         * Fills every field except the id from the DEFAULT_ constants. The no-arg
         * Conversation.Builder uses this constructor for its placeholder member.
         */
        public ChatMember(String id) {
            this(
                    id,
                    DEFAULT_NAME,
                    DEFAULT_PROFILE_LOGO,
                    DEFAULT_SUPPORT_GUIDE_LINK,
                    DEFAULT_IS_BOT,
                    DEFAULT_IS_DEFAULT_LOGO,
                    DEFAULT_CAN_CHAT
            );
        }

        /**
         * Reads the four strings, then the three flag bytes, in the same order writeToParcel
         * writes them; a byte counts as true only when it is 1.
         */
        public ChatMember(Parcel in) {
            mUserId = in.readString();
            mName = in.readString();
            mProfileLogo = in.readString();
            mSupportGuideLink = in.readString();
            mIsBot = in.readByte() == 1;
            mIsDefaultLogo = in.readByte() == 1;
            mCanChat = in.readByte() == 1;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mUserId);
            dest.writeString(mName);
            dest.writeString(mProfileLogo);
            dest.writeString(mSupportGuideLink);
            dest.writeByte((byte)(mIsBot ? 1 : 0));
            dest.writeByte((byte)(mIsDefaultLogo ? 1 : 0));
            dest.writeByte((byte)(mCanChat ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android uses this CREATOR when Conversation reads mOther with readParcelable; it
         * delegates to the Parcel constructor.
         */
        public static final Creator<ChatMember> CREATOR = new Creator<ChatMember>() {
            @Override
            public ChatMember createFromParcel(Parcel in) {
                return new ChatMember(in);
            }

            @Override
            public ChatMember[] newArray(int size) {
                return new ChatMember[size];
            }
        };

        /**
         * Lists every field, flags included, as name=value pairs, with string values in single
         * quotes.
         */
        @Override
        public String toString() {
            return "ChatMember{" +
                    "mUserId='" + mUserId + '\'' +
                    ", mName='" + mName + '\'' +
                    ", mProfileLogo='" + mProfileLogo + '\'' +
                    ", mSupportGuideLink='" + mSupportGuideLink + '\'' +
                    ", mIsBot=" + mIsBot +
                    ", mIsDefaultLogo=" + mIsDefaultLogo +
                    ", mCanChat=" + mCanChat +
                    '}';
        }

        public boolean canChat() {
            return mCanChat;
        }

        public String getName() {
            return mName;
        }

        public String getProfileLogo() {
            return mProfileLogo;
        }

        public String getSupportGuideLink() {
            return mSupportGuideLink;
        }

        public String getUserId() {
            return mUserId;
        }

        public boolean isBot() {
            return mIsBot;
        }

        public boolean isDefaultLogo() {
            return mIsDefaultLogo;
        }

        /**
         * ChatMember instances are shared by reference between builders and conversations, so a
         * rename here shows through every Conversation holding this member.
         */
        public void setName(String name) {
            mName = name;
        }

        /**
         * Changes only the logo value; mIsDefaultLogo is left as it was, so callers must keep the
         * two consistent themselves.
         */
        public void setProfileLogo(String profileLogo) {
            mProfileLogo = profileLogo;
        }
    }
}
