package com.drararix.pti.waifu.biz.core.job;

import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;

import java.util.List;

/**
 * Job (职位) operations against the HR open API. Every call is scoped to a company id (cid).
 */
public interface IWoquJobService {
    /**
     *  拉取职位列表
     * @return java.util.List<com.drararix.hr.core.domain.oapidto.HrOapiJobDTO>
     */
    List<HrOapiJobDTO> listJob(Long cid);

    /**
     * 创建职位
     * @param jobDTO
     * @return com.drararix.hr.core.domain.oapidto.HrOapiJobDTO
     */
    HrOapiJobDTO createJob(HrOapiJobDTO jobDTO);

    /**
     * 更新职位
     * @param jobDTO
     * @return void
     */
    void updateJob(HrOapiJobDTO jobDTO);
}
