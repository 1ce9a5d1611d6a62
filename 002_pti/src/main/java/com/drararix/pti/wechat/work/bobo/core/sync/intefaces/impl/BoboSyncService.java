/*
 * Builds a SyncContext that holds both sides of a corp sync, and decides whether an employee pair
 * differs. init resolves the LinkCorpVO for cid and linkCid. It then either fills the wq
 * department and employee fields with empty collections or loads them through initWoqu, and
 * finally fetches the third-party departments and employees through syncCorp. initWoqu reads the
 * LinkCorpVO back from the context, so it must run after that is set. syncCorp is shared by every
 * step: it supplies the link type for all wq queries, the per-item processing hooks and the
 * third-party listings.
 */
package com.drararix.pti.wechat.work.bobo.core.sync.intefaces.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkDeptService;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.core.WxPermanentCodeService;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkCorpVO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkDeptVO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkEmpVO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.SyncContext;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQDeptService;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQEmpServcie;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.impl.AbstractSyncCorp;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.impl.SyncService;
import com.drararix.pti.wechat.work.biz.enums.SyncDirectionEnum;
import com.drararix.pti.wechat.work.biz.exception.LinkException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 同步类
 **/

public class BoboSyncService {

    /**
     * Messages go to SyncService's logger category, so log filters set for that class also capture
     * output from here.
     */
    private Logger logger = LoggerFactory.getLogger(SyncService.class);


    @Autowired
    protected LinkCompanyService linkCompanyService;

    @Autowired
    protected LinkDeptService linkDeptService;

    @Autowired
    protected LinkEmpService linkEmpService;

    @Autowired
    protected  WQDeptService wqDeptService;

    @Autowired
    protected  WQEmpServcie wqEmpServcie;

    /**
     * Provides getLinkTypeEnum for every wq query, the processWqDept and processWqEmp hooks, and
     * listLinkDept and listLinkEmp for the third-party side.
     */
    @Autowired
    protected AbstractSyncCorp syncCorp;

    @Autowired
    protected WxPermanentCodeService wxPermanentCodeService;


    /**
     * 组装同步上下文
     *
     * @param syncContext
     * @throws LinkException
     */
    public void initWoqu(SyncContext syncContext) throws LinkException {
        // The context must already hold a LinkCorpVO; if it is null, linkCorpVO.getCid() throws a
        // NullPointerException.
        LinkCorpVO linkCorpVO = syncContext.getLinkCorpVO();
        // 部门列表
        logger.error("===== 获取唯渠的所有部门 start, linkCorpVO:" + syncContext.getLinkCorpVO());
        Long woquDeptTimeStartLong = System.currentTimeMillis();
        syncContext.setWoquLinkDepVOMap(wqDeptService.getWoquDepVOMap(linkCorpVO.getCid(), syncCorp.getLinkTypeEnum()));
        int deptNum = 0;
        Map<Integer, List<LinkDeptVO>> woquLinkDepVOMap = syncContext.getWoquLinkDepVOMap();
        // Each map key's list is logged as the children of that pid.
        for (Map.Entry<Integer, List<LinkDeptVO>> entry : woquLinkDepVOMap.entrySet()) {
            List<LinkDeptVO> linkDeptVOList = entry.getValue();
            for (LinkDeptVO linkDeptVO : linkDeptVOList) {
                // Every department is stamped with the corp's linkCid before the hook runs.
                linkDeptVO.setLinkCid(linkCorpVO.getLinkCid());
                syncCorp.processWqDept(linkDeptVO); // 处理部门变化
            }
            logger.error(String.format("pid:为 %s 的部门有 %s 个子部门", entry.getKey(), linkDeptVOList.size()));
            // deptNum sums the list sizes over all keys; lists of 3 and 2 give 5, and a did listed
            // under two keys is counted twice.
            deptNum += linkDeptVOList.size();
        }
        logger.error("===== 获取唯渠的所有部门 end, linkCorpVO:" + linkCorpVO + " 部门数为:" + deptNum);
        logger.error("获取唯渠部门列表耗时：" + (System.currentTimeMillis() - woquDeptTimeStartLong));
        // 员工列表
        logger.error("===== 获取唯渠所有员工 start, linkCorpVO:" + linkCorpVO);
        Long woquEmpTimeStartLong = System.currentTimeMillis();

        // 根部门
        List<Integer> didList = new ArrayList<>();
        // Did 1 is always queried even when no map entry lists it. The contains check below keeps
        // each did once: values with dids 2, 3 and 3 give [1, 2, 3].
        didList.add(1);
        for (Map.Entry<Integer, List<LinkDeptVO>> entry : woquLinkDepVOMap.entrySet()) {
            List<LinkDeptVO> linkDeptVOList = entry.getValue();
            for (LinkDeptVO linkDeptVO : linkDeptVOList) {
                if (!didList.contains(linkDeptVO.getDid())) {
                    didList.add(linkDeptVO.getDid());
                }
            }
        }
        // The same didList drives both this in-service query and the off-duty query at the end, so
        // both cover the same departments.
        List<LinkEmpVO> woquLinkEmpVOList = wqEmpServcie.listOnLinkEmpVO(linkCorpVO.getCid(), didList, syncCorp.getLinkTypeEnum());
        // filterHasDynamicFieldEmp hands the list back unchanged, so the corp's dynamic name and
        // value do not narrow it.
        woquLinkEmpVOList = filterHasDynamicFieldEmp(linkCorpVO.getCid(), woquLinkEmpVOList, linkCorpVO.getDynamicName(), linkCorpVO.getDynamicValue());
        // Each employee passes through processWqEmp before the list is stored in the context.
        for (LinkEmpVO linkEmpVO : woquLinkEmpVOList) {
            syncCorp.processWqEmp(linkEmpVO); // 处理员工变化
        }

        syncContext.setWoquLinkEmpVOList(woquLinkEmpVOList);

        logger.error("===== 获取唯渠所有员工 end, linkCorpVO:" + linkCorpVO + " 员工数为:" + woquLinkEmpVOList.size());

        logger.error("获取唯渠员工列表耗时：" + (System.currentTimeMillis() - woquEmpTimeStartLong));

        // 获取已经离职的员工
        syncContext.setWoquOffLinkEmpVOList(wqEmpServcie.listOffLinkEmpVO(linkCorpVO.getCid(), didList, syncCorp.getLinkTypeEnum()));
    }


    /**
     * 组装同步上下文
     *
     * @param cid
     * @param linkCid
     * @param suiteId
     * @param ifgetWoqu 为true时不加载本系统的部门和员工
     * @return
     */

    protected SyncContext init(Long cid, String linkCid, String suiteId,Boolean ifgetWoqu) throws LinkException {
        // A fresh context is built on every call; nothing is carried over between calls.
        SyncContext syncContext = new SyncContext();
        //如果已经建立链接 返回link连接
        LinkCorpVO linkCorpVO = linkCompanyService.getLinkCorpVO(cid, linkCid, syncCorp.getLinkTypeEnum());
        // Set before initWoqu runs, because initWoqu reads the LinkCorpVO from the context.
        syncContext.setLinkCorpVO(linkCorpVO);

        // ifgetWoqu is unboxed here, so null throws. True puts empty collections in the three wq
        // fields instead of loading them.
        if(ifgetWoqu){
            syncContext.setWoquLinkDepVOMap(new HashMap<>());
            syncContext.setWoquLinkEmpVOList(new ArrayList<>());
            syncContext.setWoquOffLinkEmpVOList(new ArrayList<>());
        }else{
            //加载本系统的部门、在职员工和离职员工
            initWoqu(syncContext);
        }


        // 部门列表
        List<LinkDeptVO> otherLinkDeptVOList = syncCorp.listLinkDept(linkCid, suiteId);
        // The third-party side is fetched whatever ifgetWoqu is.
        syncContext.setOtherLinkDeptVOList(otherLinkDeptVOList);

        // 员工列表
        logger.error("===== 获取第三方所有员工 start ===== cid:" + cid + " corpName:" + linkCorpVO.getCorpName());
        List<LinkEmpVO> otherLinkEmpVOList = syncCorp.listLinkEmp(linkCid, suiteId);
        // Serializes the whole third-party employee list into one log line, so its size grows with
        // the corp.
        logger.error("otherLinkEmpVOList:" + JsonUtil.toJson(otherLinkEmpVOList));
        syncContext.setOtherLinkEmpVOList(otherLinkEmpVOList);
        logger.error("===== 获取第三方所有员工 end ===== cid:" + cid + " corpName:" + linkCorpVO.getCorpName());

        return syncContext;
    }


    /**
     * 判断员工信息是否发生变化
     *
     * @param wqEmpVO
     * @param otherEmpVO
     * @param syncDirectionEnum
     * @return
     */
    protected boolean isChangeEmp(LinkEmpVO wqEmpVO, LinkEmpVO otherEmpVO, SyncDirectionEnum syncDirectionEnum) {
        // Returns true at the first differing field, checked in the order phone, name, gender,
        // position, email, workplace, department. Phone and gender count only when the third-party
        // side has a value, so a blank phone or a null gender there is never a change.
        if (Argument.isNotBlank(otherEmpVO.getPhone()) && !StringUtils.equals(wqEmpVO.getPhone(), otherEmpVO.getPhone())) {
            return true;
        }
        // StringUtils.equals is strict here, so null on one side and an empty string on the other
        // counts as a change.
        if (!StringUtils.equals(wqEmpVO.getLinkEname(), otherEmpVO.getLinkEname())) {
            return true;
        }

        if (otherEmpVO.getGender() != null && !otherEmpVO.getGender().equals(wqEmpVO.getGender())) {
            return true;
        }

        // When both sides are blank (null vs "" included), the fields count as equal. Otherwise
        // any difference counts, even if only the third-party side is blank.
        if (Argument.isBlank(wqEmpVO.getPositonName()) && Argument.isBlank(otherEmpVO.getPositonName())) {

        } else if (!StringUtils.equals(wqEmpVO.getPositonName(), otherEmpVO.getPositonName())) {
            return true;
        }
        if (Argument.isBlank(wqEmpVO.getEmail()) && Argument.isBlank(otherEmpVO.getEmail())) {

        } else if (!StringUtils.equals(wqEmpVO.getEmail(), otherEmpVO.getEmail())) {
            return true;
        }

        if (Argument.isBlank(wqEmpVO.getWorkPlace()) && Argument.isBlank(otherEmpVO.getWorkPlace())) {

        } else if (!StringUtils.equals(wqEmpVO.getWorkPlace(), otherEmpVO.getWorkPlace())) {
            return true;
        }


        // WX_AS_MAIN compares did on both sides by unboxing, so a null did throws. Other
        // directions compare linkDid and skip when the third-party linkDid is null.
        if (syncDirectionEnum == SyncDirectionEnum.WX_AS_MAIN) {
            if (wqEmpVO.getDid().intValue() != otherEmpVO.getDid().intValue()) {
                return true;
            }
        } else {
            if (otherEmpVO.getLinkDid() != null && !otherEmpVO.getLinkDid().equals(wqEmpVO.getLinkDid())) {
                return true;
            }
        }


        // Reached only when every check above found no difference.
        return false;
    }



    /**
     * Returns the input list as is; cid and both dynamic-field arguments are not read.
     */
    private List<LinkEmpVO> filterHasDynamicFieldEmp(Long cid, List<LinkEmpVO> linkEmpVOList, String dynamicFieldName, String dynamicFieldValue) {
        return linkEmpVOList;
    }


}
