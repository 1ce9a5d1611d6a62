/*
 * Persistence model for the third_employ_ref table. It ties a third-party tenant GID and a
 * third-party employee GID to an internal employee eid, five department-level ids and a position
 * id. Lombok generates its accessors, builder, both constructors, equals, hashCode and toString.
 * It extends BaseDO and implements that class's tableId hook.
 */
package com.drararix.pti.waifu.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import javax.persistence.Table;

/**
 * &#064;description   第三方人员关系表
 */
@ApiModel("第三方员工关系表")
@Table(name = "third_employ_ref")
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode
@Builder
public class ThirdEmployRefDO extends BaseDO {

    @ApiModelProperty(value = "thirdTenantGid", name = "第三方租户GID")
    private String thirdTenantGid;

    @ApiModelProperty(value = "", name = "第三方员工GID")
    private String thirdEmpGid;

    @ApiModelProperty(value = "eid", name = "员工ID")
    private Integer eid;

    @ApiModelProperty(value = "depLevel11Id", name = "一级部门ID")
    private Integer depLevel11Id;

    @ApiModelProperty(value = "depLevel12Id", name = "二级部门ID")
    private Integer depLevel12Id;

    @ApiModelProperty(value = "depLevel13Id", name = "三级部门ID")
    private Integer depLevel13Id;

    @ApiModelProperty(value = "depLevel14Id", name = "四级部门ID")
    private Integer depLevel14Id;

    @ApiModelProperty(value = "depLevel15Id", name = "五级部门ID")
    private Integer depLevel15Id;

    @ApiModelProperty(value = "positionId", name = "岗位ID")
    private String positionId;

    @Override
    protected String tableId() {
        // Returns a fixed string constant, so every instance reports the same tableId to any
        // BaseDO code or other caller of this hook.
        return "3968";
    }
}
