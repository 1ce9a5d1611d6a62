/*
 * Carries one template string with an index and a size, where the size is either passed in or
 * derived by loadData.
 */
package com.drararix.pti.device.biz.core.rl.zkt.pojo.bio;

/**
 * <p>
 * 人脸/指纹长度数据信息
 * </p >
 *
 */
public class BioData {

    private Integer index;
    private String tmp;
    private Integer size;

    public BioData() {
    }

    /**
     * Index defaults to 0 here; the no-argument constructor leaves all three fields null.
     */
    public BioData(String tmp, Integer size) {
        this.index = 0;
        this.tmp = tmp;
        this.size = size;
    }

    public BioData(Integer index, String tmp, Integer size) {
        this.index = index;
        this.tmp = tmp;
        this.size = size;
    }

    /**
     * Size becomes the character count of tmp, so "abcd" gives 4; a null tmp throws
     * NullPointerException after index and tmp have already been set.
     */
    public void loadData(int index, String tmp) {
        this.setIndex(index);
        this.setTmp(tmp);
        this.setSize(tmp.length());
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Integer getIndex() {
        return index;
    }

    public String getTmp() {
        return tmp;
    }

    public Integer getSize() {
        return size;
    }
}
