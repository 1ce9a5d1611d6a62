/*
 * Holds the header fields shared by master-data push messages (interface code, message id, sender,
 * receiver and send time) as plain strings bound to upper-case JSON keys. XmMasterDataReq extends
 * it and adds the DATA payload list.
 */
package com.drararix.pti.pickup.domain.request.wgry.req;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.drararix.commons.core.base.AbstractBase;

/**
 * 消息请求参数
 */
public abstract class XmMasterDataBaseReq extends AbstractBase {

    /**
     * 接口号
     * 若本次为项目主数据推送则为 S01，集团项目推送则为：S02
     */
    @JsonProperty("INTERFACE_ID")
    private String INTERFACE_ID;

    /**
     * 请求唯一标识
     * 接口编号+请求日期时间  S01_20201201115901
     */
    @JsonProperty("MESSAGE_ID")
    private String MESSAGE_ID;

    /**
     * 发送方
     */
    @JsonProperty("SENDER")
    private String SENDER;

    /**
     * 接收方
     */
    @JsonProperty("RECIVER")
    private String RECIVER;

    /**
     * 发送日期时间
     * 20201201115901
     */
    @JsonProperty("DTSEND")
    private String DTSEND;

    /**
     * Plain accessors with no checks: none of the five header values is validated, so a blank or
     * malformed INTERFACE_ID or DTSEND passes through unchanged.
     */
    public String getINTERFACE_ID() {
        return INTERFACE_ID;
    }

    public void setINTERFACE_ID(String INTERFACE_ID) {
        this.INTERFACE_ID = INTERFACE_ID;
    }

    /**
     * Nothing ties MESSAGE_ID to INTERFACE_ID or DTSEND; any string, including null, is stored as
     * is.
     */
    public String getMESSAGE_ID() {
        return MESSAGE_ID;
    }

    public void setMESSAGE_ID(String MESSAGE_ID) {
        this.MESSAGE_ID = MESSAGE_ID;
    }

    public String getSENDER() {
        return SENDER;
    }

    public void setSENDER(String SENDER) {
        this.SENDER = SENDER;
    }

    public String getRECIVER() {
        return RECIVER;
    }

    public void setRECIVER(String RECIVER) {
        this.RECIVER = RECIVER;
    }

    public String getDTSEND() {
        return DTSEND;
    }

    public void setDTSEND(String DTSEND) {
        this.DTSEND = DTSEND;
    }
}
