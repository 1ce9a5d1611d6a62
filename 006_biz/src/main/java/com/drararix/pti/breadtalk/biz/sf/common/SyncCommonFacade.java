/*
 * Contract for lookups shared by the sync: batch employee fetches returning strings, a
 * multi-position variant that takes no beginDate, label and nationality lookups, a work status
 * derived from a Gson object, and per-bid field and bank queries.
 */
package com.drararix.pti.breadtalk.biz.sf.common;

import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface SyncCommonFacade {

    List<String> getEmpInfoBatch(Date now, String corpId, Set<String> bid, String eid, String beginDate) throws Exception;
    /**
     * 获取基础数据【多岗】
     */
    List<String> getEmpInfoBatchOfPosition(Date now, String corpId, Set<String> bid, String eid) throws Exception;

    String getLabel(String filed);

    String getLabelENGB(String filed);

    String getNationalLabel(String labelMap);

    Integer doWorkStatus(JsonObject jo);

    /**
     * 调用接口 对比基础数据
     */
    String getFOInfo(String bid, String filed) ;

    String getBankInfo(String bid) throws Exception;
}
