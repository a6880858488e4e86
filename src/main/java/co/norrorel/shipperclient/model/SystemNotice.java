package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A system message. recordId is the user's copy of it (used to delete it), messageId the message
 * itself (used to load and mark it read).
 */
public class SystemNotice implements Parcelable {
    public int recordId;
    public int messageId;
    public String title;
    public String summary;
    public String content;
    public String createTime;
    public boolean read;

    public SystemNotice() {
    }

    /**
     * A message detail: {"id", "recordId", "title", "summary", "content", "createTime",
     * "isRead"}, isRead being 1 when read.
     */
    public static SystemNotice fromJson(JSONObject jsonObject) {
        SystemNotice notice = new SystemNotice();
        notice.messageId = jsonObject.optInt("id");
        notice.recordId = jsonObject.optInt("recordId");
        notice.title = jsonObject.optString("title");
        notice.summary = jsonObject.optString("summary");
        notice.content = jsonObject.optString("content");
        notice.createTime = jsonObject.optString("createTime");
        // In a message detail "id" is the message itself, so it fills messageId and never
        // recordId.
        notice.read = jsonObject.optInt("isRead") == 1;
        return notice;
    }

    /**
     * A list item: the record {"id", "isRead", "message"} with the message inside; message must
     * be present.
     */
    public static SystemNotice fromNestedJson(JSONObject jsonObject) throws JSONException {
        SystemNotice notice = fromJson(jsonObject.getJSONObject("message"));
        // In a list item the outer "id" is the user's record. It overrides any recordId the nested
        // message carried, and read is taken from the record too.
        notice.recordId = jsonObject.optInt("id");
        notice.read = jsonObject.optInt("isRead") == 1;
        return notice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.recordId);
        dest.writeInt(this.messageId);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.content);
        dest.writeString(this.createTime);
        // read travels as a single byte, 1 or 0. It is read back as true for any non-zero byte.
        dest.writeByte(read ? (byte) 1 : (byte) 0);
    }

    /**
     * Field order must match writeToParcel.
     */
    protected SystemNotice(Parcel in) {
        this.recordId = in.readInt();
        this.messageId = in.readInt();
        this.title = in.readString();
        this.summary = in.readString();
        this.content = in.readString();
        this.createTime = in.readString();
        this.read = in.readByte() != 0;
    }

    /**
     * Parcel looks this field up by the name CREATOR, so it must stay public, static and named so.
     */
    public static final Parcelable.Creator CREATOR = new SystemNoticeCreator();
}
