/*
 * Implements the sync contract on top of two push API services, one for departments and one for
 * users, which subclasses must inject through the abstract setters. Reads are scoped by the
 * privilege object from getWxPrivilegeDTO. Departments are fetched for each allowed party,
 * de-duplicated by id, re-parented under a root and returned parents first. Employees come from
 * each allowed party plus each allowed user. Writes turn LinkEmpVO or LinkDeptVO into WxCpUser or
 * WxCpDepart, parse the string ids to numbers and raise LinkException when an IResult is not
 * successful. The Spring-injected company, link company and WQ dept services are used only to
 * build a fallback root department.
 */
package com.drararix.pti.wechat.work.biz.core.sync.intefaces.impl;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.wechat.work.biz.bo.WxPrivilegeBO;
import com.drararix.pti.wechat.work.biz.core.CompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkDeptService;
import com.drararix.pti.wechat.work.biz.core.base.pojo.DeptChangeDTO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkDeptVO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkEmpVO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.converter.WxObjConverter;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQDeptService;
import com.drararix.pti.wechat.work.biz.enums.LinkExpEnum;
import com.drararix.pti.wechat.work.biz.exception.LinkException;
import com.drararix.pti.wechat.work.dal.model.CompanyDO;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.utils.PinyinUtil;
import com.drararix.pti.wechat.work.wx.WxUserPushApiService;
import com.drararix.pti.wechat.work.wx.WzDepartmentPushApiService;
import com.drararix.wx.cp.bean.WxCpDepart;
import com.drararix.wx.cp.bean.WxCpUser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.checkerframework.checker.nullness.qual.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractWxSyncCorp extends AbstractSyncCorp {

    private Logger logger = LoggerFactory.getLogger(AbstractSyncCorp.class);

    /**
     * These two fields are not autowired; the subclass setters declared below fill them. Every
     * remote call in this class dereferences them, so they must be set first.
     */
    protected WzDepartmentPushApiService wzDepartmentPushApiService;
    protected WxUserPushApiService wxUserPushApiService;

    @Autowired
    protected WQDeptService wqDeptService;
    @Autowired
    protected LinkCompanyService linkCompanyService;
    @Autowired
    protected LinkDeptService linkDeptService;
    @Autowired
    protected CompanyService companyService;

    public abstract void setWzDepartmentPushApiService(WzDepartmentPushApiService wzDepartmentPushApiService);
    public abstract void setWxUserPushApiService(WxUserPushApiService wxUserPushApiService);

    @Override
    public void initialize() throws LinkException {

    }
    protected abstract void getToken(String linkcid) throws LinkException;
    protected abstract String getSuiteId() throws LinkException;

    /**
     * Supplies the allowed party ids and allowed user ids that scope both list methods. Both
     * dereference the result without a null check, so it must not be null.
     */
    public abstract WxPrivilegeBO getWxPrivilegeDTO(String linkcid, String suiteId);

    /**
     * 获取相与权限内的公司部门列表
     *
     * @param linkcid
     * @return
     */
    @Override
    public List<LinkDeptVO> listLinkDept(String linkcid, String suiteId) throws LinkException {

        //调用微信接口获取公司部门
        WxPrivilegeBO wxPrivilegeDTO = getWxPrivilegeDTO(linkcid, suiteId);
        List<Long> allowParty = wxPrivilegeDTO.getAllowParty();

        List<LinkDeptVO> linkDeptVOList = new ArrayList<>();
        Set<Long> linkDidSet = new HashSet<>();
        // A missing party list counts as empty, so no department call is made and the synthetic
        // root below is used.
        if (allowParty == null) {
            allowParty = new ArrayList<>();
        }
        if (allowParty != null && allowParty.size() > 0) {
            for (Long partyId : allowParty) {
                // Each allowed party is listed on its own. Any unsuccessful call aborts the whole
                // listing with LinkException instead of returning part of it.
                IResult<List<WxCpDepart>> iResult = wzDepartmentPushApiService.list(linkcid, suiteId, partyId);
                if (!iResult.isSuccess()) {
                    logger.error("wzDepartmentPushApiService.list(linkCid,null) 调用失败", iResult.getMsg());
                    throw new LinkException(LinkExpEnum.ERROR, "获取微信部门列表失败");
                }
                List<WxCpDepart> wxCpDepartList = iResult.getData();

                //将部门转时为内部需要的部门
                for (WxCpDepart wxCpDepart : wxCpDepartList) {
                    Long linkDidLong = wxCpDepart.getId();
                    // Party subtrees can overlap, so a department already seen under an earlier
                    // party is skipped. linkDidSet is also used later to check whether a parent
                    // was fetched.
                    if (linkDidSet.contains(linkDidLong)) {
                        continue;
                    }
                    linkDidSet.add(linkDidLong);
                    LinkDeptVO linkDeptVO = WxObjConverter.wxCpDepart2LinkDeptVO(wxCpDepart);
                    linkDeptVO.setLinkCid(linkcid);
                    linkDeptVO.setTypeEnum(this.getLinkTypeEnum().getValue());
                    linkDeptVOList.add(linkDeptVO);
                }
            }
        }

        //对获取的的微信部门重新进行排序
        List<LinkDeptVO> sortedLinkDeptVOList = new ArrayList<>();
        // Groups departments by parent id. A department whose parent id is null makes groupingBy
        // throw NullPointerException here, before the blank-parent fix below.
        Map<String, List<LinkDeptVO>> linkDeptVOMap = group(linkDeptVOList, LinkDeptVO::getLinkPid);
        LinkDeptVO rootDept = null;
        // If some department has parent "0", the first one found is the root. Otherwise a
        // synthetic root with link id "1" and parent "0" is appended, and its internal did is
        // resolved from the company reached through the link company record.
        List<LinkDeptVO> deptVOList = linkDeptVOMap.get("0");
        if (Argument.isNotEmpty(deptVOList)) {
            rootDept = deptVOList.get(0);
        } else {
            LinkCompanyDO linkCompanyDO = linkCompanyService.getCompanyByCorpId(linkcid);

            CompanyDO companyDO = companyService.findOneByCid(linkCompanyDO.getCid());

            Integer rootDid = wqDeptService.findOne(companyDO.getCid(), companyDO.getCompanyCode());
            rootDept = new LinkDeptVO();
            rootDept.setLinkCid(linkcid);
            rootDept.setLinkPid("0");
            rootDept.setLinkDname("root");
            rootDept.setLinkDid("1");
            rootDept.setDid(rootDid);
            linkDeptVOList.add(rootDept);
        }
        // Keeps children of "0" and "1" as they are. A blank parent, or a parent that was not
        // fetched, becomes "1", so the tree walk can reach the department. Example: with
        // departments 5 and 8 fetched, 8 with parent 3 becomes a child of "1". A non-numeric
        // parent id throws NumberFormatException.
        for (LinkDeptVO linkDeptVO : linkDeptVOList) {
            if ("0".equals(linkDeptVO.getLinkPid()) || "1".equals(linkDeptVO.getLinkPid())) {
                continue;
            }
            if (Argument.isBlank(linkDeptVO.getLinkPid())) {
                linkDeptVO.setLinkPid("1");
                continue;
            }

            if (!linkDidSet.contains(Long.valueOf(linkDeptVO.getLinkPid()))) {
                linkDeptVO.setLinkPid("1");
            }
        }

        // Regroups because the first map still holds the old parent ids.
        linkDeptVOMap = group(linkDeptVOList, LinkDeptVO::getLinkPid);
        logger.error("===== 对获取的的微信部门重新进行排序");
        // The walk starts at "0", so the root comes first and every department follows its parent.
        sortByLinkPid(sortedLinkDeptVOList, linkDeptVOMap, "0");
        logger.error("===== 对获取的的微信部门重新进行排序" + sortedLinkDeptVOList.size());

        return sortedLinkDeptVOList;
    }

    /**
     * Appends all children of linkPid in group order, then recurses into each child in turn.
     * Example: 0->[1], 1->[2,3], 2->[4] yields 1, 2, 3, 4. Departments that cannot be reached from
     * "0" are left out of the result.
     */
    private void sortByLinkPid(List<LinkDeptVO> sortedLinkDeptVOList, Map<String, List<LinkDeptVO>> linkDeptVOMap, String linkPid) {
        List<LinkDeptVO> list = linkDeptVOMap.get(linkPid);
        if (Argument.isEmpty(list)) {
            return;
        }
        sortedLinkDeptVOList.addAll(list);
        for (LinkDeptVO linkDeptVO : list) {
            sortByLinkPid(sortedLinkDeptVOList, linkDeptVOMap, linkDeptVO.getLinkDid());
        }
    }

    @Override
    public List<LinkEmpVO> listLinkEmp(String linkcid, String suiteId) throws LinkException {
        WxPrivilegeBO wxPrivilegeDTO = getWxPrivilegeDTO(linkcid, suiteId);

        List<LinkEmpVO> linkEmpVOList = new ArrayList<>();

        List<Long> allowParty = wxPrivilegeDTO.getAllowParty();
        List<String> allowUser = wxPrivilegeDTO.getAllowUser();

        // Nothing is de-duplicated here, unlike in listLinkDept. A user in two allowed parties, or
        // one also listed in allowUser, appears more than once.
        if (allowParty != null) {
            // 从部门内获取员工列表
            for (Long partyId : allowParty) {
                IResult<List<WxCpUser>> iResult = wxUserPushApiService.listByDepartment(linkcid, suiteId, partyId, true, 0);
                if (!iResult.isSuccess()) {
                    logger.error("wxUserPushApiService.listByDepartment调用失败", iResult.getMsg());
                    throw new LinkException(LinkExpEnum.ERROR, "获取微信部门列表失败");
                }
                List<WxCpUser> wxCpUserList = iResult.getData();
                for (WxCpUser wxCpUser : wxCpUserList) {
                    LinkEmpVO linkEmpVO = WxObjConverter.wxCpUser2LinkEmpVO(wxCpUser);

                    linkEmpVO.setLinkCid(linkcid);
                    linkEmpVO.setOpenId(genOpenId(linkcid, linkEmpVO.getLinkEid()));
                    linkEmpVO.setTypeEnum(this.getLinkTypeEnum().getValue());

                    linkEmpVOList.add(linkEmpVO);
                }
            }
        }

        // 从权限添加的员工提取出来
        if (allowUser != null) {
            for (String userId : allowUser) {
                // getLinkEmp returns null on any failure instead of throwing, so a null here
                // becomes a LinkException that aborts the whole listing.
                LinkEmpVO linkEmpVO = getLinkEmp(linkcid, userId, suiteId);
                if (linkEmpVO == null) {
                    throw new LinkException(LinkExpEnum.ERROR, "获取微信员工详情失败");
                }
                linkEmpVOList.add(linkEmpVO);
            }
        }

        return linkEmpVOList;
    }

    /**
     * Every failure maps to null after logging, whether the result is unsuccessful or an exception
     * is thrown, including one from conversion. The open id is derived from the link cid and the
     * converted employee's link eid.
     */
    @Override
    public LinkEmpVO getLinkEmp(String linkcid, String linkEid, String suiteId) {
        try {
            IResult<WxCpUser> iResult = wxUserPushApiService.getById(linkcid, linkEid, suiteId);
            if (!iResult.isSuccess()) {
                logger.error("wxUserPushApiService.getById调用失败, msg={}", iResult.getMsg());
                return null;
            }
            WxCpUser wxCpUser = iResult.getData();
            logger.info("调用企微api获取成员详情:" + JsonUtil.toJson(wxCpUser));
            LinkEmpVO linkEmpVO = WxObjConverter.wxCpUser2LinkEmpVO(wxCpUser);
            linkEmpVO.setLinkCid(linkcid);
            linkEmpVO.setTypeEnum(this.getLinkTypeEnum().getValue());
            //设置openId
            String openId = this.genOpenId(linkcid, linkEmpVO.getLinkEid());
            linkEmpVO.setOpenId(openId);
            return linkEmpVO;
        } catch (Exception e) {
            logger.error("wxUserPushApiService.getById调用失败, msg={}", e.getMessage());
            return null;
        }


    }

    @Override
    public boolean isEmpNotAllowed(String linkCid, String linkEid, String suiteid) {
        // Returns the remote Boolean unboxed without checking the success flag; a null data value
        // would throw NullPointerException.
        IResult<Boolean> iResult = wxUserPushApiService.isEmpNotAllowed(linkCid, linkEid, suiteid);
        return iResult.getData();
    }

    @Override
    public boolean isDeptNotAllowed(String linkCid, String linkDid, String suiteId){
        IResult<Boolean> iResult = wzDepartmentPushApiService.isDeptNotAllowed(linkCid, linkDid, suiteId);
        return iResult.getData();
    }

    @Override
    public void updateLinkEmp(String linkcid, LinkEmpVO linkEmpVO, String suiteId) throws LinkException {
        // The update sends the id, telephone, name, gender, department ids and leader department
        // ids; email is sent only by createLinkEmp.
        WxCpUser user = new WxCpUser();
        user.setUserId(linkEmpVO.getLinkEid());
        user.setTelephone(linkEmpVO.getPhone());
        user.setName(linkEmpVO.getLinkEname());
        user.setGender(linkEmpVO.getGender());
        //需要同步的部门ID
        List<Integer> departmentIdList = Lists.transform(linkEmpVO.getLinkDepIdList(), new Function<String, Integer>() {
            @Override
            public Integer apply(@Nullable String s) {
                return Integer.parseInt(s);
            }
        });
        user.setDepartIds(departmentIdList.toArray(new Integer[]{}));
        //是否在每个部门的负责人
        List<Integer> manageDepIdList = Lists.transform(linkEmpVO.getManageLinkDepIdList(), new Function<String, Integer>() {
            @Override
            public Integer apply(@Nullable String s) {
                return Integer.parseInt(s);
            }
        });
        user.setIsLeaderInDept(manageDepIdList.toArray(new Integer[]{}));

        IResult iResult = wxUserPushApiService.update(linkcid, suiteId, user);
        if (!iResult.isSuccess()) {
            logger.error("wxUserPushApiService.update调用失败", iResult.getMsg());
            throw new LinkException(LinkExpEnum.ERROR, "更新微信员工信息失败");
        }
    }

    @Override
    public void delLinkEmp(String linkcid, LinkEmpVO linkEmpVO, String suiteId) throws LinkException {
        IResult iResult = wxUserPushApiService.delete(linkcid, linkEmpVO.getLinkEid(), suiteId);
        if (!iResult.isSuccess()) {
            logger.error("wxUserPushApiService.delete调用失败", iResult.getMsg());
            throw new LinkException(LinkExpEnum.ERROR, "删除微信员工失败");
        }
    }

    @Override
    public String createLinkEmp(String linkcid, LinkEmpVO linkEmpVO, String suiteId) throws LinkException {
        WxCpUser user = new WxCpUser();

        // The remote user id is built locally as the name's pinyin, an underscore and the internal
        // eid. For example, pinyin "abc" with eid 42 gives "abc_42", and that id is returned
        // rather than anything from the response.
        user.setUserId(PinyinUtil.getPinyinString(linkEmpVO.getLinkEname()) + "_" + linkEmpVO.getEid()); // 名字拼音_eid
        user.setMobile(linkEmpVO.getPhone());
        user.setName(linkEmpVO.getLinkEname());
        user.setEmail(linkEmpVO.getEmail());

        List<Integer> departmentIdList = Lists.transform(linkEmpVO.getLinkDepIdList(), new Function<String, Integer>() {
            @Override
            public Integer apply(@Nullable String s) {
                return Integer.parseInt(s);
            }
        });
        user.setDepartIds(departmentIdList.toArray(new Integer[]{}));
        List<Integer> manageDepIdList = Lists.transform(linkEmpVO.getManageLinkDepIdList(), new Function<String, Integer>() {
            @Override
            public Integer apply(@Nullable String s) {
                return Integer.parseInt(s);
            }
        });
        user.setIsLeaderInDept(manageDepIdList.toArray(new Integer[]{}));

        IResult iResult = wxUserPushApiService.create(linkcid, suiteId, user);
        if (!iResult.isSuccess()) {
            logger.error("wxUserPushApiService.update调用失败", iResult.getMsg());
            throw new LinkException(LinkExpEnum.ERROR, "更新微信员工信息失败");
        }
        return user.getUserId();
    }


    @Override
    public void updateLinkDept(String linkcid, LinkDeptVO linkDeptVO, String suiteId) throws LinkException {
        // The string ids are parsed to Long here, so a null or non-numeric id or parent id throws
        // before the remote update.
        WxCpDepart depart = new WxCpDepart();
        depart.setId(Long.valueOf(linkDeptVO.getLinkDid()));
        depart.setName(linkDeptVO.getLinkDname());
        depart.setParentId(Long.parseLong(linkDeptVO.getLinkPid()));

        IResult iResult = wzDepartmentPushApiService.update(linkcid, suiteId, depart);
        if (!iResult.isSuccess()) {
            logger.error("wzDepartmentPushApiService.update调用失败", iResult.getMsg());
            throw new LinkException(LinkExpEnum.ERROR, "更新微信部门失败");
        }
    }

    @Override
    public void updateLinkDeptManager(String linkcid, LinkDeptVO linkDeptVO, List<LinkEmpVO> managerLinkEmpList) throws LinkException {

    }


    @Override
    public void delLinkDept(String linkcid, String LinkDid, String suiteId) throws LinkException {
        // LinkDid must parse as a long, or NumberFormatException is thrown before the delete call.
        IResult iResult = wzDepartmentPushApiService.delete(linkcid, suiteId, Long.parseLong(LinkDid));
        if (!iResult.isSuccess()) {
            logger.error("wzDepartmentPushApiService.delete调用失败", iResult.getMsg());
            throw new LinkException(LinkExpEnum.ERROR, "删除微信部门失败");
        }
    }

    @Override
    public String createLinkDept(String linkcid, LinkDeptVO linkDeptVO, String suiteId) throws LinkException {
        // No id is set, so the remote side assigns one. The new id comes back as the result data
        // and is returned as a string, for example 12 becomes "12".
        WxCpDepart depart = new WxCpDepart();
        depart.setName(linkDeptVO.getLinkDname());
        depart.setParentId(Long.parseLong(linkDeptVO.getLinkPid()));
        IResult<Integer> iResult = wzDepartmentPushApiService.create(linkcid, suiteId, depart);
        if (!iResult.isSuccess()) {
            logger.error("wzDepartmentPushApiService.create调用失败", iResult.getMsg());
            throw new LinkException(LinkExpEnum.ERROR, "创建微信部门失败");
        }
        return iResult.getData().toString();
    }

    //根据企微的回调做对应的处理

    @Override
    public LinkDeptVO getLinkDept(DeptChangeDTO deptChangeDTO) throws LinkException {
        // Built only from the callback data, with no remote call, so no internal did is set.
        LinkDeptVO linkDeptVO = new LinkDeptVO();
        linkDeptVO.setTypeEnum(this.getLinkTypeEnum().getValue());
        linkDeptVO.setLinkCid(deptChangeDTO.getLinkCid());
        linkDeptVO.setLinkDid(deptChangeDTO.getLinkDid());
        linkDeptVO.setLinkPid(deptChangeDTO.getLinkPid());
        linkDeptVO.setLinkDname(deptChangeDTO.getName());
        return linkDeptVO;
    }
    /**
     * The parallel stream is ordered, so each group keeps the input's encounter order, and
     * sortByLinkPid relies on that for sibling order. Map keys are the values the function
     * returns.
     */
    public static <K, T> Map<K, List<T>> group(List<T> list, java.util.function.Function<T, K> function) {
        return stream(list).collect(Collectors.groupingBy(function));
    }

    private static <T> Stream<T> stream(List<T> list) {
        return list.parallelStream();
    }
}
