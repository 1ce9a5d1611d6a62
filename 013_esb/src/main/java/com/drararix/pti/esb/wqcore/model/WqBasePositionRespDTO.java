package com.drararix.pti.esb.wqcore.model;

import com.drararix.pti.esb.wqcore.base.WqBaseRespDTO;
import lombok.Data;

import java.util.List;

/**
 * 岗位概要返回数据
 *  DTO
 **/
@Data
public class WqBasePositionRespDTO extends WqBaseRespDTO{

    /**
     * 岗位属性
     */
    private String bid;
    /**
     * 预算成本中心
     */
    private String costCentreCode;
    /**
     * 直线汇报人
     */
    private String directReportTo;
    /**
     * 虚线汇报人
     */
    private String dotlineReportTo;
    /**
     * 岗位编码
     */
    private String positionCode;
    /**
     * 预算人数
     */
    private String budgetAmoout;
    /**
     * 所属的工作单元名称
     */
    private String workUnitBelongTo;
    /**
     * 所属的工作单元外码
     */
    private List<String> workUnitDidList;
    /**
     * 岗位描述
     */
    private String positionDescription;
    /**
     * 岗位归属
     */
    private String jobBelongTo;
    /**
     * 数据是否有效
     */
    private String dataValid;
    /**
     * 使用状态
     */
    private String useStatus;
    /**
     * 生效日期
     */
    private String vaildFrom;
    /**
     * 失效日期
     */
    private String vaildTo;
    /**
     * 地点
     */
    private String location;
}
