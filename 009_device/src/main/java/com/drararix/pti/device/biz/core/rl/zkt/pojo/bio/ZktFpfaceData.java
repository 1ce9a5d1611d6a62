/*
 * Holds one fingerprint, face or palm template string with its fid, valid flag and size. The
 * hand-written getters and setters take the place of Lombok's, so @Data adds only equals, hashCode
 * and toString.
 */
package com.drararix.pti.device.biz.core.rl.zkt.pojo.bio;

import lombok.Data;

/**
 * <p>指纹/人脸信息
 * </p >
 */
@Data
public class ZktFpfaceData {

    /**
     * (0:通用指纹机，值一直为0  | 1:人脸机，不同的fid有相同人脸数据)
     */
    private Integer fid;

    private Integer valid;

    /**
     * 指纹特征（人脸特征或者手掌特征）值
     */
    private String tmp;

    /**
     * 人脸时是人脸特征的长度
     */
    private Integer size;

    public ZktFpfaceData(Integer fid, Integer valid, String tmp, Integer size) {
        this.fid = fid;
        this.valid = valid;
        this.tmp = tmp;
        this.size = size;
    }

    public Integer getFid() {
        return fid;
    }

    public Integer getValid() {
        return valid;
    }

    public String getTmp() {
        return tmp;
    }

    public Integer getSize() {
        return size;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public void setValid(Integer valid) {
        this.valid = valid;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
