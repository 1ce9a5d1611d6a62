/*
 * Wraps remote company, user, option, payroll cost-center and job-query APIs behind
 * IWoquCompanyRemote. Each public method copies its arguments into one request object, calls a
 * single remote API and unwraps the returned Response. Most methods log the message on failure and
 * still return getData(), so callers see whatever data the failed response holds. The role-kind
 * and cost-center lookups also time the call and, on failure, send a notice through dingUtils
 * tagged with the current MDC traceId, then return null. The two single-item lookups turn a list
 * reply into its first element.
 */
package com.drararix.pti.ztrip.remote.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrCompanyApi;
import com.drararix.hr.core.domain.dto.company.HrCompanyFindDTO;
import com.drararix.hr.core.domain.dto.company.HrCompanyListDTO;
import com.drararix.hr.core.domain.dto.company.HrCompanySchemaDTO;
import com.drararix.hr.core.domain.dto.dict.DictDto;
import com.drararix.hr.core.domain.request.company.HrCompanyQueryRequest;
import com.drararix.hr.core.domain.request.company.HrCompanySchemaRequest;
import com.drararix.hr.core.domain.request.company.HrCompanyTagRequest;
import com.drararix.hr.core.domain.request.company.HrFindAllCompanyRequest;
import com.drararix.hr.query.center.api.HrJobQueryApi;
import com.drararix.hr.query.center.domain.dto.JobDto;
import com.drararix.hr.query.center.domain.request.JobRequest;
import com.drararix.payroll.center.api.thirdparty.PayrollCenterThirdPartCostCenterApi;
import com.drararix.payroll.center.domain.dto.PayrollCenterCostCenterDTO;
import com.drararix.payroll.center.domain.request.costcenter.PayrollCenterCostCenterQueryRequest;
import com.drararix.pti.ztrip.remote.IWoquCompanyRemote;
import com.drararix.pti.ztrip.util.DingUtils;
import com.drararix.shared.data.domain.dto.FormDTO;
import com.drararix.shared.data.request.FormRequest;
import com.drararix.shared.foundation.api.option.OptionApi;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;
import com.drararix.shared.foundation.domain.request.option.OptionItemListQueryRequest;
import com.drararix.shared.message.api.dto.NoticeRuleDTO;
import com.drararix.shared.message.api.request.SaveNoticeRuleRequest;
import com.drararix.shared.search.common.ChooserDep;
import com.drararix.shared.user.api.UserApi;
import com.drararix.shared.user.domain.request.user.GetRoleKindByUidRequest;
import com.drararix.time.device.api.DeviceApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("WoquCompanyRemoteCLoudService")
public class WoquCompanyRemoteCLoudService implements IWoquCompanyRemote {
    private static final Logger log = LoggerFactory.getLogger(WoquCompanyRemoteCLoudService.class);

    /**
     * Remote clients injected by Spring; the methods below share no mutable state, so a single
     * instance can serve concurrent calls.
     */
    @Autowired
    private HrCompanyApi hrCompanyApi;
    @Autowired
    private UserApi userApi;
    @Autowired
    private PayrollCenterThirdPartCostCenterApi payrollCenterThirdPartCostCenterApi;
    @Autowired
    private OptionApi optionApi;
    @Autowired
    private DeviceApi deviceApi;
    @Autowired
    private HrJobQueryApi hrJobQueryApi;
    @Autowired
    private DingUtils dingUtils;

    /**
     * Fetches company form data for one cid; a failed call is only logged and does not stop the
     * method from returning the response's data.
     */
    @Override
    public FormDTO find(Long cid) {
        FormRequest request = new FormRequest();
        request.setCid(cid);
        Response<FormDTO> response = hrCompanyApi.find(request);
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_find:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    /**
     * Looks up one company by its bid string; failure is logged, not thrown, so the result must be
     * null-checked by the caller.
     */
    @Override
    public HrCompanyFindDTO get(String bid) {
        HrCompanyQueryRequest request = new HrCompanyQueryRequest();
        request.setBid(bid);
        Response<HrCompanyFindDTO> response = hrCompanyApi.get(request);
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_get:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    /**
     * The isEnable string is passed through unchanged as the filter, so its accepted values are
     * whatever the company API defines.
     */
    @Override
    public List<HrCompanyListDTO> findAllCompanyList(String isEnable) {
        HrFindAllCompanyRequest request = new HrFindAllCompanyRequest();
        request.setIsEnable(isEnable);
        Response<List<HrCompanyListDTO>> response = hrCompanyApi.findAllCompanyList(request);
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_findAllCompanyList:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    /**
     * Returns the industry dictionary for cid as the company API gives it, with no filtering or
     * fallback on failure.
     */
    @Override
    public List<DictDto> listIndustry(Long cid) {
        HrCompanyQueryRequest request = new HrCompanyQueryRequest();
        request.setCid(cid);
        Response<List<DictDto>> response = hrCompanyApi.listIndustry(request);
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_listIndustry:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    /**
     * Same pattern as listIndustry, but for the company-size dictionary.
     */
    @Override
    public List<DictDto> listCompanySize(Long cid) {
        HrCompanyQueryRequest request = new HrCompanyQueryRequest();
        request.setCid(cid);
        Response<List<DictDto>> response = hrCompanyApi.listCompanySize(request);
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_listCompanySize:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    /**
     * Both cid and code are sent, so the lookup is by code within that company.
     */
    @Override
    public HrCompanyFindDTO findByCode(Long cid, String code) {
        HrCompanyQueryRequest request = new HrCompanyQueryRequest();
        request.setCid(cid);
        request.setCode(code);
        Response<HrCompanyFindDTO> response = hrCompanyApi.findByCode(request);
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_findByCode:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    /**
     * Reuses the batch listByCids endpoint with a one-element list, e.g. cid 5 becomes [5], and
     * keeps only the first entry of the reply.
     */
    @Override
    public HrCompanyListDTO findHrCompanyListDTO(Long cid) {
        HrCompanyQueryRequest request = new HrCompanyQueryRequest();
        List<Long> cidList = new ArrayList<>();
        cidList.add(cid);
        request.setCidList(cidList);
        Response<List<HrCompanyListDTO>> response = hrCompanyApi.listByCids(request);
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_listByCids:调用接口失败，失败原因：" + response.getMsg());
        }
        // The failure branch above does not return, so a failed call also reaches this check and
        // ends up in the empty-result branch when data is null or empty.
        if (response.getData() != null && !response.getData().isEmpty()) {
            return response.getData().get(0);
        } else {
            log.error("WoquCompanyRemoteCloudService_listByCids: is null");
            // A new empty HrCompanyListDTO is returned instead of null when nothing comes back, so
            // callers must check its fields rather than the reference.
            return new HrCompanyListDTO();
        }
    }

    /**
     * Requests company schemas filtered by the given tag and returns the list unchanged.
     */
    @Override
    public List<HrCompanySchemaDTO> schemaList(Integer tag) {
        HrCompanySchemaRequest request = new HrCompanySchemaRequest();
        request.setTag(tag);
        Response<List<HrCompanySchemaDTO>> response = hrCompanyApi.schemaList(request);
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_schemaList:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    /**
     * Batch variant: the caller's cid list goes into the request as given, and the reply is
     * returned without picking an element.
     */
    @Override
    public List<HrCompanyListDTO> listByCids(List<Long> cidList) {
        HrCompanyQueryRequest request = new HrCompanyQueryRequest();
        request.setCidList(cidList);
        Response<List<HrCompanyListDTO>> response = hrCompanyApi.listByCids(request);
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_listByCids:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    /**
     * Returns the call's success flag rather than any payload, so false means the remote call
     * failed and its message was logged.
     */
    @Override
    public Boolean enable(Integer isEnable, Long cid) {
        HrCompanyTagRequest request = new HrCompanyTagRequest();
        request.setCid(cid);
        request.setIsEnable(isEnable);
        Response response = hrCompanyApi.enable(request);
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_enable:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.isSuccess();
    }

    /**
     * Asks the option API only for the "industry_list" outer key and returns its map as received.
     */
    @Override
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyIndustryList(Long cid) {
        OptionItemListQueryRequest request = new OptionItemListQueryRequest();
        request.setCid(cid);
        List<String> list = new ArrayList<>();
        list.add("industry_list");
        request.setOuterKeyList(list);
        Response<Map<String, List<OptionItemPropertyDTO>>> response = optionApi.listOptionItemProperty(request);
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_listOptionItemProperty-获取行业信息:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    /**
     * Same as the industry lookup but restricted to the "company_size" outer key.
     */
    @Override
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyCompanySize(Long cid) {
        OptionItemListQueryRequest request = new OptionItemListQueryRequest();
        //--公司规模
        request.setCid(cid);
        List<String> list = new ArrayList<>();
        list.add("company_size");
        request.setOuterKeyList(list);
        Response<Map<String, List<OptionItemPropertyDTO>>> response = optionApi.listOptionItemProperty(request);
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_listByCids--获取公司规模:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }


    /**
     * Builds a notice-rule save request from the template nrd, scoped to one department entry
     * built from did and dname. Most fields are copied one to one, the platform list is fixed, and
     * the employee list is attached only for some titles.
     */
    private static SaveNoticeRuleRequest noticeSaveSaveNoticeRuleRequest(NoticeRuleDTO nrd, Integer did, String dname, List<Integer> listEid) {
        SaveNoticeRuleRequest request = new SaveNoticeRuleRequest();
        request.setNoticeRuleTitle(nrd.getNoticeRuleTitle());
        request.setNoticeRuleType(nrd.getNoticeRuleType());
        request.setNoticeRuleDesc(nrd.getNoticeRuleDesc());
        // A null did is replaced by 2 so the department entry always carries an id; dname is used
        // as given even if null.
        if (did == null) {
            did = 2;
        }
        List<ChooserDep> listD = new ArrayList<>();
        ChooserDep chooserDep = new ChooserDep();
        chooserDep.setDid(did);
        chooserDep.setName(dname);
        chooserDep.setIsInclude(0);
        listD.add(chooserDep);
        request.setDepList(listD);
        //所有转正提醒都执行此一接口
        if ("转正提醒".equals(request.getNoticeRuleTitle())) {
            request.setNoticeEidList(listEid);
        } else {
            if (request.getNoticeRuleTitle() != null && request.getNoticeRuleTitle().indexOf("转正提醒") >= 0) {
                request.setNoticeEidList(listEid);
            }
        }
        request.setNoticeCategory(nrd.getNoticeCategory());
        request.setNoticeFieldType(nrd.getNoticeFieldType());
        request.setNoticeReportType(nrd.getNoticeReportType());
        request.setNoticeDateType(nrd.getNoticeDateType());
        request.setNoticeOffsetDays(nrd.getNoticeOffsetDays());
        request.setNoticeTime(nrd.getNoticeTime());
        request.setRepeatEnabled(nrd.getRepeatEnabled());
        request.setRepeatInterval(nrd.getRepeatInterval());
        request.setRepeatIntervalUnit(nrd.getRepeatIntervalUnit());
        request.setRepeatCount(nrd.getRepeatCount());
        request.setDateRangeType(nrd.getDateRangeType());
        // The platform list is always the single value "APP", whatever the template holds.
        List<String> platformList = new ArrayList<>();
        platformList.add("APP");
        request.setPlatformList(platformList);
        request.setMessageTitleTemplate(nrd.getMessageTitleTemplate());
        request.setMessageContentTemplate(nrd.getMessageContentTemplate());

        request.setUrlTemplate(nrd.getUrlTemplate());
        return request;
    }

    /**
     * Sends uid both as the target user and as the operator, with eid as the operator eid, and
     * returns the role kinds on success. On failure it logs, sends a notice with cid, the MDC
     * traceId and the message, and returns null.
     */
    @Override
    public List<String> getRoleKindByUid(Long cid, Integer eid, Long uid) {
        //---根据id获取角色信息
        log.error("WoquCompanyRemoteCloudService_getRoleKindByUid,参数： cid=" + cid + ";eid=" + eid + ";uid=" + uid);

        GetRoleKindByUidRequest request = new GetRoleKindByUidRequest();
        request.setCid(cid);
        request.setOperatorEid(eid);
        request.setUid(uid);
        request.setOperatorUid(uid);
        // Elapsed time is the difference of two wall-clock readings, e.g. 1000 and 1250 give
        // 250ms, and is logged whether or not the call succeeds.
        long startTime = System.currentTimeMillis();
        Response<List<String>> response = userApi.getRoleKindByUid(request);
        long endTime = System.currentTimeMillis();
        log.error("WoquCompanyRemoteCloudService_getRoleKindByUid,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_getRoleKindByUid：success! ");
            return response.getData();
        } else {
            log.error("WoquCompanyRemoteCloudService_getRoleKindByUid:调用接口失败，失败原因：" + response.getMsg());
            // MDC.get returns null when no traceId is set on the current thread, so the notice may
            // carry a null trace id.
            dingUtils.sendNotify("getRoleKindByUid--fail", cid, MDC.get("traceId"), response.getMsg());
        }
        return null;
    }

    /**
     * Fetches payroll cost centers for cid, with the same timing, failure notice and null return
     * as getRoleKindByUid.
     */
    @Override
    public List<PayrollCenterCostCenterDTO> payrollCenterCostCenterList(Long cid) {
        //---获取薪资成本中心
        log.error("WoquCompanyRemoteCloudService_PayrollCenterCostCenterList,参数： cid=" + cid);
        PayrollCenterCostCenterQueryRequest request = new PayrollCenterCostCenterQueryRequest();
        request.setCid(cid);

        long startTime = System.currentTimeMillis();
        Response<List<PayrollCenterCostCenterDTO>> response = payrollCenterThirdPartCostCenterApi.list(request);
        long endTime = System.currentTimeMillis();
        log.error("WoquCompanyRemoteCloudService_payrollCenterCostCenterList,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_payrollCenterCostCenterList：success! ");
            return response.getData();
        } else {
            log.error("WoquCompanyRemoteCloudService_payrollCenterCostCenterList:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("payrollCenterCostCenterList--fail", cid, MDC.get("traceId"), response.getMsg());
        }
        return null;
    }

    /**
     * Queries jobs for the single bid in a one-element list and returns the first job. It returns
     * null on failure or an empty reply, and sends no notice.
     */
    @Override
    public JobDto findJobList(Long cid, String bid) {
        JobRequest jobRequest = new JobRequest();
        jobRequest.setCid(cid);
        List<String> bids = new ArrayList<>();
        bids.add(bid);
        jobRequest.setBids(bids);
        long startTime = System.currentTimeMillis();
        Response<List<JobDto>> response = hrJobQueryApi.findJobList(jobRequest);
        long endTime = System.currentTimeMillis();
        log.error("WoquCompanyRemoteCloudService_findJobList,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_findJobList：success! ");
            if (response.getData() != null && response.getData().size() > 0) {
                return response.getData().get(0);
            }
        } else {
            log.error("WoquCompanyRemoteCloudService_findJobList:调用接口失败，失败原因：" + response.getMsg());
        }
        return null;
    }
}
