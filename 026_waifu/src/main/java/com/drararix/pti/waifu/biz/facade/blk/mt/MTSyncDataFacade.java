package com.drararix.pti.waifu.biz.facade.blk.mt;

import java.util.List;
import java.util.Map;

public interface MTSyncDataFacade {

    /**
     * 人员增量同步到MT侧
     * @param jobList 人员数据
     * @return 同步结果
     */
    int syncEmp(List<Map<String, Object>> jobList);

    /**
     * 人员全量初始化到MT侧
     * @param cid 公司ID
     * @return 同步结果
     */
    int initEmp(Long cid);

    /**
     * 实时同步组织数据
     * @param cid 公司ID
     * @param array 组织数据
     * @return 同步结果
     */
    int syncOrg(Long cid, List<Map<String, Object>> array);

    /**
     * 全量组织同步
     * @param cid 公司ID
     * @return 同步结果
     */
    int initOrg(Long cid);

    /**
     * The delete methods take a cid plus a list of identifiers, whereas syncEmp takes rows with no
     * cid.
     */
    int deleteStaff(Long cid, List<String> array);

    int deleteOrg(Long cid, List<String> array);

}
