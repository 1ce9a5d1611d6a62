/*
 * Builds a server request that stores face data for a user, sending userId, a duplication-check
 * flag and the faceData string through the inherited encoder created with ccid. The constructor
 * sets userId and faceData only; the flag stays true unless setDuplicationCheck is called before
 * init reads it. init writes the three entries in one addData chain, and getRequestType names the
 * request by the SetFaceData constant. equals, hashCode and toString cover the three fields
 * declared here but nothing held by the superclass.
 */
package com.drararix.pti.ws.zhendi.message.request.server;

import com.drararix.pti.ws.zhendi.cons.RequestType;
import com.drararix.pti.ws.zhendi.message.encoder.AbstractServerReqEncoder;

public class SetFaceDataRequest extends AbstractServerReqEncoder {

    private String userId;
    /**
     * Defaults to true, so a request built by the constructor alone is sent with "Yes".
     */
    private boolean duplicationCheck = true;
    private String faceData;

    public SetFaceDataRequest(String ccid, String userId, String faceData) {
        super(ccid);
        this.userId = userId;
        this.faceData = faceData;
    }

    public void init() {
        // The boolean goes out as "Yes" or "No" rather than as true/false text.
        addData("UserID", userId)
                .addData("DuplicationCheck", duplicationCheck ? "Yes" : "No")
                .addData("FaceData", faceData);
    }

    public String getRequestType() {
        return RequestType.SetFaceData.name();
    }

    public String getUserId() {
        return this.userId;
    }

    public boolean isDuplicationCheck() {
        return this.duplicationCheck;
    }

    public String getFaceData() {
        return this.faceData;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDuplicationCheck(boolean duplicationCheck) {
        this.duplicationCheck = duplicationCheck;
    }

    public void setFaceData(String faceData) {
        this.faceData = faceData;
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SetFaceDataRequest)) return false;
        final SetFaceDataRequest other = (SetFaceDataRequest) o;
        // Calling canEqual on the other side keeps equality symmetric if a subclass narrows it.
        if (!other.canEqual(this)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        if (this.isDuplicationCheck() != other.isDuplicationCheck()) return false;
        final Object this$faceData = this.getFaceData();
        final Object other$faceData = other.getFaceData();
        if (this$faceData == null ? other$faceData != null : !this$faceData.equals(other$faceData)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SetFaceDataRequest;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        // Booleans add 79 for true and 97 for false, so changing only this flag changes the hash
        // by 18*59.
        result = result * PRIME + (this.isDuplicationCheck() ? 79 : 97);
        final Object $faceData = this.getFaceData();
        result = result * PRIME + ($faceData == null ? 43 : $faceData.hashCode());
        return result;
    }

    public String toString() {
        // faceData is printed in full, so the text grows with the payload.
        return "SetFaceDataRequest(userId=" + this.getUserId() + ", duplicationCheck=" + this.isDuplicationCheck() + ", faceData=" + this.getFaceData() + ")";
    }
}
