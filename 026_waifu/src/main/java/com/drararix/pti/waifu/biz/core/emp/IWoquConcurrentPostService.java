package com.drararix.pti.waifu.biz.core.emp;

import com.drararix.hr.core.domain.dto.concurrentpostinfo.HrConcurrentPostInfoDTO;

import java.util.List;
import java.util.Map;

public interface IWoquConcurrentPostService {

    /**
     * Save takes a list or a single DTO, while delete is keyed by position bids rather than eids.
     */
    void save(Long cid, List<HrConcurrentPostInfoDTO> params);
    void save(Long cid, HrConcurrentPostInfoDTO params);

    void delete(Long cid, List<String> positionBids);

    /**
     * 根据 员工的 eids 查询兼职信息
     *
     * @param cid
     * @param eids
     * @return
     */
    Map<Integer, List<HrConcurrentPostInfoDTO>> listByEids(Long cid, List<Integer> eids);

    /**
     * 根据 部门id的列表 查询兼职的信息
     *
     * @param cid
     * @param dids
     * @return
     */
    Map<Integer, List<HrConcurrentPostInfoDTO>> listByDids(Long cid, List<Integer> dids);
}
