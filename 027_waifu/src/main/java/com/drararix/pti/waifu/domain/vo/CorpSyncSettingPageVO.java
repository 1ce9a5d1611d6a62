/*
 * Row of a sync-setting list, built through the Lombok builder or either constructor, with Swagger
 * annotations describing its fields.
 */
package com.drararix.pti.waifu.domain.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

@Data
@ApiModel("员工配置列表")
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CorpSyncSettingPageVO {

    private Integer id;

    private String bid;

    private Long cid;
    /**
     * Here name holds the description and value the field name: 1 means Ctalent, 2 SAP.
     */
    @ApiModelProperty(value = "syncType", name = "同步类型:1、Ctalent 2、SAP")
    private Integer syncType;
    @ApiModelProperty(value = "thirdSysAccount", name = "第三方对接系统账号")
    private String thirdSysAccount;
    @ApiModelProperty(value = "lastSyncTime", name = "最后同步时间")
    private Date lastSyncTime;
    /**
     * 0 disabled, 1 enabled; an Integer, so it may also be null.
     */
    @ApiModelProperty(value = "enable", name = "是否可用：0、禁用 1、启用")
    private Integer enable;
}
