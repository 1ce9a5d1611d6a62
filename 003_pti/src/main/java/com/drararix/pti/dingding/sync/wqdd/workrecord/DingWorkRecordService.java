/*
 * Implements IWorkRecord by turning internal task create, delete and list requests into work
 * record API calls, one call per employee. Each method first resolves the company through
 * company.getLinkCorpVO(cid). It then maps each internal eid to the linked user id through
 * linkEmpService and fetches a fresh token before every API call. Employees without a link record
 * are skipped with a log line and do not appear in the result. create and delete log and rethrow
 * the first exception, so one failing employee ends the whole call. list pages through the results
 * 50 at a time until the API reports no more pages.
 */
package com.drararix.pti.dingding.sync.wqdd.workrecord;

import com.dingtalk.api.response.OapiWorkrecordGetbyuseridResponse;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.biz.core.LinkEmpService;
import com.drararix.pti.dingding.biz.facade.sso.DingSSOFacade;
import com.drararix.pti.dingding.dal.model.LinkEmpDO;
import com.drararix.pti.dingding.dd.req.workrecord.WorkrecordAddReq;
import com.drararix.pti.dingding.dd.req.workrecord.WorkrecordFormVO;
import com.drararix.pti.dingding.dd.req.workrecord.WorkrecordGetbyuseridReq;
import com.drararix.pti.dingding.dd.req.workrecord.WorkrecordUpdateReq;
import com.drararix.pti.dingding.dd.service.workrecord.WorkrecordAdd;
import com.drararix.pti.dingding.dd.service.workrecord.WorkrecordGetbyuserid;
import com.drararix.pti.dingding.dd.service.workrecord.WorkrecordUpdate;
import com.drararix.pti.dingding.domain.request.sso.GenerateCodeRequest;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkException;
import com.drararix.pti.dingding.mq.bo.TaskCreateBO;
import com.drararix.pti.dingding.mq.bo.TaskDeleteBO;
import com.drararix.pti.dingding.sync.interfaces.ICompany;
import com.drararix.pti.dingding.sync.interfaces.workrecord.IWorkRecord;
import com.drararix.pti.dingding.sync.wqdd.DingDevTokenService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 钉钉_沟通记录相关
 *
 */
@Service
public class DingWorkRecordService implements IWorkRecord {

    private static final Logger log = LoggerFactory.getLogger(DingWorkRecordService.class);
    @Autowired
    private WorkrecordAdd workrecordAdd;
    @Autowired
    private WorkrecordUpdate workrecordUpdate;
    @Autowired
    private WorkrecordGetbyuserid workrecordGetbyuserid;
    @Autowired
    private DingDevTokenService dingDevTokenService;
    /**
     * Supplies the LinkCorpVO that every method reads for the internal cid, the linked cid and, in
     * create, the addressIn prefix for relative URLs.
     */
    @Resource
    private ICompany company;
    @Autowired
    private LinkEmpService linkEmpService;
    @Resource
    private DingSSOFacade dingSSOFacade;

    @Override
    public Map<Integer, String> create(TaskCreateBO taskCreateBO) throws DingException {
        // Maps each processed eid to the record id the add call returned, so callers can see which
        // employees got a record.
        Map<Integer, String> returnMap = new HashMap<>();
        Long cid = taskCreateBO.getCid();
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(cid);
        List<Integer> eidList = taskCreateBO.getEidList();
        // The form items are built once before the employee loop, and the same list instance is
        // set on every employee's add request.
        List<WorkrecordFormVO> workrecordFormVOList = new ArrayList<WorkrecordFormVO>();
        List<TaskCreateBO.FormItem> formItemList = taskCreateBO.getFormItemList();
        for (TaskCreateBO.FormItem formItem : formItemList) {
            WorkrecordFormVO workrecordFormVO = new WorkrecordFormVO();
            workrecordFormVO.setTitle(formItem.getTitle());
            workrecordFormVO.setContent(formItem.getContent());
            workrecordFormVOList.add(workrecordFormVO);
        }
        for (Integer eid : eidList) {
            LinkEmpDO linkEmpDO = linkEmpService.getLinkEmpDO(cid, eid);
            // A missing link is not an error here: the eid is left out of the result and the loop
            // continues.
            if (linkEmpDO == null) {
                log.error("DingWorkRecordService.create linkEmpDO is null continue; cid:{}, eid:{}", cid, eid);
                continue;
            }
            try {
                WorkrecordAddReq workrecordAddReq = new WorkrecordAddReq();
                workrecordAddReq.setCid(linkCorpVO.getCid());
                workrecordAddReq.setLinkCid(linkCorpVO.getLinkCid());
                // The token is requested again for each employee instead of once per call.
                workrecordAddReq.setToken(dingDevTokenService.getToken(linkCorpVO.getCid()));
                workrecordAddReq.setUserId(linkEmpDO.getLinkEid());
                workrecordAddReq.setTitle(taskCreateBO.getTitle());
                workrecordAddReq.setBizId(taskCreateBO.getBizId());
                String webViewUrl = taskCreateBO.getUrl();
                GenerateCodeRequest request = new GenerateCodeRequest();
                // A URL that starts with neither http: nor https: is treated as relative and
                // prefixed with the company's addressIn. For example, "/task/7" becomes addressIn
                // + "/task/7".
                if (!webViewUrl.startsWith("http:") && !webViewUrl.startsWith("https:")) {
                    webViewUrl = linkCorpVO.getAddressIn() + webViewUrl;
                }
                request.setCorpId(linkCorpVO.getLinkCid());
                request.setSsoUrl(webViewUrl);
                // The full URL goes through the SSO facade, and whatever string the response
                // carries becomes the record's link without further checks.
                Response<String> response = dingSSOFacade.getGenerateCodeUrl(request);
                String taskUrl = response.getData();
                workrecordAddReq.setUrl(taskUrl);
                workrecordAddReq.setCreateTime(taskCreateBO.getCreateTime());
                workrecordAddReq.setWorkrecordFormVOList(workrecordFormVOList);
                //调用新增沟通记录接口
                String recordId = workrecordAdd.exec(workrecordAddReq);
                returnMap.put(eid, recordId);
            } catch (Exception e) {
                log.error("DingWorkRecordService_create_error:{}", ExceptionUtils.getStackTrace(e));
                throw e;
            }
        }
        return returnMap;
    }

    @Override
    public Map<Integer, Boolean> delete(TaskDeleteBO taskDeleteBO) throws DingException {
        // Maps each processed eid to the Boolean returned by the update call. Unlinked eids are
        // left out.
        Map<Integer, Boolean> returnMap = new HashMap<>();
        Long cid = taskDeleteBO.getCid();
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(cid);
        List<Integer> eidList = taskDeleteBO.getEidList();
        for (Integer eid : eidList) {
            LinkEmpDO linkEmpDO = linkEmpService.getLinkEmpDO(cid, eid);
            if (linkEmpDO == null) {
                log.error("DingWorkRecordService.create linkEmpDO is null continue; cid:{}, eid:{}", cid, eid);
                continue;
            }
            try {
                WorkrecordUpdateReq workrecordUpdateReq = new WorkrecordUpdateReq();
                workrecordUpdateReq.setCid(linkCorpVO.getCid());
                workrecordUpdateReq.setLinkCid(linkCorpVO.getLinkCid());
                workrecordUpdateReq.setToken(dingDevTokenService.getToken(linkCorpVO.getCid()));
                workrecordUpdateReq.setUserId(linkEmpDO.getLinkEid());
                // The record to update is identified by the task's bizId, which is passed as the
                // record id.
                workrecordUpdateReq.setRecordId(taskDeleteBO.getBizId());
                Boolean b = workrecordUpdate.exec(workrecordUpdateReq);
                returnMap.put(eid, b);
            } catch (Exception e) {
                // As in create, the first failure is rethrown after logging, and the remaining
                // eids are not processed.
                log.error("DingWorkRecordService_delete_error:{}", ExceptionUtils.getStackTrace(e));
                throw e;
            }
        }
        return returnMap;
    }

    @Override
    public List<OapiWorkrecordGetbyuseridResponse.WorkRecordVo> list(Long cid, Integer eid, Long status) throws LinkException {
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(cid);
        List<OapiWorkrecordGetbyuseridResponse.WorkRecordVo> workRecordVoList = new ArrayList<OapiWorkrecordGetbyuseridResponse.WorkRecordVo>();
        LinkEmpDO linkEmpDO = linkEmpService.getLinkEmpDO(cid, eid);
        // Returns an empty list, never null, when the employee has no link record.
        if (linkEmpDO == null) {
            log.error("DingWorkRecordService.create linkEmpDO is null continue; cid:{}, eid:{}", cid, eid);
            return workRecordVoList;
        }
        //游标
        Long offset = 0L;
        //页大小
        Long limit = 50L;
        // The initial value is never tested, because the do-while body always assigns hasMore
        // before the loop condition runs.
        boolean hasMore = false;
        do {
            //初始化请求参数
            WorkrecordGetbyuseridReq workrecordGetbyuserid = new WorkrecordGetbyuseridReq();
            workrecordGetbyuserid.setLimit(limit);
            workrecordGetbyuserid.setOffset(offset);
            workrecordGetbyuserid.setStatus(status);
            workrecordGetbyuserid.setCid(linkCorpVO.getCid());
            workrecordGetbyuserid.setLinkCid(linkCorpVO.getLinkCid());
            workrecordGetbyuserid.setUserId(linkEmpDO.getLinkEid());
            // A token is fetched for every page request.
            workrecordGetbyuserid.setToken(dingDevTokenService.getToken(linkCorpVO.getCid()));
            //调用获取列表的接口
            OapiWorkrecordGetbyuseridResponse.PageResult pageResult = this.workrecordGetbyuserid.exec(workrecordGetbyuserid);
            List<OapiWorkrecordGetbyuseridResponse.WorkRecordVo> list = pageResult.getList();
            // A page with a null list adds nothing, but paging still continues if hasMore is true.
            if (list != null) {
                workRecordVoList.addAll(list);
            }
            //如果为true则进行下次循环,设置游标
            hasMore = pageResult.getHasMore();
            // The offset advances by the page size. For example, 120 records are read at offsets
            // 0, 50 and 100, and the third page returns 20 records when the API reports hasMore
            // false for it.
            offset = offset + limit;
        } while (hasMore);
        return workRecordVoList;
    }
}
