/*
 * Holds one avatar image upload for an employee. count and endFlag place the image within a
 * sequence. needAutoSave defaults to 1 unless the six-argument constructor overrides it. The
 * no-argument constructor leaves every other field null.
 */
package com.drararix.pti.device.platform.moredian.op.req;

import lombok.Data;

/**
 * 上传员工头像请求
 */
@Data
public class MDOPMemberSaveImageReq {

    /**
     * 员工工号
     */
    private String memberJobNum;

    private Integer count;

    /**
     * 是否对应的为最后一张图片
     */
    private Integer endFlag;

    /**
     * 头像图片
     */
    private String image;

    /**
     * 是否需要自动保存
     */
    private Integer needAutoSave = 1;

    private String jobNum;

    /**
     * This form leaves needAutoSave at its default of 1.
     */
    public MDOPMemberSaveImageReq(String memberJobNum, Integer count, Integer endFlag, String image, String jobNum) {
        this.memberJobNum = memberJobNum;
        this.count = count;
        this.endFlag = endFlag;
        this.image = image;
        this.jobNum = jobNum;
    }

    public MDOPMemberSaveImageReq(String memberJobNum, Integer count, Integer endFlag, String image, Integer needAutoSave, String jobNum) {
        this.memberJobNum = memberJobNum;
        this.count = count;
        this.endFlag = endFlag;
        this.image = image;
        this.needAutoSave = needAutoSave;
        this.jobNum = jobNum;
    }

    public MDOPMemberSaveImageReq() {
    }
}
