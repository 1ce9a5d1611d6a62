/*
 * Holds one entry of the declaration feedback status result: a person's identity, status, year and
 * feedback, plus a list of child items that each carry their own status and allocation ratio.
 */
package com.drararix.pti.oapi.domain.dto.surtax;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 申报反馈状态查询 - 附加减除优惠列表Dto
 * </p>
 *
 */
@Data
public class SurtaxDeclareFeedbackStatusDataZnjysDTO implements Serializable {
    // 当前数据校验错误信息
    private String errorinfo;
    private String nsrid;
    // 姓名
    private String nsrxm;
    // 证件类型
    private String nsrzzlx;
    // 证件号
    private String nsrzzhm;
    // 申报状态
    private Integer sbbz;
    // 扣除年度
    private String bsnd;
    // 反馈信息
    private String fkxx;
    // 更新时间
    private String gxsj;
    // 子项列表
    private List<SurtaxDeclareFeedbackStatusDataZnjysChildrenItemsDTO> childrenItems;

}
