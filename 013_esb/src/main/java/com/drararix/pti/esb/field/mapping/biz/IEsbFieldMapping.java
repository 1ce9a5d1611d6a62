package com.drararix.pti.esb.field.mapping.biz;

import com.drararix.pti.esb.field.mapping.data.EsbFieldMapping;

import java.util.List;

/**
 * Field mapping lookup per customer cid and plan bid. The categoryId overloads choose which
 * shared-data category the rows are read from.
 */
public interface IEsbFieldMapping {

    /**
     * 根据客户 cid 和计划 bid 返回对应的字段映射关系
     *
     * @param cid
     * @param planBid
     * @return
     */
    List<EsbFieldMapping> getFieldMapping(Long cid, String planBid);

    /**
     * 根据客户 cid 和计划 bid 返回对应的字段映射关系
     *
     * @param cid
     * @param planBid
     * @return
     */
    List<EsbFieldMapping> getFieldMapping(Long cid, String planBid, Long categoryId);


    /**
     * 根据客户 cid 和计划 bid 返回对应的匹配规则
     *
     * @param cid
     * @param planBid
     * @return
     */
    String getMatchRule(Long cid, String planBid, Long categoryId);


}
