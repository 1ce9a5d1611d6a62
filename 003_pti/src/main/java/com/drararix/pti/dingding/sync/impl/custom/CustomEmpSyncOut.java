/*
 * Links each employee of the corp to a user id on the linked corp, found by mobile number, and
 * stores the link. Employees are handled in batches of up to fetchSize. Each batch fetches its
 * existing link records in one listLinkEmpDO call, so employees already linked are reused without
 * a lookup. For the others, the phone is converted by DingPhoneUtils and looked up through
 * UserGetByMobile with a dev token. A LinkEmpVO of type CREATE is then passed to IOrgEmpTransform
 * and stored by LinkService. Problems go to one MsgContainer, and the single-argument overload
 * first loads the corp's employees from IWqOrgAndEmp.
 */
package com.drararix.pti.dingding.sync.impl.custom;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.biz.core.LinkEmpService;
import com.drararix.pti.dingding.cons.OperationTypeEnum;
import com.drararix.pti.dingding.dal.model.LinkEmpDO;
import com.drararix.pti.dingding.dd.req.user.UserGetByMobileReq;
import com.drararix.pti.dingding.dd.service.user.UserGetByMobile;
import com.drararix.pti.dingding.domain.bo.WqEmpListBO;
import com.drararix.pti.dingding.domain.dto.OtherEmpDTO;
import com.drararix.pti.dingding.domain.dto.WqEmpDTO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.domain.vo.LinkEmpVO;
import com.drararix.pti.dingding.exp.LinkException;
import com.drararix.pti.dingding.mobile.DingPhoneUtils;
import com.drararix.pti.dingding.sync.interfaces.ICompany;
import com.drararix.pti.dingding.sync.interfaces.IOrgEmpTransform;
import com.drararix.pti.dingding.sync.interfaces.IWqOrgAndEmp;
import com.drararix.pti.dingding.sync.interfaces.custom.ICustomEmpSyncOut;
import com.drararix.pti.dingding.sync.link.LinkService;
import com.drararix.pti.dingding.sync.wqdd.DingDevTokenService;
import com.drararix.pti.dingding.util.DingUtils;
import com.drararix.pti.dingding.util.MsgContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class CustomEmpSyncOut implements ICustomEmpSyncOut {

    private static final Logger log = LoggerFactory.getLogger(CustomEmpSyncOut.class);
    @Resource
    private LinkEmpService linkEmpService;
    @Resource
    private DingDevTokenService devTokenService;
    @Resource
    private UserGetByMobile userGetByMobile;
    @Resource
    private LinkService linkService;
    @Resource
    private ICompany company;
    @Resource
    private IWqOrgAndEmp wqOrgAndEmp;
    @Resource
    private IOrgEmpTransform orgEmpTransform;
    @Resource
    private DingUtils dingUtils;
    /**
     * Batch size: one listLinkEmpDO query covers at most this many eids.
     */
    private final int fetchSize = 1000;

    @Override
    public Response<List<LinkEmpDO>> createEmpLink(LinkCorpVO linkCorpVO, List<WqEmpDTO> wqEmpDTOList) throws LinkException {
        List<LinkEmpDO> linkEmpDOList = new ArrayList<>();
        Long cid = linkCorpVO.getCid();

        List<Integer> eidList = new ArrayList<>();
        // Indexes the input by eid so each batch can go from an eid back to its DTO. A duplicate
        // eid makes Collectors.toMap throw IllegalStateException before any work, and a null list
        // fails here too. An empty list skips the loop and returns an empty success.
        Map<Integer, WqEmpDTO> integerWqEmpDTOMap = wqEmpDTOList.stream().collect(Collectors.toMap(wqEmpDTO -> wqEmpDTO.getEid(), wqEmpDTO -> wqEmpDTO));
        // One container serves the whole call: every sendBylimit below goes to it, and sendAll
        // runs once after all batches.
        MsgContainer msgContainer = new MsgContainer(dingUtils, cid, linkCorpVO.getLinkCname());
        for (int i = 0; i < wqEmpDTOList.size(); i++) {
            WqEmpDTO wqEmpDTO1 = wqEmpDTOList.get(i);
            Integer eid = wqEmpDTO1.getEid();
            eidList.add(eid);
            // Closes a batch when it is full or at the last element. With 2500 employees, batches
            // close at i = 999, 1999 and 2499, holding 1000, 1000 and 500 eids.
            if (eidList.size() == fetchSize || i == wqEmpDTOList.size() - 1) {
                List<LinkEmpDO> list = linkEmpService.listLinkEmpDO(cid, eidList);
                // A duplicate eid among the returned records makes toMap throw here. This is
                // outside the per-employee try, so the exception leaves the whole method.
                Map<Integer, LinkEmpDO> integerLinkEmpDOMap = list.stream().collect(Collectors.toMap(linkEmpDO -> linkEmpDO.getEid(), linkEmpDO -> linkEmpDO));
                for (Integer aEid : eidList) {
                    try {
                        WqEmpDTO wqEmpDTO = integerWqEmpDTOMap.get(aEid);
                        /**
                         * 创建前查询
                         */
                        LinkEmpDO linkEmpDO = integerLinkEmpDOMap.get(aEid);
                        // Already linked: the stored record goes into the result and no lookup is
                        // made.
                        if (linkEmpDO != null) {
                            linkEmpDOList.add(linkEmpDO);
                            continue;
                        }
                        /**
                         * 使用手机号查询钉钉员工，配置中间关系
                         */
                        UserGetByMobileReq req = new UserGetByMobileReq();
                        req.setCid(linkCorpVO.getCid());
                        String phone = wqEmpDTO.getMobileNumber();
                        // Blank number: it is reported and skipped, adding nothing to the result.
                        if (Argument.isBlank(phone)) {
                            String msg = wqEmpDTO.getName() + " 手机号为空,不创建中间关系";
                            msgContainer.sendBylimit(msg);
                            continue;
                        }
                        phone = DingPhoneUtils.processPhoneToDing(phone);
                        req.setPhone(phone);
                        req.setLinkCid(linkCorpVO.getLinkCid());
                        // The token is fetched with the employee's own cid, not linkCorpVO's cid.
                        req.setToken(devTokenService.getToken(wqEmpDTO.getCid()));
                        String userId = userGetByMobile.exec(req);
                        // No match: it is reported with the converted number, and null is added to
                        // the result, so result entries can be null.
                        if (userId == null) {
                            String msg = wqEmpDTO.getName() + " phone:" + phone + " 在钉钉中没有查找到该手机号的员工";
                            msgContainer.sendBylimit(msg);
                            linkEmpDOList.add(null);
                            continue;
                        }
                        LinkEmpVO linkEmpVO = new LinkEmpVO();
                        linkEmpVO.setOperationTypeEnum(OperationTypeEnum.CREATE);
                        // Overwrites dids on the caller's DTO with a single fixed entry before the
                        // transform and the store read it.
                        wqEmpDTO.setDids(Arrays.asList("1"));
                        linkEmpVO.setWqEmpDTO(wqEmpDTO);
                        OtherEmpDTO otherEmpDTO = new OtherEmpDTO();
                        linkEmpVO.setOtherEmpDTO(otherEmpDTO);
                        otherEmpDTO.setLinkCid(linkCorpVO.getLinkCid());
                        otherEmpDTO.setLinkEid(userId);

                        otherEmpDTO.setLinkEname(wqEmpDTO.getName());
                        // The stored mobile is the number as given, not the converted form sent in
                        // the lookup.
                        otherEmpDTO.setMobile(wqEmpDTO.getMobileNumber());
                        orgEmpTransform.transWqEmp2Other(linkEmpVO);
                        // The VO carries both DTOs and the CREATE type into the store, and the
                        // returned record is what the caller receives.
                        linkEmpDO = linkService.storeLinkEmpVO(linkCorpVO, linkEmpVO);
                        linkEmpDOList.add(linkEmpDO);
                    } catch (Exception e) {
                        log.error("CustomEmpSyncOut.createLink_error: {}", ExceptionUtils.getStackTrace(e));
                    }
                }
                // Emptied only after the inner loop has read it, so the next batch starts from
                // zero.
                eidList.clear();
            }
        }
        msgContainer.sendAll();
        return Response.success(linkEmpDOList);
    }

    @Override
    public Response<List<LinkEmpDO>> createEmpLink(LinkCorpVO linkCorpVO) throws LinkException {
        WqEmpListBO wqEmpListBO = new WqEmpListBO();
        wqEmpListBO.setCid(linkCorpVO.getCid());
        // Loads the employees for linkCorpVO's cid and hands them to the batched overload; a null
        // data list fails there at the stream.
        Response<List<WqEmpDTO>> response = wqOrgAndEmp.listEmp(wqEmpListBO);
        List<WqEmpDTO> wqEmpDTOList = response.getData();
        return this.createEmpLink(linkCorpVO, wqEmpDTOList);
    }


}
