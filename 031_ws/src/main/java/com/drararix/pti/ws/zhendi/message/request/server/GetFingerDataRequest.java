/*
 * Builds a server request that asks for one finger record of a user, named by userId and fingerNo,
 * on top of the inherited encoder that receives ccid. init puts the two values into the inherited
 * data through chained addData calls, and getRequestType names the request by the GetFingerData
 * constant. equals, hashCode and toString look only at the two fields declared here, not at
 * anything held by the superclass.
 */
package com.drararix.pti.ws.zhendi.message.request.server;

import com.drararix.pti.ws.zhendi.cons.RequestType;
import com.drararix.pti.ws.zhendi.message.encoder.AbstractServerReqEncoder;

public class GetFingerDataRequest extends AbstractServerReqEncoder {

    private String userId;
    /**
     * The constructor always overwrites this 0, so it only shows the field's type default.
     */
    private int fingerNo = 0;

    public GetFingerDataRequest(String ccid, String userId, int fingerNo) {
        super(ccid);
        this.userId = userId;
        this.fingerNo = fingerNo;
    }

    @Override
    public void init() {
        // fingerNo is sent as its decimal text, e.g. 3 becomes "3".
        addData("UserID", userId)
                .addData("FingerNo", fingerNo + "");
    }

    @Override
    public String getRequestType() {
        return RequestType.GetFingerData.name();
    }

    public String getUserId() {
        return this.userId;
    }

    public int getFingerNo() {
        return this.fingerNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFingerNo(int fingerNo) {
        this.fingerNo = fingerNo;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GetFingerDataRequest)) return false;
        final GetFingerDataRequest other = (GetFingerDataRequest) o;
        // Asking the other object's canEqual lets a subclass that overrides it refuse equality, so
        // a.equals(b) and b.equals(a) keep agreeing.
        if (!other.canEqual(this)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        if (this.getFingerNo() != other.getFingerNo()) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof GetFingerDataRequest;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $userId = this.getUserId();
        // A null userId counts as 43; with userId null and fingerNo 2 the hash is (1*59+43)*59+2 =
        // 6020.
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        result = result * PRIME + this.getFingerNo();
        return result;
    }

    @Override
    public String toString() {
        return "GetFingerDataRequest(userId=" + this.getUserId() + ", fingerNo=" + this.getFingerNo() + ")";
    }
}
