/*
 * Builds a SyncContext that holds both sides of an organisation sync: the local departments and
 * employees, loaded through wqDeptService and wqEmpServcie, and the third-party departments and
 * employees, listed through syncCorp. init resolves the LinkCorpVO and stores it in the context
 * first, because initWoqu reads the corp from there before it fetches anything. While the local
 * side loads, each department and each on-job employee is handed to syncCorp for per-record
 * processing. isChangeEmp then compares one local employee with its third-party counterpart, field
 * by field, to decide whether an update is needed.
 */
package com.drararix.pti.wechat.work.biz.core.sync.intefaces.impl;

import com.drararix.commons.lang.Argument;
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

public class SyncService {
    private Logger logger = LoggerFactory.getLogger(SyncService.class);

    @Autowired
    protected LinkCompanyService linkCompanyService;
    @Autowired
    protected LinkDeptService linkDeptService;
    @Autowired
    protected LinkEmpService linkEmpService;

    @Autowired
    protected WQDeptService wqDeptService;
    @Autowired
    protected WQEmpServcie wqEmpServcie;

    /**
     * Supplies the link type used in every lookup, the per-record hooks processWqDept and
     * processWqEmp, and the third-party department and employee lists.
     */
    @Autowired
    protected AbstractSyncCorp syncCorp;
    @Autowired
    protected WxPermanentCodeService wxPermanentCodeService;


    /**
     * Fills the local side of the context with departments grouped by parent id, on-job employees
     * and off-job employees. The context must already carry a LinkCorpVO, since its cid selects
     * the local data and its linkCid is stamped on every department.
     */
    public void initWoqu(SyncContext syncContext) throws LinkException {
        LinkCorpVO linkCorpVO = syncContext.getLinkCorpVO();

        logger.error("===== 获取Acme的所有部门 start, linkCorpVO:" + syncContext.getLinkCorpVO());
        //先查所有的部门
        Long woquDeptTimeStartLong = System.currentTimeMillis();
        //按 pid 分组取出部门
        syncContext.setWoquLinkDepVOMap(wqDeptService.getWoquDepVOMap(linkCorpVO.getCid(), syncCorp.getLinkTypeEnum()));
        int deptNum = 0;
        Map<Integer, List<LinkDeptVO>> woquLinkDepVOMap = syncContext.getWoquLinkDepVOMap();

        for (Map.Entry<Integer, List<LinkDeptVO>> entry : woquLinkDepVOMap.entrySet()) {
            List<LinkDeptVO> linkDeptVOList = entry.getValue();
            for (LinkDeptVO linkDeptVO : linkDeptVOList) {
                // The linkCid is set before processWqDept runs, so the hook receives each
                // department already tied to the third-party corp.
                linkDeptVO.setLinkCid(linkCorpVO.getLinkCid());
                syncCorp.processWqDept(linkDeptVO);
            }
            logger.error(String.format("pid:为 %s 的部门有 %s 个子部门", entry.getKey(), linkDeptVOList.size()));
            // deptNum adds up the group sizes across all pid groups, e.g. groups of 2 and 3
            // children log a total of 5.
            deptNum += linkDeptVOList.size();
        }
        logger.error("===== 获取Acme的所有部门 end, linkCorpVO:" + linkCorpVO + " 部门数为:" + deptNum);
        logger.error("获取Acme部门列表耗时：" + (System.currentTimeMillis() - woquDeptTimeStartLong));
        logger.error("===== 获取Acme所有员工 start, linkCorpVO:" + linkCorpVO);
        Long woquEmpTimeStartLong = System.currentTimeMillis();
        //再获取所有的员工
        List<Integer> didList = new ArrayList<>();
        // Department id 1 is always queried, even when no loaded department carries it; the
        // contains check below keeps it from being added a second time.
        didList.add(1);
        for (Map.Entry<Integer, List<LinkDeptVO>> entry : woquLinkDepVOMap.entrySet()) {
            List<LinkDeptVO> linkDeptVOList = entry.getValue();
            for (LinkDeptVO linkDeptVO : linkDeptVOList) {
                // The contains check keeps didList free of duplicates, e.g. departments with dids
                // 1, 5, 5 and 7 give [1, 5, 7].
                if (!didList.contains(linkDeptVO.getDid())) {
                    didList.add(linkDeptVO.getDid());
                }
            }
        }
        //在职员工
        List<LinkEmpVO> woquLinkEmpVOList = wqEmpServcie.listOnLinkEmpVO(linkCorpVO.getCid(), didList, syncCorp.getLinkTypeEnum());
        woquLinkEmpVOList = filterHasDynamicFieldEmp(linkCorpVO.getCid(), woquLinkEmpVOList, linkCorpVO.getDynamicName(), linkCorpVO.getDynamicValue());

        // Only on-job employees pass through processWqEmp; the off-job list fetched below for the
        // same dids is stored without processing.
        for (LinkEmpVO linkEmpVO : woquLinkEmpVOList) {
            syncCorp.processWqEmp(linkEmpVO);
        }
        syncContext.setWoquLinkEmpVOList(woquLinkEmpVOList);
        logger.error("===== 获取Acme所有员工 end, linkCorpVO:" + linkCorpVO + " 员工数为:" + woquLinkEmpVOList.size());
        logger.error("获取Acme员工列表耗时：" + (System.currentTimeMillis() - woquEmpTimeStartLong));
        //离职员工
        syncContext.setWoquOffLinkEmpVOList(wqEmpServcie.listOffLinkEmpVO(linkCorpVO.getCid(), didList, syncCorp.getLinkTypeEnum()));
    }

    /**
     * Builds a fresh context for one local cid and one third-party corp given by linkCid and
     * suiteId. The LinkCorpVO is looked up and stored before anything else because initWoqu
     * depends on it, and the third-party lists are fetched last in both branches.
     */
    public SyncContext init(Long cid, String linkCid, String suiteId, Boolean ifgetWoqu) throws LinkException {
        SyncContext syncContext = new SyncContext();
        LinkCorpVO linkCorpVO = linkCompanyService.getLinkCorpVO(cid, linkCid, syncCorp.getLinkTypeEnum());
        syncContext.setLinkCorpVO(linkCorpVO);
        // When ifgetWoqu is true the local side is not loaded and gets empty containers instead of
        // null, so later steps can iterate it without null checks. A null ifgetWoqu throws
        // NullPointerException when it is unboxed here.
        if (ifgetWoqu) {
            syncContext.setWoquLinkDepVOMap(new HashMap<>());
            syncContext.setWoquLinkEmpVOList(new ArrayList<>());
            syncContext.setWoquOffLinkEmpVOList(new ArrayList<>());
        } else {
            initWoqu(syncContext);
        }

        List<LinkDeptVO> otherLinkDeptVOList = syncCorp.listLinkDept(linkCid, suiteId);
        syncContext.setOtherLinkDeptVOList(otherLinkDeptVOList);

        logger.error("===== 获取第三方所有员工 start ===== cid:" + cid + " corpName:" + linkCorpVO.getCorpName());
        List<LinkEmpVO> otherLinkEmpVOList = syncCorp.listLinkEmp(linkCid, suiteId);
        syncContext.setOtherLinkEmpVOList(otherLinkEmpVOList);
        logger.error("===== 获取第三方所有员工 end ===== cid:" + cid + " corpName:" + linkCorpVO.getCorpName());
        return syncContext;
    }

    /**
     * Returns true at the first field that differs and false only when every checked field
     * matches. Several checks are one-sided: a blank phone, a null gender or a null main
     * department on the third-party side is skipped, so clearing those fields there never counts
     * as a change.
     */
    public boolean isChangeEmp(LinkEmpVO wqEmpVO, LinkEmpVO otherEmpVO, SyncDirectionEnum syncDirectionEnum) {
        //电话
        if (Argument.isNotBlank(otherEmpVO.getPhone())) {
            if (!StringUtils.equals(wqEmpVO.getPhone(), otherEmpVO.getPhone())) {
                return true;
            }
        }

        // The name is always compared; StringUtils.equals treats two nulls as equal and a null
        // against a value as different.
        if (!StringUtils.equals(wqEmpVO.getLinkEname(), otherEmpVO.getLinkEname())) {
            return true;
        }

        // A non-null gender on the third-party side counts as a change when it differs from the
        // local value.
        if (otherEmpVO.getGender() != null) {
            if (!otherEmpVO.getGender().equals(wqEmpVO.getGender())) {
                return true;
            }
        }

        //职位
        if (Argument.isBlank(wqEmpVO.getPositonName()) && Argument.isBlank(otherEmpVO.getPositonName())) {
            //都是空 就继续往下走...
        } else {
            // Reached only when at least one side is non-blank, so two values that both count as
            // blank never count as a change even if they differ as strings; email and workplace
            // below follow the same rule.
            if (!StringUtils.equals(wqEmpVO.getPositonName(), otherEmpVO.getPositonName())) {
                return true;
            }
        }

        //邮箱
        if (Argument.isBlank(wqEmpVO.getEmail()) && Argument.isBlank(otherEmpVO.getEmail())) {
            //都是空 就继续往下走...
        } else {
            if (!StringUtils.equals(wqEmpVO.getEmail(), otherEmpVO.getEmail())) {
                return true;
            }
        }

        //工位
        if (Argument.isBlank(wqEmpVO.getWorkPlace()) && Argument.isBlank(otherEmpVO.getWorkPlace())) {
            //都是空 就继续往下走...
        } else {
            if (!StringUtils.equals(wqEmpVO.getWorkPlace(), otherEmpVO.getWorkPlace())) {
                return true;
            }
        }

        // Under WX_AS_MAIN the department ids are compared. Otherwise only the main
        // department is compared, and only when the third-party side has one.
        if (syncDirectionEnum == SyncDirectionEnum.WX_AS_MAIN) {
            //部门 去重后比较
            if (wqEmpVO.getDid().intValue() != otherEmpVO.getDid().intValue()) {
                return true;
            }
        } else {
            //主部门
            if (otherEmpVO.getLinkDid() != null) {
                // A non-null third-party main department against a null local one counts as a
                // change.
                if (!otherEmpVO.getLinkDid().equals(wqEmpVO.getLinkDid())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 过滤有动态字段的员工，目前原样返回
     */
    private List<LinkEmpVO> filterHasDynamicFieldEmp(Long cid, List<LinkEmpVO> linkEmpVOList, String dynamicFieldName, String dynamicFieldValue) {
        //不做处理
        return linkEmpVOList;
    }
}
