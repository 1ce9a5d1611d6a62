/*
 * Builds a server request that sends a user's photo, carrying userId, the photo data string and a
 * size derived from it through the inherited encoder created with ccid. The constructor works out
 * photoSize once from photoData; after that each setter changes one field alone, so a later
 * setPhotoData leaves the size as computed unless setPhotoSize is also called. init writes the
 * three entries in one addData chain, and getRequestType names the request by the SetUserPhoto
 * constant. equals, hashCode and toString cover the three fields declared here.
 */
package com.drararix.pti.ws.zhendi.message.request.server;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.ws.zhendi.cons.RequestType;
import com.drararix.pti.ws.zhendi.message.encoder.AbstractServerReqEncoder;

public class SetUserPhotoRequest extends AbstractServerReqEncoder {

    private String userId;
    /**
     * Kept as decimal text because init sends it exactly as stored, e.g. "1024".
     */
    private String photoSize;
    private String photoData;

    public SetUserPhotoRequest(String ccid, String userId, String photoData) {
        super(ccid);
        this.userId = userId;
        this.photoData = photoData;
        // The size is photoData.length(), a count of UTF-16 chars rather than bytes; when
        // Argument.isBlank reports the data blank the size is "0", and a 1024-char string gives
        // "1024".
        this.photoSize = (Argument.isBlank(photoData) ? 0 : photoData.length()) + "";
    }

    @Override
    public void init() {
        // The three entries are added in the order UserID, PhotoSize, PhotoData, using whatever
        // the fields hold when init runs.
        addData("UserID", userId)
                .addData("PhotoSize", photoSize)
                .addData("PhotoData", photoData);
    }

    @Override
    public String getRequestType() {
        return RequestType.SetUserPhoto.name();
    }


    public String getUserId() {
        return this.userId;
    }

    public String getPhotoSize() {
        return this.photoSize;
    }

    public String getPhotoData() {
        return this.photoData;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPhotoSize(String photoSize) {
        this.photoSize = photoSize;
    }

    public void setPhotoData(String photoData) {
        this.photoData = photoData;
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SetUserPhotoRequest)) return false;
        final SetUserPhotoRequest other = (SetUserPhotoRequest) o;
        // Calling canEqual on the other side keeps equality symmetric if a subclass narrows it.
        if (!other.canEqual(this)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        // photoSize is compared on its own, since the setters can leave it out of step with
        // photoData.
        final Object this$photoSize = this.getPhotoSize();
        final Object other$photoSize = other.getPhotoSize();
        if (this$photoSize == null ? other$photoSize != null : !this$photoSize.equals(other$photoSize)) return false;
        final Object this$photoData = this.getPhotoData();
        final Object other$photoData = other.getPhotoData();
        if (this$photoData == null ? other$photoData != null : !this$photoData.equals(other$photoData)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SetUserPhotoRequest;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $photoSize = this.getPhotoSize();
        // Both photoSize and photoData enter the hash, each as result*59 plus its hash or 43 for
        // null.
        result = result * PRIME + ($photoSize == null ? 43 : $photoSize.hashCode());
        final Object $photoData = this.getPhotoData();
        result = result * PRIME + ($photoData == null ? 43 : $photoData.hashCode());
        return result;
    }

    public String toString() {
        // photoData is printed in full, so the text grows with the photo.
        return "SetUserPhotoRequest(userId=" + this.getUserId() + ", photoSize=" + this.getPhotoSize() + ", photoData=" + this.getPhotoData() + ")";
    }
}
