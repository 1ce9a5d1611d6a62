/*
 * Records a command batch's protocol and model, the operating user and company, and its source
 * type; Lombok generates accessors.
 */
package com.drararix.pti.device.biz.bo.cmd;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;

@Data
public class DeviceCmdBatchBO extends AbstractBase {

    private String bid;
    /**
     * 协议
     */
    private String amType;
    /**
     * 机型
     */
    private String devNo;
    /**
     * 操作者
     */
    private Long operatorUid;
    /**
     * 操作者企业
     */
    private Integer operatorEid;
    /**
     * 来源
     */
    private String sourceType;


}
