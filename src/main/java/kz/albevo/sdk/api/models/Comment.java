/*
 * Models one comment on an object (the object's id is held in objectId) and carries it between
 * Android components as a Parcelable. Fields come from the main constructor or from a Parcel.
 * rootId is the one id that can change afterwards, through setRootId. The raw status string is
 * turned into a CommentStatus on each call. getContents splits the text into plain-text parts and
 * advert-link parts and caches the result. Two nested types carry event data.
 */
package kz.albevo.sdk.api.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kz.albevo.sdk.util.Utils;

public class Comment implements Parcelable {

	public static final String COMMENT_ID         = "id";
	public static final String COMMENT_OBJECT_ID  = "objectId";
	public static final String COMMENT_USER_ID    = "userId";
	public static final String COMMENT_REPLY_TO   = "replyTo";
	public static final String COMMENT_NAME       = "name";
	public static final String COMMENT_EMAIL      = "email";
	public static final String COMMENT_CONTENT    = "content";
	public static final String COMMENT_CREATED_AT = "createdAt";
	public static final String COMMENT_STATUS     = "status";
	public static final String COMMENT_IS_OWNER   = "isOwner";
	public static final String COMMENT_IS_VISIBLE = "isVisible";

	public enum CommentType {
		Text, Link,
	}

	public enum CommentStatus {
		GUEST, SHOWN_AS_IT_IS, HIDDEN
	}

	private static final String REGEX_URL = "(?:http:\\/\\/|https\\:\\/\\/)?(?:www\\.)?(?:m\\.)?(?:classifieds.example|staging.classifieds.example)\\/a\\/show\\/(\\d+)";

	private static final Pattern URL_PATTERN = Pattern.compile(REGEX_URL);

	public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
		@Override
		public Comment createFromParcel(final Parcel source) {
			return new Comment(source);
		}

		@Override
		public Comment[] newArray(final int size) {
			return new Comment[size];
		}
	};

	private final long id;
	private final long objectId;
	private final long userId;
	/**
	 * A value of -1 means the comment is not a reply, as checked by isReplying.
	 */
	private final long replyTo;
	/**
	 * The main constructor does not set this field, so it stays 0 until setRootId is called;
	 * hasRoot treats 0 as having no root.
	 */
	private long       rootId;
	private final String  name;
	private final String  email;
	private final String  content;
	private final String  createdAt;
	private final String  status;
	private final boolean isOwner;
	private       boolean isVisible;

	/**
	 * Built lazily by getContents and not written to the parcel, so an unparcelled copy rebuilds
	 * it on first access.
	 */
	private List<Pair<Comment.CommentType, String>> sContents;

	public Comment(final long id, final long objectId, final long userId, final long replyTo, final String name, final String email, final String content, final String createdAt,
			final String status, final boolean isOwner, final boolean isVisible) {
		this.id = id;
		this.objectId = objectId;
		this.userId = userId;
		this.replyTo = replyTo;
		this.name = name;
		this.email = email;
		this.content = content;
		this.createdAt = createdAt;
		this.status = status;
		this.isOwner = isOwner;
		this.isVisible = isVisible;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; changing one side alone shifts
	 * every later field. Booleans arrive as one byte, where 1 means true.
	 */
	public Comment(final Parcel in) {
		this.id = in.readLong();
		this.objectId = in.readLong();
		this.userId = in.readLong();
		this.replyTo = in.readLong();
		this.name = in.readString();
		this.email = in.readString();
		this.content = in.readString();
		this.createdAt = in.readString();
		this.status = in.readString();
		this.isOwner = in.readByte() == 1;
		this.isVisible = in.readByte() == 1;
		this.rootId = in.readLong();
	}

	public long getId() {
		return this.id;
	}

	public long getObjectId() {
		return this.objectId;
	}

	public long getUserId() {
		return this.userId;
	}

	public long getReplyTo() {
		return this.replyTo;
	}

	public long getRootId() {
		return this.rootId;
	}

	public String getName() {
		return this.name;
	}

	public String getEmail() {
		return this.email;
	}

	public String getContent() {
		return this.content;
	}

	public String getCreatedAt() {
		return this.createdAt;
	}

	public boolean isReplying() {
		return this.replyTo != -1;
	}

	public boolean hasRoot() {
		return this.rootId != 0;
	}

	public boolean isOwnComment(final long userId) {
		return this.userId == userId;
	}

	public boolean isOwner() {
		return this.isOwner;
	}

	public Date getCreatedAtDate() throws ParseException {
		return Utils.formatDate(this.createdAt, "iso_8601");
	}

	public boolean isVisible() {
		return this.isVisible;
	}

	/**
	 * Status 0 gives GUEST, 1 gives SHOWN_AS_IT_IS and 2 gives HIDDEN. Any other result, including
	 * the -1 default handed to convertToInt, also gives SHOWN_AS_IT_IS.
	 */
	public Comment.CommentStatus getStatus() {
		final int status = Utils.convertToInt(this.status, -1);
		switch (status) {
			case 0:
				return CommentStatus.GUEST;
			case 1:
				return CommentStatus.SHOWN_AS_IT_IS;
			case 2:
				return CommentStatus.HIDDEN;
			default:
				return CommentStatus.SHOWN_AS_IT_IS;
		}
	}

	public void setIsVisible(final boolean isVisible) {
		this.isVisible = isVisible;
	}

	public void setRootId(final long rootId) {
		this.rootId = rootId;
	}

	/**
	 * The first call builds the list and stores it; later calls return that same list instance.
	 */
	public List<Pair<Comment.CommentType, String>> getContents() {
		if (this.sContents == null) {
			this.sContents = createContents();
		}
		return this.sContents;
	}

	// Splits the content into plain text parts and advert links (holding the advert id)
	private List<Pair<Comment.CommentType, String>> createContents() {
		final Matcher matcher = Comment.URL_PATTERN.matcher(this.content);
		final List<Pair<Comment.CommentType, String>> lints = new ArrayList<>();
		// Tracks where the last match ended, so the gap between it and the next match start
		// becomes a text part. For example, "see URL now", where URL ends in "/a/show/42", yields
		// Text "see ", Link "42", Text " now".
		int endGroup = 0;
		while (matcher.find()) {
			final int start = matcher.start();
			// Skips empty text parts, which occur when the content starts with a link or two links
			// touch.
			if (start != endGroup) {
				final String group = this.content.substring(endGroup, start);
				lints.add(new Pair(CommentType.Text, group));
			}
			endGroup = matcher.end();
			// Link parts hold only the captured numeric advert id, not the full URL.
			final String commentId = matcher.group(1);
			lints.add(new Pair(CommentType.Link, commentId));
		}
		final int length = this.content.length();
		// Adds the text after the last link, or the whole content when nothing matched; empty
		// content yields an empty list.
		if (endGroup != length) {
			final String group = this.content.substring(endGroup, this.content.length());
			lints.add(new Pair(CommentType.Text, group));
		}
		return lints;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeLong(this.id);
		dest.writeLong(this.objectId);
		dest.writeLong(this.userId);
		dest.writeLong(this.replyTo);
		dest.writeString(this.name);
		dest.writeString(this.email);
		dest.writeString(this.content);
		dest.writeString(this.createdAt);
		dest.writeString(this.status);
		dest.writeByte((byte) (this.isOwner ? 1 : 0));
		dest.writeByte((byte) (this.isVisible ? 1 : 0));
		// rootId goes last, matching the read order in the Parcel constructor.
		dest.writeLong(this.rootId);
	}

	@Override
	public String toString() {
		// Leaves out rootId and the parsed contents.
		return "Comment{" + "id=" + this.id + ", objectId=" + this.objectId + ", userId=" + this.userId + ", replyTo=" + this.replyTo + ", name='" + this.name + '\'' + ", email='" + this.email
				+ '\'' + ", content='" + this.content + '\'' + ", createdAt='" + this.createdAt + '\'' + ", status='" + this.status + '\'' + ", isOwner=" + this.isOwner + ", isVisible=" + this.isVisible
				+ '}';
	}

	/**
	 * Has no fields; only its type carries meaning.
	 */
	public static final class CommentUpdatedEvent {
	}

	/**
	 * Carries the number of comments that were loaded.
	 */
	public static class CommentListLoadedEvent {

		public int commentSize;

		public CommentListLoadedEvent(final int size) {
			this.commentSize = size;
		}
	}
}
