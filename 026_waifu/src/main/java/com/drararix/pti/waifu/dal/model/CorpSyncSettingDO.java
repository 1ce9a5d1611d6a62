/*
 * Data object mapped to the corp_sync_setting table, with one row per sync setting holding its
 * sync type, third-party account, last sync time and enable flag. Lombok generates accessors, a
 * builder, constructors and toString.
 */
package com.drararix.pti.waifu.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@ApiModel("同步数据配置表")
@Table(name = "corp_sync_setting")
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
@Data
public class CorpSyncSettingDO extends BaseDO {

    @ApiModelProperty(value = "syncType", name = "同步类型:1、Ctalent 2、SAP")
    private Integer syncType;

    @ApiModelProperty(value = "thirdSysAccount", name = "第三方对接系统账号")
    private String thirdSysAccount;

    @ApiModelProperty(value = "lastSyncTime", name = "最后同步时间")
    private Date lastSyncTime;

    @ApiModelProperty(value = "enable", name = "是否可用：0、禁用 1、启用")
    private Integer enable;

    /**
     * Overrides BaseDO's tableId with a fixed identifier string for this table.
     */
    @Override
    protected String tableId() {
        return "3967";
    }
}
