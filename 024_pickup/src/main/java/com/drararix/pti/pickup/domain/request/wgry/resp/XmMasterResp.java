/*
 * Models the acknowledgement returned for an inbound master-data message. Jackson maps each field
 * directly by its upper-case JSON name. The success method builds a reply that echoes the
 * request's header values and marks the result as S.
 */
package com.drararix.pti.pickup.domain.request.wgry.resp;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.drararix.pti.pickup.domain.request.wgry.req.XmMasterDataBaseReq;
import lombok.Data;

/**
 * Lombok's getters are hidden from Jackson on the next line, so JSON names come only from the
 * JsonProperty values on the fields.
 */
@Data
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
public class XmMasterResp {

    /**
     * 接口ID
     */
    @JsonProperty("INTERFACE_ID")
    private String INTERFACE_ID;

    /**
     * 信息ID
     */
    @JsonProperty("MESSAGE_ID")
    private String MESSAGE_ID;

    /**
     * 信息发送系统
     */
    @JsonProperty("SENDER")
    private String SENDER;

    /**
     * 信息接收系统
     */
    @JsonProperty("RECIVER")
    private String RECIVER;
    /**
     * 信息发送时间
     */
    @JsonProperty("DTSEND")
    private String DTSEND;

    /**
     * 结果，S表示成功
     */
    @JsonProperty("TYPE")
    private String TYPE;

    /**
     * Copies the five header fields from req as they are, so SENDER and RECIVER are not swapped,
     * then sets TYPE to S; a null req throws NullPointerException.
     */
    public static XmMasterResp success(XmMasterDataBaseReq req) {
        XmMasterResp baseReq = new XmMasterResp();
        baseReq.setINTERFACE_ID(req.getINTERFACE_ID());
        baseReq.setMESSAGE_ID(req.getMESSAGE_ID());
        baseReq.setSENDER(req.getSENDER());
        baseReq.setDTSEND(req.getDTSEND());
        baseReq.setRECIVER(req.getRECIVER());
        baseReq.setTYPE("S");
        return baseReq;
    }


}
