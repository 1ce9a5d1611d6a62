/*
 * Holds five nullable values, pin, fid, tmp, size and valid, as a plain mutable bean with one
 * getter and one setter for each field and no other logic.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt;

/**
 * @ClassName ZktBinCmd
 **/
public class ZktBinCmd {
    /**
     * Every field starts as null, and each setter stores its argument as given, null included,
     * without any range or format check, so callers must validate values before or after setting
     * them.
     */
    private Integer pin;
    private Integer fid;
    private String tmp;
    private Integer size;
    private Integer valid;

    public Integer getPin() {
        return pin;
    }

    public void setPin(Integer pin) {
        this.pin = pin;
    }

    public Integer getFid() {
        return fid;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public String getTmp() {
        return tmp;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Integer getValid() {
        return valid;
    }

    public void setValid(Integer valid) {
        this.valid = valid;
    }
}
