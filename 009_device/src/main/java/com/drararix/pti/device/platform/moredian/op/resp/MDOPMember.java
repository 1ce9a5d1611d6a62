/*
 * Member with a string department id, face URL, name, numeric id and job number.
 */
package com.drararix.pti.device.platform.moredian.op.resp;

import lombok.Data;

@Data
public class MDOPMember {
    private String deptId;
    private String verifyFaceUrl;
    private String memberName;
    private Long memberId;
    private String memberJobNum;
}
