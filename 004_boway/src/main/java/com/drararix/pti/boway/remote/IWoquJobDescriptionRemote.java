package com.drararix.pti.boway.remote;

import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;

import java.util.List;

/**
 * Create returns the job DTO, while update and delete return only a Boolean flag.
 */
public interface IWoquJobDescriptionRemote {
    /**
     * 获取岗位数据
     *
     * @param cid
     * @return
     */
    List<HrOapiJobDTO> listJob(Long cid);

    

    /**
     * 新增岗位
     *
     * @param jobDto
     * @return
     */
    HrOapiJobDTO createJob(HrOapiJobDTO jobDto);

    /**
     * 修改岗位
     *
     * @param jobDto
     * @return
     */
    Boolean updateJob(HrOapiJobDTO jobDto);

    /**
     * 删除岗位
     *
     * @param jobDto
     * @return
     */
    Boolean deleteJob(HrOapiJobDTO jobDto);

}
