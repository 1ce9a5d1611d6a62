/*
 * Mirrors the source department tree into email departments and keeps a mapping table pairing each
 * source did with its email linkDid, parents and name. A full sync first pairs existing email
 * departments by name and mapped parent. It then creates or updates an email counterpart for each
 * source department, and finally deletes expired departments with their groups. Create and update
 * read the parent's mapping to find the email parent id, and they write the child's mapping only
 * after the remote call succeeds. Source root did 1 and email root id 1 are treated as
 * counterparts without a mapping row.
 */
package com.drararix.pti.wechat.work.email.core.service.impl;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.util.StringUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.biz.bo.LinkDeptBO;
import com.drararix.pti.wechat.work.biz.bo.WoquDeptBO;
import com.drararix.pti.wechat.work.biz.core.WxEmailConfigService;
import com.drararix.pti.wechat.work.biz.core.WxEmailDeptService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquDepartmentService;
import com.drararix.pti.wechat.work.dal.model.WxEmailConfigDO;
import com.drararix.pti.wechat.work.dal.model.WxEmailDeptDO;
import com.drararix.pti.wechat.work.email.core.service.IWxEmailSyncDeptService;
import com.drararix.pti.wechat.work.email.core.service.IWxEmailSyncGroupService;
import com.drararix.pti.wechat.work.email.third.IWxEmailDepartmentService;
import com.drararix.pti.wechat.work.email.third.request.dto.WxEmailDepartmentDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquDeptDTO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WxEmailSyncDeptServiceImpl implements IWxEmailSyncDeptService {

    private static final Logger log = LoggerFactory.getLogger(WxEmailSyncDeptServiceImpl.class);

    @Autowired
    private IWoquDepartmentService iWoquDepartmentService;

    @Autowired
    private IWxEmailDepartmentService iWxEmailDepartmentService;

    /**
     * The mapping table between source did and email linkDid; every create, update and delete
     * reads it, and every successful one writes to it.
     */
    @Autowired
    private WxEmailDeptService wxEmailDeptService;

    @Autowired
    private IWxEmailSyncGroupService iWxEmailSyncGroupService;

    @Autowired
    private WxEmailConfigService wxEmailConfigService;

    /**
     * The passed credentials are used unless either one is empty. In that case both are taken from
     * the stored configuration for cid, and with no configuration the sync stops before any call.
     */
    @Override
    public void syncEmailOrganizationServiceAll(Long cid, String emailCorpId, String emailSecrect,String emailAddress) {
        // 获取cid对应的应用信息
        // 异常判断：空值
        if( StringUtil.isEmpty(emailCorpId) || StringUtil.isEmpty(emailSecrect)){
            WxEmailConfigDO wxEmailConfigDO = wxEmailConfigService.findByCid(cid);
            if(wxEmailConfigDO==null){
                log.error(cid+"该公司没有配置同步信息，操作取消！");
                return;
            }
            emailCorpId = wxEmailConfigDO.getEmailCorpId();
            emailSecrect = wxEmailConfigDO.getEmailSecrect();
        }

        // 获取该账号所有的部门
        // 异常判断：部门为空，取消操作
        List<WoquDeptDTO> listDept = iWoquDepartmentService.listDeptsDetailForAll(cid);
        // Returning here also skips the expired-department deletion at the end, so an empty source
        // list never removes anything.
        if(listDept==null || listDept.size()==0){
            log.error("syncEmailOrganizationServiceAll:未查到任何喔趣部门，操作取消！");

            return;
        }

        // 获取企业邮箱所有的部门
        // 异常判断：部门为空，取消操作
        Response<List<WxEmailDepartmentDTO>> response =iWxEmailDepartmentService.departmentList(emailCorpId,emailSecrect,1L);
        // The email listing starts at department id 1, the email root. A failed call or a null
        // list stops the sync before any mapping or remote change is made.
        if (!response.isSuccess() || response.getData()==null){
            log.error("syncEmailOrganizationServiceAll:未查到任何企业邮箱部门，操作取消！");
            return;
        }


        // Mappings are rebuilt before the loop below so that email departments which already exist
        // are updated there instead of being created a second time.
        List<WxEmailDepartmentDTO> responsedepts = response.getData();
        // 处理已经匹配的部门，将中间表的记录都补充完善
        handleDeptMiddle(cid, responsedepts, listDept,emailCorpId);
        log.error("syncEmailOrganizationServiceAll:中间表补充结束！");

        //处理变化的数据
        for(WoquDeptDTO dto : listDept){
            log.error("syncEmailOrganizationServiceAll:5--" + JsonUtil.toJson(dto));
            //根目录不同步
            if(dto.getOrgUnit().getDid()==1){
                log.error("根目录不用处理！");
                continue;
            }
            // The mapping row picks the branch. Without one the department is created; with one,
            // its linkDid is renamed and moved under the current parent.
            WxEmailDeptDO wxEmailDeptDO =wxEmailDeptService.getWxEmailDeptDO(cid,dto.getOrgUnit().getDid());
            if(wxEmailDeptDO==null){
                log.error("syncEmailOrganizationServiceAll:6");
                log.error("执行部门创建操作：" + JsonUtil.toJson(dto));
                // 根据do的parent，获取企业邮箱的parentId
                creatOneDept(emailCorpId, emailSecrect, cid, dto.getOrgUnit().getName(),dto.getOrgUnit().getParentDid(),dto.getOrgUnit().getDid());
            }else{
                log.error("执行部门修改操作：" + JsonUtil.toJson(dto));
                updateOneDept(emailCorpId, emailSecrect, cid, dto.getOrgUnit().getDid(), wxEmailDeptDO.getLinkDid(), dto.getOrgUnit().getName(),
                        dto.getOrgUnit().getParentDid());
            }
        }

        // 删除喔趣中已失效（expired）的部门及其对应的组
        deleteAllDept(emailCorpId, emailSecrect,emailAddress,cid);
        log.error("syncEmailOrganizationServiceAll:部门同步结束！");
    }

    /**
     * Single-department form of the sync loop. Credentials always come from the stored
     * configuration, and the same mapping check chooses create or update; unlike the full sync,
     * did 1 is not skipped here.
     */
    @Override
    public void handleOneDept(Long cid, Integer did,String deptName,Integer parentDid) {
        WxEmailConfigDO wxEmailConfigDO = wxEmailConfigService.findByCid(cid);
        if(wxEmailConfigDO==null){
            log.error(cid+"该公司没有配置同步信息，操作取消！");
            return;
        }
        String emailCorpId = wxEmailConfigDO.getEmailCorpId();
        String emailSecrect = wxEmailConfigDO.getEmailSecrect();
        WxEmailDeptDO wxEmailDeptDO =wxEmailDeptService.getWxEmailDeptDO(cid,did);
        if(wxEmailDeptDO==null){
            log.error("syncEmailOrganizationServiceAll:6");
            log.error("执行部门创建操作："+did);
            creatOneDept(emailCorpId, emailSecrect, cid, deptName, parentDid,did);
        }else{
            log.error("执行部门修改操作："+did);
            updateOneDept(emailCorpId, emailSecrect, cid, did, wxEmailDeptDO.getLinkDid(), deptName, parentDid);
        }
    }

    @Override
    public void handleDeptMiddle(Long cid, List<WxEmailDepartmentDTO> responsedepts, List<WoquDeptDTO> listDept,String emailCorpId) {
        //补建企业邮箱部门在中间表中缺失的对应关系
        for (WxEmailDepartmentDTO wxEmailDepartmentDTO : responsedepts) {
            log.error("syncEmailOrganizationServiceAll:1--" + JsonUtil.toJson(wxEmailDepartmentDTO));
            // 根据企业邮件的did和cid 查询中间表 看是否存在
            WxEmailDeptDO deptDO = wxEmailDeptService.findByCidAndLinkdid(cid,wxEmailDepartmentDTO.getDid()+"");
            if(deptDO==null){
                log.error("syncEmailOrganizationServiceAll:2");
                // 根据 企业邮件的父did 查询中间表看是否存在
                WxEmailDeptDO deptDOParentId = wxEmailDeptService.findByCidAndLinkdid(cid,wxEmailDepartmentDTO.getParentid()+"");
                // The email root, parent id 1, stands for source did 1 without a row, and a mapped
                // parent overrides this below. Example: email department 5 named Sales under
                // parent 1 resolves to 1 and is paired with the source department named Sales
                // whose parentDid is 1.
                Integer parentWoquDid = "1".equals(wxEmailDepartmentDTO.getParentid()+"") ? Integer.valueOf(1) : null;
                if(deptDOParentId!=null){
                    parentWoquDid = deptDOParentId.getDid();
                }
                // An email department whose parent has no mapping, other than the email root, stays unmatched.
                if(parentWoquDid!=null){
                    log.error("syncEmailOrganizationServiceAll:3");
                    //根据名称和喔趣父级获取喔趣的部门
                    WoquDeptDTO woquDeptDTO = getWoquDeptDTO(wxEmailDepartmentDTO.getName(), listDept,parentWoquDid);
                    if(woquDeptDTO!=null){
                        //将能匹配上的关系重新建立
                        log.error("syncEmailOrganizationServiceAll:4");
                        // The row records both sides of the pair and both parents, so later
                        // lookups by did or by linkDid find it.
                        wxEmailDeptService.saveWxEmailDept(wxEmailDepartmentDTO.getDid()+"",wxEmailDepartmentDTO.getParentid()+""
                                ,woquDeptDTO.getOrgUnit().getDid(),woquDeptDTO.getOrgUnit().getParentDid()
                                ,cid,wxEmailDepartmentDTO.getName(),emailCorpId);

                    }
                }
            }
        }
    }

    @Override
    public void deleteAllDept(String emailCorpId, String emailSecrect, String emailAddress, Long cid) {
        // Only departments whose status is exactly expired and that still have a mapping are
        // touched. The group is removed using the mapping's email name and id, and then
        // deleteOneDept removes the department and, on success, its mapping.
        List<LinkDeptBO> linkDeptBOS = iWoquDepartmentService.getWoquDepVOMap(cid);
        if (linkDeptBOS!= null && linkDeptBOS.size() > 0){
            for(LinkDeptBO linkDeptBO : linkDeptBOS){
                if("expired".equals(linkDeptBO.getOrganizationUnitStatus())){
                    WxEmailDeptDO wxEmailDeptDO = wxEmailDeptService.findByCidAndDid(cid,linkDeptBO.getDid());
                    if(wxEmailDeptDO!=null){
                        iWxEmailSyncGroupService.groupDelete(emailCorpId,emailSecrect,wxEmailDeptDO.getLinkDname(),wxEmailDeptDO.getLinkDid(),emailAddress);

                        deleteOneDept(emailCorpId,emailSecrect,cid,linkDeptBO.getDid());
                    }
                }
            }
        }
    }

    @Override
    public void deleteOneDept(String emailCorpId, String emailSecrect, Long cid, Integer did) {
        // The credentials passed in are replaced by those in the stored configuration for cid;
        // without a configuration nothing is deleted.
        WxEmailConfigDO wxEmailConfigDO = wxEmailConfigService.findByCid(cid);
        if(wxEmailConfigDO==null){
            log.error(cid+"该公司没有配置同步信息，操作取消！");
            return;
        }
        emailCorpId = wxEmailConfigDO.getEmailCorpId();
        emailSecrect = wxEmailConfigDO.getEmailSecrect();
        WxEmailDeptDO wxEmailDeptDODelete = wxEmailDeptService.findByCidAndDid(cid,did);
        if(wxEmailDeptDODelete!=null){
            Response<Boolean> deleteResponse = iWxEmailDepartmentService.departmentDelete(emailCorpId,emailSecrect,Long.parseLong(wxEmailDeptDODelete.getLinkDid()));
            // The mapping is dropped only when the remote delete reports success with a true
            // result. A failed delete keeps the row, so the next full sync finds the expired
            // department again.
            if(deleteResponse.isSuccess() && deleteResponse.getData()){
                wxEmailDeptService.deleteByCidAndDid(cid,did);
            }
        }
    }


    @Override
    public void updateOneDept(String emailCorpId, String emailSecrect, Long cid, Integer did, String linkDid, String name, Integer parentDid) {
        //父级部门尚未同步时先创建父级部门
        WxEmailDeptDO wxEmailDeptDOParentDid = wxEmailDeptService.findByCidAndDid(cid,parentDid);
        // Calling equals on a boxed 1 keeps a null parentDid from failing here, and a null parent
        // counts as non-root.
        boolean parentIsRoot = Integer.valueOf(1).equals(parentDid);
        if(wxEmailDeptDOParentDid ==null && !parentIsRoot){
            // creatOneDept places the parent only if the grandparent is mapped or is the root. The
            // mapping is therefore read again below to see whether the parent now exists.
            WoquDeptBO woquDeptBO = iWoquDepartmentService.getDeptDetail(cid,parentDid);
            creatOneDept(emailCorpId, emailSecrect, cid, woquDeptBO.getName(), woquDeptBO.getParentDid(),woquDeptBO.getDid());
            wxEmailDeptDOParentDid = wxEmailDeptService.findByCidAndDid(cid,parentDid);
        }
        if(wxEmailDeptDOParentDid ==null && !parentIsRoot){
            log.error("未查找到上级目录，不予执行操作！");
            return ;
        }
        // A root parent without a mapping row falls back to email root id "1". Example: did 12
        // under parent 1, with no row for the parent, is moved under email department 1.
        String parentLinkDid = wxEmailDeptDOParentDid !=null ? wxEmailDeptDOParentDid.getLinkDid() : "1";
        Response<Boolean> response = iWxEmailDepartmentService.departmentUpdate(emailCorpId,emailSecrect,Long.parseLong(linkDid),name,Long.parseLong(parentLinkDid));
        if(response.isSuccess() && response.getData()){
            // The mapping is written only after the remote update succeeds, with the new name and
            // both parent ids.
            wxEmailDeptService.saveWxEmailDept(linkDid,parentLinkDid,did,parentDid,cid,name,emailCorpId);
        }
    }

    @Override
    public void creatOneDept(String emailCorpId, String emailSecrect, Long cid, String name,Integer parentDid,Integer did) {
        // The parent's mapping supplies the email parent id, and the id returned by the create
        // call becomes the child's linkDid. If the parent is neither mapped nor the root, no
        // create call is made and the department stays unmapped.
        WxEmailDeptDO deptDOParentId = wxEmailDeptService.findByCidAndDid(cid,parentDid);
        if(deptDOParentId!=null){
            log.error("syncEmailOrganizationServiceAll:7");
            //执行创建操作
            Response<Long> createResponse = iWxEmailDepartmentService.departmentCreate(emailCorpId,emailSecrect,name,Long.parseLong(deptDOParentId.getLinkDid()));
            if(createResponse.isSuccess() && createResponse.getData()!=null){
                log.error("syncEmailOrganizationServiceAll-creat:linkDid--" + createResponse.getData());
                wxEmailDeptService.saveWxEmailDept(createResponse.getData() + "",deptDOParentId.getLinkDid(),did
                        ,parentDid
                        ,cid,name,emailCorpId);
                log.error("syncEmailOrganizationServiceAll-creat:syncSuccess:" + JsonUtil.toJson(did));
            }else {
                log.error("syncEmailOrganizationServiceAll-creat:error--" + createResponse.getMsg());
            }
        }else{
            //判断父目录是否是根目录
            if (parentDid==1){
                log.error("syncEmailOrganizationServiceAll:8");
                //执行创建操作，挂在企业邮箱根部门下
                Response<Long> createResponse = iWxEmailDepartmentService.departmentCreate(emailCorpId,emailSecrect,name,1L);
                // A root child is saved with "1" as its email parent id, matching the root
                // fallback used in updateOneDept.
                if(createResponse.isSuccess() && createResponse.getData()!=null){
                    log.error("syncEmailOrganizationServiceAll-creat:linkDid--" + createResponse.getData());
                    wxEmailDeptService.saveWxEmailDept(createResponse.getData() + "","1",did
                            ,parentDid
                            ,cid,name,emailCorpId);
                    log.error("syncEmailOrganizationServiceAll-creat-listDept:syncSuccess:" + JsonUtil.toJson(did));
                }else {
                    log.error("syncEmailOrganizationServiceAll-creat:error--" + createResponse.getMsg());
                }
            }
        }
    }

    /**
     * 根据名称和父级部门获取喔趣的部门
     * @param name        企业邮件部门name
     * @param listDept    喔趣部门集合
     * @param parentDid   喔趣父级部门id
     * @return 喔趣部门，可能为空
     */
    private WoquDeptDTO getWoquDeptDTO(String name, List<WoquDeptDTO> listDept,Integer parentDid) {
        // Returns the first match in list order, so when name and parent are duplicated the
        // earlier entry wins. name must be non-null because equals is called on it, and null is
        // returned when nothing matches.
        for(WoquDeptDTO dto : listDept){
            // 部门名称相同且部门的父ID也相同
            if(name.equals(dto.getOrgUnit().getName()) && parentDid.equals(dto.getOrgUnit().getParentDid())){
                return dto;
            }
        }
        return null;
    }
}
