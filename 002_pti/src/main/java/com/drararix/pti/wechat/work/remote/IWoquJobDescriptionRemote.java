/*
 * Lists HR job entries for a cid and creates one, returning the created DTO.
 */
package com.drararix.pti.wechat.work.remote;

import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;

import java.util.List;

public interface IWoquJobDescriptionRemote {

    public List<HrOapiJobDTO> listJob(Long cid);

    public HrOapiJobDTO createJob(HrOapiJobDTO job);
}
