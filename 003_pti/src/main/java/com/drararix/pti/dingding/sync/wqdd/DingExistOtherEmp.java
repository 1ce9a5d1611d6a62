/*
 * Finds the remote-side employee that matches a local employee link, using one of two modes chosen
 * by whether init received a list. With a preloaded list, it matches by linked company and
 * employee id, then by mobile number, and a phone match hard-deletes local link rows for that
 * remote user. Without a list, it queries the remote service by the stored remote id, then looks
 * the user up by mobile. If that finds a different id, the stored link is deleted and cleared from
 * the given LinkEmpVO before the employee is fetched under the new id. LinkException and
 * DingException failures are logged and leave the result null.
 */
package com.drararix.pti.dingding.sync.wqdd;

import com.drararix.commons.collect.Lists;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.biz.core.LinkEmpService;
import com.drararix.pti.dingding.dal.model.LinkEmpDO;
import com.drararix.pti.dingding.dd.req.user.UserGetByMobileReq;
import com.drararix.pti.dingding.dd.service.user.UserGetByMobile;
import com.drararix.pti.dingding.domain.bo.OtherEmpGeBO;
import com.drararix.pti.dingding.domain.dto.OtherEmpDTO;
import com.drararix.pti.dingding.domain.dto.WqEmpDTO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.domain.vo.LinkEmpVO;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkException;
import com.drararix.pti.dingding.mobile.DingPhoneUtils;
import com.drararix.pti.dingding.sync.interfaces.ICompany;
import com.drararix.pti.dingding.sync.interfaces.ICorpOrgAndEmp;
import com.drararix.pti.dingding.sync.interfaces.IExistOtherEmp;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.Resource;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
public class DingExistOtherEmp implements IExistOtherEmp {

    private static final Logger log = LoggerFactory.getLogger(DingExistOtherEmp.class);

    /**
     * Keyed by getKey(linkCid, linkEid). It stays null until init gets a non-null list, and null
     * selects the remote-query branch of getOtherEmpDTO.
     */
    private Map<String, OtherEmpDTO> existMap;
    /**
     * Keyed by each remote employee's mobile exactly as given. Lookups use
     * DingPhoneUtils.getPhoneKey of the local number, so both must produce the same text to match.
     */
    private Map<String, OtherEmpDTO> phoneMap;

    @Resource
    private UserGetByMobile userGetByMobile;
    @Resource
    private ICorpOrgAndEmp corpOrgAndEmp;
    @Resource
    private DingDevTokenService devTokenService;
    @Resource
    private ICompany company;
    @Resource
    private LinkEmpService linkEmpService;


    @Override
    public void init(List<OtherEmpDTO> otherEmpDTOList) {
        if (otherEmpDTOList == null) {
            return;
        }

        this.existMap = Lists.toMap(otherEmpDTOList, new Function<OtherEmpDTO, String>() {
            @Override
            public String apply(OtherEmpDTO otherEmpDTO) {
                String linkCid = otherEmpDTO.getLinkCid();
                String linkEid = otherEmpDTO.getLinkEid();
                return getKey(linkCid, linkEid);
            }
        });

        this.phoneMap = Lists.toMap(otherEmpDTOList, new Function<OtherEmpDTO, String>() {
            @Override
            public String apply(OtherEmpDTO otherEmpDTO) {
                return otherEmpDTO.getMobile();
            }
        });


    }

    @Override
    public OtherEmpDTO getOtherEmpDTO(LinkEmpVO linkEmpVO) {
        OtherEmpDTO otherEmpDTO = null;
        LinkEmpDO linkEmpDO = linkEmpVO.getLinkEmpDO();
        WqEmpDTO wqEmpDTO = linkEmpVO.getWqEmpDTO();
        // The linked company supplies the company ids for the remote calls and the scope for the
        // deletes in every branch below.
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(wqEmpDTO.getCid());

        if (existMap != null) {
            if (linkEmpDO != null) {
                String linkCid = linkEmpDO.getLinkCid();
                String linkEid = linkEmpDO.getLinkEid();
                otherEmpDTO = existMap.get(getKey(linkCid, linkEid));

                if (otherEmpDTO != null) {
                    otherEmpDTO.setLinkCid(linkCid);
                    otherEmpDTO.setLinkEid(linkEid);
                } else {
                    // Only logged; the result stays null so the phone fallback below can still
                    // match.
                    log.error("DingExistOtherEmp#getOtherEmpDTO_getByLinkCidEid_not_exists,cid:{},eid:{},linkEid:{},existMap.size:{}", wqEmpDTO.getCid(), wqEmpDTO.getEid(), linkEid, existMap.size());
                }
            }
            // This runs both when there is no link row and when the id lookup missed.
            if (otherEmpDTO == null && this.phoneMap != null) {
                String wqPhone = wqEmpDTO.getMobileNumber();
                otherEmpDTO = phoneMap.get(DingPhoneUtils.getPhoneKey(wqPhone));
                if (otherEmpDTO != null) {
                    // The phone-matched remote user may already be tied to other local link rows,
                    // and delDump hard-deletes them.
                    delDump(linkCorpVO, otherEmpDTO.getLinkEid());
                }
            }

        } else {
            // No preloaded list: first ask the remote service for the employee under the stored
            // remote id, using the linked company's remote id.
            if (linkEmpDO != null) {
                OtherEmpGeBO otherEmpGeBO = new OtherEmpGeBO();
                otherEmpGeBO.setLinkCorpVO(linkCorpVO);
                otherEmpGeBO.setLinkCid(linkCorpVO.getLinkCid());
                otherEmpGeBO.setLinkEid(linkEmpDO.getLinkEid());
                try {
                    // The data is taken without checking isSuccess, unlike the fetch by userId
                    // further down.
                    Response<OtherEmpDTO> response = corpOrgAndEmp.getEmp(otherEmpGeBO);
                    otherEmpDTO = response.getData();
                } catch (LinkException e) {
                    // A failed call is only logged; otherEmpDTO stays null, so the mobile lookup
                    // runs next.
                    log.error("DingExistOtherEmp_getOtherEmpDTO_error:{}", ExceptionUtils.getStackTrace(e));
                    if (e instanceof DingException) {
                        DingException e1 = (DingException) e;
                    }
                }
            }
            //钉钉不存在，就通过电话号码获取一次
            if (otherEmpDTO == null) {
                // Stays null if the mobile lookup throws or finds no user, and the method then
                // returns null.
                String userId = null;
                try {
                    UserGetByMobileReq req = new UserGetByMobileReq();
                    req.setCid(linkCorpVO.getCid());
                    String phone = wqEmpDTO.getMobileNumber();
                    // The local number is converted into the form the remote lookup expects before
                    // it is sent.
                    phone = DingPhoneUtils.processPhoneToDing(phone);
                    req.setPhone(phone);
                    req.setLinkCid(linkCorpVO.getLinkCid());
                    // The token is fetched for the local company id, while the request itself
                    // carries the linked company's ids.
                    req.setToken(devTokenService.getToken(wqEmpDTO.getCid()));
                    userId = userGetByMobile.exec(req);
                } catch (DingException e) {
                    log.error("DingExistOtherEmp.getOtherEmpDTO_error:{}", ExceptionUtils.getStackTrace(e));
                }
                if (userId != null) {
                    //在钉钉端找到了新用户，判断本系统是否存在此用户
                    if (linkEmpDO != null && !userId.equals(linkEmpDO.getLinkEid())) {
                        //本系统的与钉钉中不一致，直接删除本系统的关联
                        linkEmpService.delete(linkCorpVO.getCid(), linkEmpDO.getBid());
                        // Clears the link on the caller's VO so it no longer refers to the row
                        // just deleted.
                        linkEmpVO.setLinkEmpDO(null);
                    }
                    // Fetches the full employee for the id found by mobile. The data is kept only
                    // when the response reports success.
                    OtherEmpGeBO otherEmpGeBO = new OtherEmpGeBO();
                    otherEmpGeBO.setLinkCorpVO(linkCorpVO);
                    otherEmpGeBO.setLinkCid(linkCorpVO.getLinkCid());
                    otherEmpGeBO.setLinkEid(userId);
                    Response<OtherEmpDTO> otherEmpDTOResponse = null;
                    try {
                        otherEmpDTOResponse = corpOrgAndEmp.getEmp(otherEmpGeBO);
                        if (otherEmpDTOResponse.isSuccess()) {
                            otherEmpDTO = otherEmpDTOResponse.getData();
                        }
                    } catch (LinkException e) {
                        log.error("DingExistOtherEmp.getOtherEmpDTO_error：{}", ExceptionUtils.getStackTrace(e));
                    }
                }
            }
        }
        return otherEmpDTO;
    }


    /**
     * Remote company 'c1' and user 'u9' give 'c1_u9'. A null part becomes the text null.
     */
    private String getKey(String linkCid, String linkEid) {
        return linkCid + "_" + linkEid;
    }

    /**
     * Hard-deletes up to two local link rows that point at the given remote user id: one found
     * with third argument 0 and one found with 1. Each row is removed by its bid, and a row that
     * is not found is skipped.
     */
    private void delDump(LinkCorpVO linkCorpVO, String userId) {
        LinkEmpDO linkEmpDODump1 = linkEmpService.getLinkEmpDO(linkCorpVO.getCid(), userId, 0);
        if (linkEmpDODump1 != null) {
            log.error("getOtherEmpDTO_del_dump1 cid:{},linkEid:{}", linkCorpVO.getCid(), userId);
            linkEmpService.doRealDelete(linkCorpVO.getCid(), linkEmpDODump1.getBid());
        }
        LinkEmpDO linkEmpDODump2 = linkEmpService.getLinkEmpDO(linkCorpVO.getCid(), userId, 1);
        if (linkEmpDODump2 != null) {
            log.error("getOtherEmpDTO_del_dump2 cid:{},linkEid:{}", linkCorpVO.getCid(), userId);
            linkEmpService.doRealDelete(linkCorpVO.getCid(), linkEmpDODump2.getBid());
        }
    }

}
