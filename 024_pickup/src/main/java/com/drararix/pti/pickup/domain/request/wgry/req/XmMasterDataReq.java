package com.drararix.pti.pickup.domain.request.wgry.req;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

/**
 * 消息请求参数
 */
@Data
public class XmMasterDataReq extends XmMasterDataBaseReq {

    /**
     * 项目主数据
     */
    @NotEmpty(message = "缺少 DATA 参数")
    @JsonProperty("DATA")
    private List<XmMasterData> DATA;
}
