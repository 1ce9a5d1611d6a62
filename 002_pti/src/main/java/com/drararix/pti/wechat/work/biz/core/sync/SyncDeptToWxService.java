/*
 * Pushes a company's (cid) departments into the remote department tree and records each pairing as
 * a link row that maps the source did to the remote linkDid. Both public methods apply the same
 * decision. An unlinked department is created under its linked parent or under root 1. A linked
 * one is updated with its current name and parent. One whose name is already linked under the same
 * parent is only logged. linkDeptService holds the shared state: each create or update saves a
 * link row, and parents are later found through those rows, so a parent must be linked before its
 * child can be created. A WxErrorException is turned into an error Response instead of being
 * thrown.
 */
package com.drararix.pti.wechat.work.biz.core.sync;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.biz.bo.WoquDeptBO;
import com.drararix.pti.wechat.work.biz.core.LinkDeptService;
import com.drararix.pti.wechat.work.biz.core.third.IWechatWorkDepartmentService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquDepartmentService;
import com.drararix.pti.wechat.work.dal.model.LinkDeptDO;
import com.drararix.pti.wechat.work.remote.dto.WoquDeptDTO;

import java.util.List;

import me.chanjar.weixin.common.error.WxErrorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SyncDeptToWxService {

    private static final Logger log = LoggerFactory.getLogger(SyncDeptToWxService.class);

    @Autowired
    private IWechatWorkDepartmentService iWechatWorkDepartmentService;
    @Autowired
    private LinkDeptService linkDeptService;

    @Autowired
    private IWoquDepartmentService iWoquDepartmentService;

    /**
     * Walks every department returned for cid in list order. A child listed before its unlinked,
     * non-root parent is therefore skipped in this pass. suiteId is not checked and is passed
     * through to each remote call. The first WxErrorException ends the whole loop with an error
     * Response; earlier departments stay created and linked, and later ones are untouched.
     */
    public Object iWechatWorkDepartmentServiceCreateDepartmentAll(String corpId,String suiteId, Long cid) {
        Assert.notNull(corpId, "corpId is not null");
        Assert.notNull(cid, "cid is not null");
        List<WoquDeptDTO> listDept = iWoquDepartmentService.listDeptsDetailForYonghuiAll(cid);
        //根据cid查询的部门信息为空
        if (listDept == null || listDept.size() == 0) {
            return Response.success("没有获取到部门数据");
        }
        log.error("iWechatWorkDepartmentServiceCreateDepartmentAll:中间表补充结束！");
        for (WoquDeptDTO dto : listDept) {
            try {
                log.error("iWechatWorkDepartmentServiceCreateDepartmentAllL:5--" + JsonUtil.toJson(dto));
                // Two lookups decide the branch: by did for an existing link, and by name plus
                // parent did for a same-named sibling. When both are found, the did match wins and
                // the update branch runs.
                LinkDeptDO linkDeptByDid = linkDeptService.getLinkDeptDO(cid, dto.getOrgUnit().getDid());
                LinkDeptDO linkDeptBySameName = linkDeptService.getLinkDeptDO(cid, dto.getOrgUnit().getName(), dto.getOrgUnit().getParentDid());
                if (linkDeptByDid == null && linkDeptBySameName == null) {
                    log.error("iWechatWorkDepartmentServiceCreateDepartmentAllL:6");
                    // did 1 is the root. It is never created or linked here, and its children use
                    // "1" as their remote parent id.
                    if (dto.getOrgUnit().getDid() == 1) {
                        log.error("根目录不用处理！");
                        continue;
                    }
                    LinkDeptDO deptDOParentId = linkDeptService.findByCidAndDid(cid, dto.getOrgUnit().getParentDid());
                    if (deptDOParentId != null) {
                        log.error("iWechatWorkDepartmentServiceCreateDepartmentAllL:7");
                        // The new department hangs under the parent's linkDid. The returned id is
                        // saved as text together with that parent link, so children later in the
                        // list can find it through findByCidAndDid.
                        Integer linkDid = iWechatWorkDepartmentService.createDepartment(corpId, suiteId, dto.getOrgUnit().getName(), deptDOParentId.getLinkDid());
                        log.error("iWechatWorkDepartmentServiceCreateDepartmentAllL:linkDid--" + linkDid);
                        linkDeptService.saveLinkDeppt(linkDid + "", deptDOParentId.getLinkDid(),
                                dto.getOrgUnit().getDid(), dto.getOrgUnit().getParentDid(), cid, dto.getOrgUnit().getName(),corpId);
                        log.error("iWechatWorkDepartmentServiceCreateDepartmentAll-listDept:syncSuccess:" + JsonUtil.toJson(dto));
                    } else {
                        // When the parent is neither linked nor the root, nothing is created or
                        // logged for this department.
                        if (dto.getOrgUnit().getParentDid() == 1) {
                            //上级就是根目录
                            log.error("iWechatWorkDepartmentServiceCreateDepartmentAllL:8");
                            Integer linkDid = iWechatWorkDepartmentService.createDepartment(corpId, suiteId, dto.getOrgUnit().getName(), "1");
                            log.error("iWechatWorkDepartmentServiceCreateDepartmentAllL:linkDid--" + linkDid);
                            linkDeptService.saveLinkDeppt(linkDid + "", "1", dto.getOrgUnit().getDid(),
                                    dto.getOrgUnit().getParentDid(), cid, dto.getOrgUnit().getName(),corpId);
                            log.error("iWechatWorkDepartmentServiceCreateDepartmentAll-listDept:syncSuccess:" + JsonUtil.toJson(dto));
                        }
                    }
                } else if (linkDeptByDid != null) {
                    //更新
                    LinkDeptDO deptDOParentId = linkDeptService.findByCidAndDid(cid, dto.getOrgUnit().getParentDid());
                    // Resolves the parent: the parent's linkDid if a link row exists, else "1"
                    // when parentDid is 1, else null. For example, parentDid 1 with no link row
                    // gives "1".
                    String parentLinkDid = deptDOParentId != null ? deptDOParentId.getLinkDid() : (dto.getOrgUnit().getParentDid() == 1 ? "1" : null);
                    if (parentLinkDid != null) {
                        // The update runs only when the parent is linked or is the root, otherwise
                        // the new name is not pushed either. Both linkDid strings must parse as longs.
                        iWechatWorkDepartmentService.updateDepartment(corpId, suiteId, dto.getOrgUnit().getName(), Long.parseLong(parentLinkDid), Long.parseLong(linkDeptByDid.getLinkDid()));
                        // Runs only after updateDepartment returns, so a WxErrorException there
                        // leaves the link row unchanged.
                        linkDeptService.saveLinkDeppt(linkDeptByDid.getLinkDid(), parentLinkDid, dto.getOrgUnit().getDid(), dto.getOrgUnit().getParentDid(), cid, dto.getOrgUnit().getName(),corpId);
                    }
                } else if (linkDeptBySameName != null) {
                    // Here no link exists for this did, but a same-named department under the same
                    // parent is already linked. This department is neither created nor updated,
                    // and stays unlinked.
                    log.error("同级部门下有同名的存在："+JsonUtil.toJson(linkDeptBySameName));
                }
            } catch (WxErrorException e) {
                return Response.error(JsonUtil.toJson(e));
            }
        }

        log.error("iWechatWorkDepartmentServiceCreateDepartmentAll:部门同步结束！");
        return Response.success("OK");
    }


    /**
     * Applies the bulk method's decision to one did, fetched through getDepartmentDetail as a flat
     * WoquDeptBO rather than a DTO with an org unit. The error Response carries the exception's
     * localized message instead of the exception serialized as JSON. Success is also returned when
     * nothing was created, such as for the root or an unlinked parent.
     */
    public Object iWechatWorkDepartmentServiceCreateDepartmentForOne(String corpId, String suiteId, Long cid, Integer did) {
        Assert.notNull(corpId, "corpId is not null");
        Assert.notNull(cid, "cid is not null");
        try {
            WoquDeptBO dto = iWoquDepartmentService.getDepartmentDetail(cid, did);
            log.error("iWechatWorkDepartmentServiceCreateDepartmentAllL:5--" + JsonUtil.toJson(dto));
            LinkDeptDO linkDeptByDid = linkDeptService.getLinkDeptDO(cid, dto.getDid());
            LinkDeptDO linkDeptBySameName = linkDeptService.getLinkDeptDO(cid, dto.getName(), dto.getParentDid());
            if (linkDeptByDid == null && linkDeptBySameName == null) {
                log.error("iWechatWorkDepartmentServiceCreateDepartmentAllL:6");
                // Root did 1 ends in the same success Response as a real sync.
                if (dto.getDid() == 1) {
                    log.error("根目录不用处理！");
                } else {
                    LinkDeptDO deptDOParentId = linkDeptService.findByCidAndDid(cid, dto.getParentDid());
                    if (deptDOParentId != null) {
                        log.error("iWechatWorkDepartmentServiceCreateDepartmentForOne:7");
                        Integer linkDid = iWechatWorkDepartmentService.createDepartment(corpId, suiteId, dto.getName(), deptDOParentId.getLinkDid());
                        log.error("iWechatWorkDepartmentServiceCreateDepartmentForOne:linkDid--" + linkDid);
                        linkDeptService.saveLinkDeppt(linkDid + "", deptDOParentId.getLinkDid(),
                                dto.getDid(), dto.getParentDid(), cid, dto.getName(),corpId);
                        log.error("iWechatWorkDepartmentServiceCreateDepartmentForOne-listDept:syncSuccess:" + JsonUtil.toJson(dto));
                    } else {
                        if (dto.getParentDid() == 1) {
                            //上级就是根目录
                            log.error("iWechatWorkDepartmentServiceCreateDepartmentForOne:8");
                            Integer linkDid = iWechatWorkDepartmentService.createDepartment(corpId, suiteId, dto.getName(), "1");
                            log.error("iWechatWorkDepartmentServiceCreateDepartmentForOne:linkDid--" + linkDid);
                            linkDeptService.saveLinkDeppt(linkDid + "", "1", dto.getDid(),
                                    dto.getParentDid(), cid, dto.getName(),corpId);
                            log.error("iWechatWorkDepartmentServiceCreateDepartmentForOne-listDept:syncSuccess:" + JsonUtil.toJson(dto));
                        }
                    }
                }
            } else if (linkDeptByDid != null) {
                //更新
                LinkDeptDO deptDOParentId = linkDeptService.findByCidAndDid(cid, dto.getParentDid());
                String parentLinkDid = deptDOParentId != null ? deptDOParentId.getLinkDid() : (dto.getParentDid() == 1 ? "1" : null);
                if (parentLinkDid != null) {
                    // Only WxErrorException is caught, so a NumberFormatException from a
                    // non-numeric linkDid propagates to the caller.
                    iWechatWorkDepartmentService.updateDepartment(corpId, suiteId, dto.getName(), Long.parseLong(parentLinkDid), Long.parseLong(linkDeptByDid.getLinkDid()));
                    linkDeptService.saveLinkDeppt(linkDeptByDid.getLinkDid(), parentLinkDid, dto.getDid(), dto.getParentDid(), cid, dto.getName(),corpId);
                }
            } else if (linkDeptBySameName != null) {
                log.error("同级部门下有同名的存在："+JsonUtil.toJson(linkDeptBySameName));
            }

            log.error("iWechatWorkDepartmentServiceCreateDepartmentForOne:部门同步结束！");
            return Response.success("OK");
        } catch (WxErrorException e) {
            return Response.error(e.getLocalizedMessage());
        }

    }

    /**
     * Linear scan returning the first department whose org unit matches both name and parentDid,
     * or null if none does. name and parentDid must be non-null because equals is called on them;
     * a list entry with a null name simply fails to match.
     */
    private  WoquDeptDTO getWoquDeptDTO(String name, List<WoquDeptDTO> listDept,  Integer parentDid){
        for (WoquDeptDTO dto:listDept){
            if((name.equals(dto.getOrgUnit().getName()))&&(parentDid.equals(dto.getOrgUnit().getParentDid()))){
                return dto;
            }
        }
        return null;
    }
}
