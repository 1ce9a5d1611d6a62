/*
 * Holds one project workflow node as a map from upper-case keys to raw values, so every key in the
 * received object is kept. Each getter calls MapUtils.getString on its own fixed key. A missing
 * key yields null, and a non-string value is turned into text through its toString. Keys that no
 * getter covers stay reachable through the ordinary map methods.
 */
package com.drararix.pti.pickup.domain.request.wgry.req;

import java.util.HashMap;

import org.apache.commons.collections.MapUtils;

/**
 * 项目数据信息
 */
public class XmMasterDataItem extends HashMap<String, Object> {

    /**
     * 获取节点
     */
    public String getPOSID() {
        // Keys are case-sensitive: a value stored under "posid" is not found, and null is
        // returned.
        return MapUtils.getString(this, "POSID");
    }

    /**
     * 获取节点类型
     */
    public String getPOSTP() {
        return MapUtils.getString(this, "POSTP");
    }

    /**
     * 公司代码
     */
    public String getPBUKR() {
        return MapUtils.getString(this, "PBUKR");
    }

    /**
     * 计划类型
     */
    public String getPRART() {
        return MapUtils.getString(this, "PRART");
    }

    /**
     * 描述
     */
    public String getPRATX() {
        return MapUtils.getString(this, "PRATX");
    }

    /**
     * 层面
     */
    public String getSTUFE() {
        return MapUtils.getString(this, "STUFE");
    }

    /**
     * 上级
     */
    public String getUP() {
        return MapUtils.getString(this, "UP");
    }

    /**
     * 下级
     */
    public String getDOWN() {
        return MapUtils.getString(this, "DOWN");
    }

    /**
     * 创建日期
     */
    public String getERDAT() {
        // Dates come back as whatever was sent, with no date parsing or format check here; for
        // example, a numeric 20201201 becomes the string "20201201".
        return MapUtils.getString(this, "ERDAT");
    }

    /**
     * 更改日期
     */
    public String getAEDAT() {
        return MapUtils.getString(this, "AEDAT");
    }

    /**
     * 创建人
     */
    public String getVERNR() {
        return MapUtils.getString(this, "VERNR");
    }

    /**
     * 负责人
     */
    public String getVERNA() {
        return MapUtils.getString(this, "VERNA");
    }

    /**
     * 代编审人
     */
    public String getUSRDP() {
        return MapUtils.getString(this, "USRDP");
    }

    /**
     * 责任中心代码
     */
    public String getPRCTR() {
        return MapUtils.getString(this, "PRCTR");
    }

    /**
     * 预审人
     */
    public String getUSRAP() {
        return MapUtils.getString(this, "USRAP");
    }

    /**
     * 会签人
     */
    public String getUSRBH() {
        return MapUtils.getString(this, "USRBH");
    }

    /**
     * 代上审人
     */
    public String getUSRPL() {
        return MapUtils.getString(this, "USRPL");
    }

    /**
     * 状态
     */
    public String getISTAT() {
        return MapUtils.getString(this, "ISTAT");
    }
}
