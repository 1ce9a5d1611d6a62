/*
 * Builds a SyncContext for one linked corporation that holds this system's departments and
 * employees next to the other system's lists, ready for comparison. init resolves the LinkCorpVO
 * and stores it first, because initWoqu reads it back from the context. initWoqu then passes each
 * local department and kept employee through the injected AbstractSyncCorp. isChangeEmp compares a
 * local employee with its counterpart field by field and returns at the first difference,
 * comparing departments differently depending on the sync direction.
 */
package com.drararix.pti.wechat.work.happyTrack.core.intefaces.impl;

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
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.impl.AbstractSyncCorp;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.impl.SyncService;
import com.drararix.pti.wechat.work.biz.enums.SyncDirectionEnum;
import com.drararix.pti.wechat.work.biz.exception.LinkException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class HappyTrackSyncService {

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
     * Supplies the link type used by every query here, the per-item processing hooks and the other
     * system's listings.
     */
    @Autowired
    protected AbstractSyncCorp syncCorp;

    @Autowired
    protected WxPermanentCodeService wxPermanentCodeService;

    /**
     * 获取本系统的部门与员工并放入同步上下文
     *
     * @param syncContext
     */

    public void initWoqu(SyncContext syncContext) throws LinkException {
        // Requires the context to already hold a LinkCorpVO. Its cid scopes the local queries and
        // its linkCid is stamped on each department.
        LinkCorpVO linkCorpVO = syncContext.getLinkCorpVO();
        logger.error("===== 获取Acme的所有部门 start, linkCorpVO:" + syncContext.getLinkCorpVO());
        Long woquDeptTimeStartLong = System.currentTimeMillis();
        // The map is stored before the loop, so the department objects changed below are the ones
        // the context holds.
        syncContext.setWoquLinkDepVOMap(wqDeptService.getWoquDepVOMap(linkCorpVO.getCid(), syncCorp.getLinkTypeEnum()));

        int deptNum = 0;
        // 按 pid 分组逐批处理部门
        Map<Integer, List<LinkDeptVO>> woquLinkDepVOMap = syncContext.getWoquLinkDepVOMap();
        for (Map.Entry<Integer, List<LinkDeptVO>> entry : woquLinkDepVOMap.entrySet()) {
            List<LinkDeptVO> linkDeptVOList = entry.getValue();
            for (LinkDeptVO linkDeptVO : linkDeptVOList) {
                linkDeptVO.setLinkCid(linkCorpVO.getLinkCid());
                syncCorp.processWqDept(linkDeptVO);
            }
            logger.error(String.format("pid:为 %s 的部门有 %s 个子部门", entry.getKey(), linkDeptVOList.size()));
            // Sums the group sizes; for example, groups of 3 and 2 departments give 5.
            deptNum += linkDeptVOList.size();
        }
        logger.error("===== 获取Acme的所有部门 end, linkCorpVO:" + linkCorpVO + " 部门数为:" + deptNum);
        logger.error("获取Acme部门列表耗时：" + (System.currentTimeMillis() - woquDeptTimeStartLong));

        logger.error("===== 获取Acme所有员工 start, linkCorpVO:" + linkCorpVO);
        Long woquEmpTimeStartLong = System.currentTimeMillis();
        List<Integer> didList = new ArrayList<>();
        // Seeding did 1 means it is queried even when no group contains it. The contains check
        // keeps each did once, so groups with dids 1, 5 and 5, 7 give [1, 5, 7].
        didList.add(1);
        // 收集所有部门的 did
        for (Map.Entry<Integer, List<LinkDeptVO>> entry : woquLinkDepVOMap.entrySet()) {
            List<LinkDeptVO> linkDeptVOList = entry.getValue();
            for (LinkDeptVO linkDeptVO : linkDeptVOList) {
                if (!didList.contains(linkDeptVO.getDid())) {
                    didList.add(linkDeptVO.getDid());
                }
            }
        }
        List<LinkEmpVO> woquLinkEmpVOList = wqEmpServcie.listOnLinkEmpVO(linkCorpVO.getCid(), didList, syncCorp.getLinkTypeEnum());

        // 过滤动态字段
        woquLinkEmpVOList = filterHasDynamicFieldEmp(linkCorpVO.getCid(), woquLinkEmpVOList, linkCorpVO.getDynamicName(), linkCorpVO.getDynamicValue());

        // Runs after filtering, so only the employees that are kept get processed and stored.
        for (LinkEmpVO linkEmpVO : woquLinkEmpVOList) {
            syncCorp.processWqEmp(linkEmpVO);
        }
        syncContext.setWoquLinkEmpVOList(woquLinkEmpVOList);
        logger.error("===== 获取Acme所有员工 end, linkCorpVO:" + linkCorpVO + " 员工数为:" + woquLinkEmpVOList.size());
        logger.error("获取Acme员工列表耗时：" + (System.currentTimeMillis() - woquEmpTimeStartLong));

        // Uses the same didList, but these employees skip the filter and processWqEmp.
        syncContext.setWoquOffLinkEmpVOList(wqEmpServcie.listOffLinkEmpVO(linkCorpVO.getCid(), didList, syncCorp.getLinkTypeEnum()));
    }


    protected SyncContext init(Long cid, String linkCid, String suiteId, Boolean ifgetWoqu) throws LinkException {
        SyncContext syncContext = new SyncContext();
        // Loaded before initWoqu, which reads it from the context; its corpName also feeds the
        // logs below.
        LinkCorpVO linkCorpVO = linkCompanyService.getLinkCorpVO(cid, linkCid, syncCorp.getLinkTypeEnum());
        syncContext.setLinkCorpVO(linkCorpVO);

        // A true flag installs empty containers instead of loading local data, and a false flag
        // loads it through initWoqu. A null flag throws NullPointerException on unboxing.
        if (ifgetWoqu) {
            syncContext.setWoquLinkDepVOMap(new HashMap<>());
            syncContext.setWoquLinkEmpVOList(new ArrayList<>());
            syncContext.setWoquOffLinkEmpVOList(new ArrayList<>());
        } else {
            initWoqu(syncContext);

        }

        // 外部沟通部门列表
        List<LinkDeptVO> otherLinkDeptVOList = syncCorp.listLinkDept(linkCid, suiteId);
        // The other system's departments and employees are loaded whatever ifgetWoqu is, and they
        // are keyed by linkCid and suiteId instead of cid.
        syncContext.setOtherLinkDeptVOList(otherLinkDeptVOList);

        // 外部沟通员工列表
        logger.error("===== 获取第三方所有员工 start ===== cid:" + cid + " corpName:" + linkCorpVO.getCorpName());
        List<LinkEmpVO> otherLinkEmpVOList = syncCorp.listLinkEmp(linkCid, suiteId);
        syncContext.setOtherLinkEmpVOList(otherLinkEmpVOList);
        logger.error("===== 获取第三方所有员工 end ===== cid:" + cid + " corpName:" + linkCorpVO.getCorpName());
        return syncContext;
    }

    /**
     * 是否有改变
     *
     * @param wqLinkEmpVO
     * @param otherLinkEmpVO
     */
    protected boolean isChangeEmp(LinkEmpVO wqLinkEmpVO, LinkEmpVO otherLinkEmpVO, SyncDirectionEnum syncDirectionEnum) {
        // 不用判断其他字段，只需要判断其有不相同即可
        // 1 判断 手机号是否有变化,其他系统有值且与本系统不同时,判断为 手机号变化
        if (Argument.isNotBlank(otherLinkEmpVO.getPhone()) && !StringUtils.equals(wqLinkEmpVO.getPhone(), otherLinkEmpVO.getPhone())) {
            // For example, a local phone "138" against an empty other phone is not a change, so
            // the checks continue with the name.
            return true;
        } else {
            // 2 判断 名字是否有变化
            if (!StringUtils.equals(wqLinkEmpVO.getLinkEname(), otherLinkEmpVO.getLinkEname())) {
                // Plain StringUtils.equals is used here, so null against an empty string counts as
                // a change, unlike the blank-tolerant checks below.
                return true;
            }

            // 3 判断性别是否有变化
            if (otherLinkEmpVO.getGender() != null && !otherLinkEmpVO.getGender().equals(wqLinkEmpVO.getGender())) {
                // Ignored when the other side has no gender; otherwise a null local gender counts
                // as a change.
                return true;
            }

            // 4 判断岗位 是否有变化
            if ((Argument.isBlank(wqLinkEmpVO.getPositonName()) && Argument.isBlank(otherLinkEmpVO.getPositonName())) || StringUtils.equals(wqLinkEmpVO.getPositonName(), otherLinkEmpVO.getPositonName())) {

            } else {
                // Position, email and work place treat two blank values as equal, so null against
                // "" is no change; any other mismatch returns true.
                return true;
            }

            // 5 判断邮箱 是否有变化
            if ((Argument.isBlank(wqLinkEmpVO.getEmail()) && Argument.isBlank(otherLinkEmpVO.getEmail())) || StringUtils.equals(wqLinkEmpVO.getEmail(), otherLinkEmpVO.getEmail())) {

            } else {
                return true;
            }

            // 6 判断工作地 是否有变化
            if ((Argument.isBlank(wqLinkEmpVO.getWorkPlace()) && Argument.isBlank(otherLinkEmpVO.getWorkPlace())) || StringUtils.equals(wqLinkEmpVO.getWorkPlace(), otherLinkEmpVO.getWorkPlace())) {

            } else {
                return true;
            }

            // 7 判断部门 是否有变化
            if (syncDirectionEnum == SyncDirectionEnum.WX_AS_MAIN) {
                // When WeChat is the main side, the dids must match exactly, and two nulls count
                // as equal.
                if (Objects.equals(wqLinkEmpVO.getDid(), otherLinkEmpVO.getDid())) {

                } else {
                    return true;
                }
            } else {
                // In the other direction linkDid is compared instead, and a null linkDid on the
                // other side is never a change.
                if (otherLinkEmpVO.getLinkDid() == null
                        || otherLinkEmpVO.getLinkDid().equals(wqLinkEmpVO.getLinkDid())) {

                } else {
                    return true;
                }
            }


        }
        // Reached only when none of the checks above found a difference.
        return false;
    }

    /**
     * 当前不做过滤，原样返回员工列表
     *
     * @param cid
     * @param linkEmpVOList
     * @param dynamicFieldName
     * @param dynamicFieldValue
     * @return
     */
    private List<LinkEmpVO> filterHasDynamicFieldEmp(Long cid, List<LinkEmpVO> linkEmpVOList, String dynamicFieldName, String dynamicFieldValue) {
        return linkEmpVOList;
    }
}
