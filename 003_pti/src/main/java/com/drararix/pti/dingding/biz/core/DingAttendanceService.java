/*
 * Links a department to an attendance group on the remote side and manages that group's members.
 * getAttendanceInfo reads the department's unit code through IWqOrgAndEmp and searches for
 * attendance groups using that code as the group name. It takes the first group found and then
 * reads every member user id through listAttendanceGroupUserId. updateAttendanceGroup sends add
 * and remove lists for a group, and moveUserToAttendanceGroupByDid chains the lookup and the
 * update so a user is added only when not already a member. Each attendance call carries a token
 * fetched for the corp's cid, and each DingException is logged with its stack trace and rethrown
 * as a BizException with the exception's message.
 */
package com.drararix.pti.dingding.biz.core;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.biz.dto.DingAttendanceInfoDTO;
import com.drararix.pti.dingding.dd.domain.dto.attendance.AttendanceGroupMemberusersListDTO;
import com.drararix.pti.dingding.dd.domain.dto.attendance.AttendanceGroupSearchDTO;
import com.drararix.pti.dingding.dd.req.attendance.AttendanceGroupMemberUpdateReq;
import com.drararix.pti.dingding.dd.req.attendance.AttendanceGroupMemberusersListReq;
import com.drararix.pti.dingding.dd.req.attendance.AttendanceGroupSearchReq;
import com.drararix.pti.dingding.dd.service.attendance.AttendanceGroupMemberUpdate;
import com.drararix.pti.dingding.dd.service.attendance.AttendanceGroupMemberusersList;
import com.drararix.pti.dingding.dd.service.attendance.AttendanceGroupSearch;
import com.drararix.pti.dingding.domain.bo.WqDeptGetBO;
import com.drararix.pti.dingding.domain.dto.WqDeptDTO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.sync.interfaces.IWqOrgAndEmp;
import com.drararix.pti.dingding.sync.wqdd.DingDevTokenService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class DingAttendanceService {

    /**
     * Only getDept is used, to turn a cid and did into the department's unit code.
     */
    @Resource
    private IWqOrgAndEmp wqOrgAndEmp;

    @Resource
    private AttendanceGroupSearch attendanceGroupSearch;

    /**
     * Supplies the token each attendance request carries; it is fetched again on every method call
     * rather than held in a field here.
     */
    @Resource
    private DingDevTokenService dingDevTokenService;

    @Resource
    private AttendanceGroupMemberusersList attendanceGroupMemberusersList;

    @Resource
    private AttendanceGroupMemberUpdate attendanceGroupMemberUpdate;

    /**
     * 根据部门id获取上下班配置以及成员信息
     * @param linkCorpVO   林克corpvo
     * @param did          did
     * @param opUserId     操作人用户id
     */
    public DingAttendanceInfoDTO getAttendanceInfo(LinkCorpVO linkCorpVO, Integer did, String opUserId) {

        //先获取部门unitcode
        WqDeptGetBO wqDeptGetBO = new WqDeptGetBO();
        wqDeptGetBO.setCid(linkCorpVO.getCid());
        wqDeptGetBO.setDid(did);
        Response<WqDeptDTO> response = wqOrgAndEmp.getDept(wqDeptGetBO);
        // A failed department lookup stops the whole flow before any attendance call, and the
        // response message becomes the BizException text.
        if (!response.isSuccess()) {
            log.error("wqOrgAndEmp#getDept#error:{}", response.getMsg());
            throw new BizException(response.getMsg());
        }
        WqDeptDTO wqDeptDTO = response.getData();
        // The unit code is sent as the group name in the search below, so a group is found only if
        // it is named after the department's unit code.
        String unitCode = wqDeptDTO.getUnitCode();

        //根据unitcode获取上下班配置id
        AttendanceGroupSearchReq req = new AttendanceGroupSearchReq();
        req.setCid(linkCorpVO.getCid());
        req.setLinkCid(linkCorpVO.getLinkCid());
        try {
            req.setToken(dingDevTokenService.getToken(linkCorpVO.getCid()));
        } catch (DingException e) {
            log.error("dingDevTokenService#getToken#error:{}", ExceptionUtils.getStackTrace(e));
            throw new BizException(e.getMsg());
        }
        req.setGroupName(unitCode);
        req.setOpUserId(opUserId);
        // Declared outside the try so the result can be used after it; a DingException never
        // leaves it null because the catch rethrows.
        AttendanceGroupSearchDTO attendanceGroupSearchDTO = null;
        try {
            attendanceGroupSearchDTO = attendanceGroupSearch.exec(req);
        } catch (DingException e) {
            log.error("attendanceGroupSearch#exe#error:{}", ExceptionUtils.getStackTrace(e));
            throw new BizException(e.getMsg());
        }

        List<AttendanceGroupSearchDTO.AttendanceGroup> attendanceGroupList = attendanceGroupSearchDTO.getResult();
        // No matching group returns null instead of throwing; moveUserToAttendanceGroupByDid reads
        // null as "nothing to update".
        if(Argument.isEmpty(attendanceGroupList)) {
            log.error("dingDevTokenService#getToken#error:{}", response.getMsg());
            return null;
        }
        // Only the first group is used, and any further groups returned for the same name are
        // ignored.
        AttendanceGroupSearchDTO.AttendanceGroup attendanceGroup = attendanceGroupList.get(0);
        int id = attendanceGroup.getId();
        //获取上下班配置中的成员
        List<String> userIdList = listAttendanceGroupUserId(linkCorpVO, String.valueOf(id), opUserId);
        DingAttendanceInfoDTO attendanceInfo = new DingAttendanceInfoDTO();
        attendanceInfo.setId((long)id);
        attendanceInfo.setUserIdList(userIdList);
        return attendanceInfo;
    }


    /**
     * 获取上下班配置中的成员
     * @param linkCorpVO  林克corpvo
     * @param groupId     上下班配置id
     * @param userId      user id
     */
    public List<String> listAttendanceGroupUserId(LinkCorpVO linkCorpVO, String groupId, String userId) {
        List<String> userIdList = new ArrayList<>();
        AttendanceGroupMemberusersListReq req = new AttendanceGroupMemberusersListReq();
        req.setCid(linkCorpVO.getCid());
        req.setLinkCid(linkCorpVO.getLinkCid());
        req.setGroupId(groupId);
        req.setOpUserId(userId);
        // Starts true so at least one page is always requested.
        boolean hasMore = true;
        try {
            // One token is fetched before paging and reused for every page request.
            req.setToken(dingDevTokenService.getToken(linkCorpVO.getCid()));
        } catch (DingException e) {
            log.error("dingDevTokenService#getToken#error:{}", ExceptionUtils.getStackTrace(e));
            throw new BizException(e.getMsg());
        }
        AttendanceGroupMemberusersListDTO attendanceGroupMemberusersListDTO = null;
        // Cursor paging: each response reports whether more pages remain and gives the cursor for
        // the next request, so pages of 50, 50 and 10 ids give 110 ids after three calls, the
        // third returning hasMore false.
        while (hasMore) {
            try {
                attendanceGroupMemberusersListDTO =  attendanceGroupMemberusersList.exec(req);
                hasMore = attendanceGroupMemberusersListDTO.getResult().isHasMore();
                List<String> userIdListTmp = attendanceGroupMemberusersListDTO.getResult().getUserIdList();
                // Ids are appended in page order; duplicates across pages are kept.
                userIdList.addAll(userIdListTmp);
                // The cursor is stored on the same request object, which the next loop pass sends
                // again.
                req.setCursor(attendanceGroupMemberusersListDTO.getResult().getCursor());
            } catch (DingException e) {
                log.error("attendanceGroupMemberusersList#exe#error:{}", ExceptionUtils.getStackTrace(e));
                // A failure on any page throws, and the ids gathered from earlier pages are
                // discarded.
                throw new BizException(e.getMsg());
            }
        }
        return userIdList;
    }

    /**
     * 编辑上下班配置，添加或移除成员
     * @param linkCorpVO  林克corpvo
     * @param groupId     上下班配置id
     * @param opUserId    user id
     * @param addUsers    要添加上下班配置的成员id
     * @param removeUsers 要从上下班配置移除成员的id
     */
    public void updateAttendanceGroup(LinkCorpVO linkCorpVO, Long groupId, String opUserId,
                                      List<String> addUsers, List<String> removeUsers) {
        AttendanceGroupMemberUpdateReq updateReq = new AttendanceGroupMemberUpdateReq();
        updateReq.setCid(linkCorpVO.getCid());
        updateReq.setLinkCid(linkCorpVO.getLinkCid());
        try {
            updateReq.setToken(dingDevTokenService.getToken(linkCorpVO.getCid()));
        } catch (DingException e) {
            log.error("dingDevTokenService#getToken#error:{}", ExceptionUtils.getStackTrace(e));
            throw new BizException(e.getMsg());
        }
        updateReq.setScheduleFlag(0L);
        updateReq.setGroupId(groupId);
        updateReq.setOpUserId(opUserId);
        // Both lists are passed through unchanged; moveUserToAttendanceGroupByDid passes null for
        // removeUsers.
        updateReq.setAddUsers(addUsers);
        updateReq.setRemoveUsers(removeUsers);
        try {
            // The exec result is not read; success means only that no DingException was thrown.
            attendanceGroupMemberUpdate.exec(updateReq);
        } catch (DingException e) {
            log.error("attendanceGroupMemberUpdate#exe#error:{}", ExceptionUtils.getStackTrace(e));
            throw new BizException(e.getMsg());
        }
    }

    /**
     * 将用户加入部门对应的上下班配置
     * @param linkCorpVO  林克corpvo
     * @param did         did
     * @param opUserId    操作人用户id
     * @param userId      user id
     */
    public void moveUserToAttendanceGroupByDid(LinkCorpVO linkCorpVO, Integer did, String opUserId, String userId) {
        // Throws BizException when the department lookup, token fetch or search fails; returns
        // null when no group matches.
        DingAttendanceInfoDTO dingAttendanceInfoDTO = getAttendanceInfo(linkCorpVO, did, opUserId);
        if (dingAttendanceInfoDTO != null) {
            //更新用户所在部门对应的上下班配置
            List<String> addUsers = new ArrayList<>();
            // Membership is checked against the ids gathered from all pages, so a user already in
            // the group causes no update call.
            if (!dingAttendanceInfoDTO.getUserIdList().contains(userId)) {
                addUsers.add(userId);
            }
            // addUsers holds at most the one user, so the update runs only when that user was
            // missing.
            if (Argument.isNotEmpty(addUsers)) {
                updateAttendanceGroup(linkCorpVO, dingAttendanceInfoDTO.getId(), opUserId, addUsers, null);
            }
        }
    }

}
