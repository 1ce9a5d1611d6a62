/*
 * Declares a single lookup returning job records for a numeric job code.
 */
package com.drararix.pti.ztrip.remote;

import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;

import java.util.List;

public interface IWoquJobDescriptionRemote {

    List<HrOapiJobDTO> listJob(Long jobCode);
}
