/*
 * Lists the WeChat Work applications a company has bought, as one page of DTOs, and saves install
 * records for them. pagination gets the company's purchased suite ids and keeps the configured ISV
 * suites whose id matches. It turns each one into a DTO with a localized name and description, an
 * installed flag from that company's install record, the suite's contact flag and a syncing flag.
 * The syncing flag is the same for every DTO because it comes from one company-wide sync state.
 * saveApplicationInstall hands its arguments straight to the install service.
 */
package com.drararix.pti.wechat.work.biz.facade.impl;

import com.drararix.commons.collect.Lists;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.util.ConvertUtils;
import com.drararix.commons.web.response.Response;
import com.drararix.commons.web.service.I18nService;
import com.drararix.pti.wechat.work.biz.CompanyApplicationService;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.SyncLogService;
import com.drararix.pti.wechat.work.biz.enums.SyncStateEnum;
import com.drararix.pti.wechat.work.biz.facade.IApplicationFacade;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.CompanyApplicationDO;
import com.drararix.pti.wechat.work.domain.dto.ApplicationDto;
import com.drararix.pti.wechat.work.domain.request.ApplicationBaseRequest;
import com.drararix.wx.configuration.Suite;
import com.drararix.wx.configuration.WxIsvConfig;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ApplicationFacadeImpl implements IApplicationFacade {

    private static final Logger log = LoggerFactory.getLogger(ApplicationFacadeImpl.class);

    @Autowired
    private WxIsvConfig wxIsvConfig;
    @Autowired
    private ApplicationInstallService applicationInstallService;
    @Autowired
    private CompanyApplicationService companyApplicationService;
    @Autowired
    private SyncLogService syncLogService;
    @Autowired
    private I18nService i18nService;

    @Override
    public Response<Page<ApplicationDto>> pagination(ApplicationBaseRequest applicationBaseRequest) {
        // 公司拥有的应用.
        List<CompanyApplicationDO> companyApplicationList = companyApplicationService.findByCid(applicationBaseRequest.getCid());
        // A company with no purchases gets an empty Page, with no list or page size set.
        if (CollectionUtils.isEmpty(companyApplicationList)) {
            // 返回用户未购买应用
            return Response.success(new Page<ApplicationDto>(), LocalDateTime.now());
        }
        List<String> suiteIdList = Lists.toList(companyApplicationList, CompanyApplicationDO::getSuiteId);
        List<Suite> isvList = wxIsvConfig.getIsvList();
        // Purchased suites that are not in the ISV configuration are dropped, so the item count
        // can be lower than the number of purchases; the configuration's order is kept.
        List<Suite> list = Lists.filter(isvList, o -> suiteIdList.contains(o.getSuiteId()));

        // The sync state is read once per request and shared by all the DTOs built below.
        SyncStateEnum syncState = syncLogService.findSyncState(applicationBaseRequest.getCid());
        Page<ApplicationDto> page = new Page<>();
        // The whole filtered list goes into the page; the page size is used only to work out the
        // page count.
        page.setList(ConvertUtils.convertList(list, ApplicationDto::new, (suite, applicationDto) -> {
            // 国际化
            applicationDto.setDescription(i18nService.getMsg("pti_wechat_work_" + suite.getSuiteId() + "_application"));
            applicationDto.setName(i18nService.getMsg("pti_wechat_work_" + suite.getSuiteId() + "_application_title"));
            // One install lookup is made per suite, keyed by company id and suite id.
            ApplicationInstallDO applicationInstallDO = applicationInstallService.findByCidAndSuiteId(applicationBaseRequest.getCid(), suite.getSuiteId());
            // A missing record or an install value of 0 means not installed; any other value
            // counts as installed.
            if (applicationInstallDO == null || applicationInstallDO.getInstall() == 0) {
                applicationDto.setInstalled(false);
            } else {
                applicationDto.setInstalled(true);
            }
            applicationDto.setContact(suite.isContact());
            //判断通讯录是否在同步中
            applicationDto.setSyncing(SyncStateEnum.SYNCING == syncState);
        }));
        page.setPageSize(applicationBaseRequest.getPageSize());
        // Ceiling division: 5 suites with a page size of 2 gives (5 + 2 - 1) / 2 = 3 pages. The
        // page size must be positive here.
        page.setTotalPage((list.size() + applicationBaseRequest.getPageSize() - 1) / applicationBaseRequest.getPageSize());
        page.setTotalItem(list.size());
        return Response.success(page, LocalDateTime.now());

    }

    @Override
    public ApplicationInstallDO saveApplicationInstall(String suiteId, Long cid, String corpId, String corpName, Integer install) {
        return applicationInstallService.saveBySuiteIdAndCid(suiteId, cid, corpId, corpName, install);
    }
}
