/*
 * Contract for listing applications page by page and for saving an application install that ties a
 * corp and suite to a company cid.
 */
package com.drararix.pti.wechat.work.biz.facade;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.domain.dto.ApplicationDto;
import com.drararix.pti.wechat.work.domain.request.ApplicationBaseRequest;

public interface IApplicationFacade {

    Response<Page<ApplicationDto>> pagination(ApplicationBaseRequest applicationBaseRequest);

    ApplicationInstallDO saveApplicationInstall(String corpId, Long cid, String appId, String suitId, Integer company);
}
