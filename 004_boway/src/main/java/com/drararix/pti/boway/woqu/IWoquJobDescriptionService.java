/*
 * Contract to list a company's jobs by cid, and to create, update or delete a job passed as an
 * HrOapiJobDTO.
 */
package com.drararix.pti.boway.woqu;

import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;

import java.util.List;

public interface IWoquJobDescriptionService {
    List<HrOapiJobDTO> listJob(Long cid);

    HrOapiJobDTO createJob(HrOapiJobDTO hrOapiJobDTO);

    Boolean updateJob(HrOapiJobDTO hrOapiJobDTO);

    //根据cid和jobcode删除
    Boolean deleteJob(HrOapiJobDTO hrOapiJobDTO);
}
