package com.drararix.pti.pickup.domain.request.wgry.req;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

/**
 * 项目基本信息
 */
@Data
public class XmMasterData {

    /**
     * 项目编号
     */
    @JsonProperty("PSPID")
    private String PSPID;

    /**
     * 岗位
     */
    @JsonProperty("POSTN")
    private String POSTN;

    /**
     * 工作流节点
     * POSID - 节点
     * PBUKR - 公司代码
     * PRART - 计划类型
     * STUFE - 层次
     * UP - 上级
     * DOWN - 下级
     * ERDAT - 创建日期
     * AEDAT - 更改日期
     * VERNR - 创建人
     * VERNA - 负责人
     * USRDP - 代编审人
     * PRCTR - 利润中心
     * USRAP - 预审人
     * USRBH - 会签人
     * USRPL - 代上审人
     * ISTAT - 系统状态
     */
    @JsonProperty("ITEM")
    private List<XmMasterDataItem> ITEM;
}
