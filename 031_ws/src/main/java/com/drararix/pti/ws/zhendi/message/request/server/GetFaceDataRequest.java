/*
 * Hands the command's ccid to the base encoder and adds a single UserID data entry in init;
 * getRequestType tags the message with the GetFaceData name.
 */
package com.drararix.pti.ws.zhendi.message.request.server;

import com.drararix.pti.ws.zhendi.cons.RequestType;
import com.drararix.pti.ws.zhendi.message.encoder.AbstractServerReqEncoder;

/**
 * Server request that asks for the face template of a user.
 */
public class GetFaceDataRequest extends AbstractServerReqEncoder {

    private String userId;

    public GetFaceDataRequest(String ccid, String userId) {
        super(ccid);
        this.userId = userId;
    }

    @Override
    public void init() {
        addData("UserID", userId);
    }

    @Override
    public String getRequestType() {
        return RequestType.GetFaceData.name();
    }
}
