/*
 * Mutable holder for a cid and its code text; setters return this so calls chain, and a fresh
 * instance has both fields null.
 */
package com.drararix.pti.esb.groovy;

public class ExtendModel {
    private Long cid;
    private String code;

    public ExtendModel setCid(Long cid) {
        this.cid = cid;
        return this;
    }

    public ExtendModel setCode(String code) {
        this.code = code;
        return this;
    }

    public Long getCid() {
        return cid;
    }

    public String getCode() {
        return code;
    }
}
