/*
 * Builds a server request that stores one finger template for a user, sending userId, a
 * duplication-check flag, a duress value, the finger number and the fingerData string through the
 * inherited encoder created with ccid. The constructor fills userId, fingerNo and fingerData,
 * while the flag and duress keep their defaults unless their setters run before init reads them.
 * init writes five entries in one addData chain, and getRequestType names the request by the
 * SetFingerData constant. equals, hashCode and toString use only the five fields declared here.
 */
package com.drararix.pti.ws.zhendi.message.request.server;

import com.drararix.pti.ws.zhendi.cons.RequestType;
import com.drararix.pti.ws.zhendi.message.encoder.AbstractServerReqEncoder;

public class SetFingerDataRequest extends AbstractServerReqEncoder {

    private String userId;
    /**
     * Defaults to true, which init sends as "Yes"; false is sent as "No".
     */
    private boolean duplicationCheck = true;
    /**
     * Kept as a String, so whatever text a caller sets is sent unchanged; without a setter call it
     * is "Yes".
     */
    private String duress = "Yes";
    /**
     * The constructor always overwrites this 0.
     */
    private int fingerNo = 0;
    private String fingerData;

    public SetFingerDataRequest(String ccid, String userId, int fingerNo, String fingerData) {
        super(ccid);
        this.userId = userId;
        this.fingerNo = fingerNo;
        this.fingerData = fingerData;
    }

    @Override
    public void init() {
        // Entries are added in the order UserID, DuplicationCheck, Duress, FingerNo, FingerData;
        // fingerNo goes out as decimal text, e.g. 5 becomes "5".
        addData("UserID", userId)
                .addData("DuplicationCheck", duplicationCheck ? "Yes" : "No")
                .addData("Duress", duress)
                .addData("FingerNo", fingerNo + "")
                .addData("FingerData", fingerData);
    }

    @Override
    public String getRequestType() {
        return RequestType.SetFingerData.name();
    }

    public String getUserId() {
        return this.userId;
    }

    public boolean isDuplicationCheck() {
        return this.duplicationCheck;
    }

    public String getDuress() {
        return this.duress;
    }

    public int getFingerNo() {
        return this.fingerNo;
    }

    public String getFingerData() {
        return this.fingerData;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDuplicationCheck(boolean duplicationCheck) {
        this.duplicationCheck = duplicationCheck;
    }

    public void setDuress(String duress) {
        this.duress = duress;
    }

    public void setFingerNo(int fingerNo) {
        this.fingerNo = fingerNo;
    }

    public void setFingerData(String fingerData) {
        this.fingerData = fingerData;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SetFingerDataRequest)) return false;
        final SetFingerDataRequest other = (SetFingerDataRequest) o;
        // Calling canEqual on the other side keeps equality symmetric if a subclass narrows it.
        if (!other.canEqual(this)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        if (this.isDuplicationCheck() != other.isDuplicationCheck()) return false;
        final Object this$duress = this.getDuress();
        final Object other$duress = other.getDuress();
        if (this$duress == null ? other$duress != null : !this$duress.equals(other$duress)) return false;
        if (this.getFingerNo() != other.getFingerNo()) return false;
        final Object this$fingerData = this.getFingerData();
        final Object other$fingerData = other.getFingerData();
        if (this$fingerData == null ? other$fingerData != null : !this$fingerData.equals(other$fingerData))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SetFingerDataRequest;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        result = result * PRIME + (this.isDuplicationCheck() ? 79 : 97);
        final Object $duress = this.getDuress();
        result = result * PRIME + ($duress == null ? 43 : $duress.hashCode());
        // fingerNo is added as its raw int; with userId, duress and fingerData null, the flag true
        // and fingerNo 1, the steps give 102, 6097, 359766, 21226195 and finally 1252345548.
        result = result * PRIME + this.getFingerNo();
        final Object $fingerData = this.getFingerData();
        result = result * PRIME + ($fingerData == null ? 43 : $fingerData.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // fingerData is printed in full, so the text grows with the template.
        return "SetFingerDataRequest(userId=" + this.getUserId() + ", duplicationCheck=" + this.isDuplicationCheck() + ", duress=" + this.getDuress() + ", fingerNo=" + this.getFingerNo() + ", fingerData=" + this.getFingerData() + ")";
    }
}
