/*
 * Contract for syncing employees into the email service for a whole cid, for one department, or
 * for one employee with its department mapping. Each method returns a Response carrying the
 * outcome.
 */
package com.drararix.pti.wechat.work.email.core.service;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.dal.model.WxEmailDeptDO;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;

public interface IWxEmailSyncEmpService {
    Response syncEmailPersonServiceAll(Long cid, String emailCorpId, String emailSecrect);

    Response syncEmp(Long cid, Integer did, String emailCorpId, String emailSecrect);

    Response handleEmpCreatAndUpdate(Long cid, Integer did, WoquEmpDTO woquEmpDTO, WxEmailDeptDO wxEmailDeptDO, String emailCorpId, String emailSecrect);
}
