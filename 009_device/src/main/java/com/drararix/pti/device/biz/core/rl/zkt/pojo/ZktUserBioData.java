/*
 * Groups an Integer pin with a list of ZktBioData entries; setData keeps the caller's list
 * reference, and either field may be null.
 */
package com.drararix.pti.device.biz.core.rl.zkt.pojo;

import com.drararix.pti.device.biz.core.rl.zkt.pojo.bio.ZktBioData;

import java.util.List;

public class ZktUserBioData {
    private Integer pin;
    private List<ZktBioData> data;

    public Integer getPin() {
        return pin;
    }

    public void setPin(Integer pin) {
        this.pin = pin;
    }

    public List<ZktBioData> getData() {
        return data;
    }

    public void setData(List<ZktBioData> data) {
        this.data = data;
    }
}
