/*
 * Member save or update request carrying job number, name, department id, face URL, task number
 * and member id. The department id is a String here, while the list query uses a Long.
 */
package com.drararix.pti.device.platform.moredian.op.req;

import lombok.Data;

@Data
public class MDOPMemberSaveOrUpdateReq {
    private String memberJobNum;
    private String memberName;
    private String deptId;
    private String verifyFaceUrl;
    private String jobTaskNum;
    private Long memberId;

    public MDOPMemberSaveOrUpdateReq() {
    }

    /**
     * Leaves memberId null; the other fields are set in parameter order.
     */
    public MDOPMemberSaveOrUpdateReq(String memberJobNum, String memberName, String deptId, String verifyFaceUrl, String jobTaskNum) {
        this.memberJobNum = memberJobNum;
        this.memberName = memberName;
        this.deptId = deptId;
        this.verifyFaceUrl = verifyFaceUrl;
        this.jobTaskNum = jobTaskNum;
    }

    /**
     * Same as the five-argument form, but it also sets memberId first, so the request names an
     * existing member.
     */
    public MDOPMemberSaveOrUpdateReq(Long memberId, String memberJobNum, String memberName, String deptId, String verifyFaceUrl, String jobTaskNum) {
        this.memberId = memberId;
        this.memberJobNum = memberJobNum;
        this.memberName = memberName;
        this.deptId = deptId;
        this.verifyFaceUrl = verifyFaceUrl;
        this.jobTaskNum = jobTaskNum;
    }
}
