/*
 * Hands the command's ccid to the base encoder. init turns the user and the two times into UserID,
 * BeginTime and EndTime data entries, and getRequestType tags the message as GetAttendanceLog.
 */
package com.drararix.pti.ws.zhendi.message.request.server;

import com.drararix.pti.ws.zhendi.cons.RequestType;
import com.drararix.pti.ws.zhendi.message.encoder.AbstractServerReqEncoder;

import java.time.LocalDateTime;

/**
 * Server request that asks the device to upload its attendance logs of a time range, for one user
 * or, with a blank user, for all.
 */
public class GetAttendanceLogRequest extends AbstractServerReqEncoder {

    private String userId;
    private LocalDateTime startTime;
    private LocalDateTime endTime;

    public GetAttendanceLogRequest(String ccid, String userId, LocalDateTime startTime, LocalDateTime endTime) {
        super(ccid);
        this.userId = userId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void init() {
        // A null time is passed on as null instead of being formatted, which would throw; set
        // times use DATE_TIME_FORMAT from the base encoder.
        addData("UserID", userId)
                .addData("BeginTime", startTime == null ? null : startTime.format(DATE_TIME_FORMAT))
                .addData("EndTime", endTime == null ? null : endTime.format(DATE_TIME_FORMAT));
    }

    @Override
    public String getRequestType() {
        return RequestType.GetAttendanceLog.name();
    }
}
