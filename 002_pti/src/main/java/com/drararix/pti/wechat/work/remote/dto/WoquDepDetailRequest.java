package com.drararix.pti.wechat.work.remote.dto;

import java.util.List;

import lombok.Data;

/**
 * <p>
 * 获取部门详情信息（批量）Dto
 * </p>
 *
 */
@Data
public class WoquDepDetailRequest {

    /**
     * 公司Id
     */
    private Long cid;
    /**
     * 归属关系
     */
    private Integer classify;
    /**
     * 部门列表
     */
    private List<Integer> dids;
}
