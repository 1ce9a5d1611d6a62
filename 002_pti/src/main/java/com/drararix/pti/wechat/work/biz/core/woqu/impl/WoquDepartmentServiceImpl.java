/*
 * Implements the department service by turning each call into a request to the HR organization
 * API, the HR work-unit query API or the department remote client, then shaping the reply into
 * DTOs or BOs. Reads return the remote data as is, convert it with the injected mapping or the
 * static converter, or pick one record out of a list. Conversions of whole lists stamp every item
 * with the caller's cid. Writes either pass ids straight to the remote client or build an org unit
 * carrying only the fields the change needs. No state is kept between calls beyond the injected
 * clients. Failure handling differs by method: most return null or an empty list, two throw
 * BizException.
 */
package com.drararix.pti.wechat.work.biz.core.woqu.impl;

import cn.hutool.core.collection.CollUtil;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.common.HrCommonOrganizationApi;
import com.drararix.hr.core.domain.cons.WorkUnitStatusEnum;
import com.drararix.hr.core.domain.dto.organization.BaseOrganizationDto;
import com.drararix.hr.core.domain.request.common.org.CommonOrgFindOneRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgRequest;
import com.drararix.hr.core.domain.request.organization.OrganizationParamsRequest;
import com.drararix.hr.query.center.api.HrWorkUnitQueryApi;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.hr.query.center.domain.request.WorkUnitApprovalRequest;
import com.drararix.hr.query.center.domain.request.WorkUnitAttributesRequest;
import com.drararix.hr.query.center.domain.request.WorkUnitQueryRequest;
import com.drararix.pti.wechat.work.biz.bo.LinkDeptBO;
import com.drararix.pti.wechat.work.biz.bo.WoquDeptBO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkDeptVO;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquDepartmentService;
import com.drararix.pti.wechat.work.mapstruct.NcObjConverter;
import com.drararix.pti.wechat.work.mapstruct.WoquMapping;
import com.drararix.pti.wechat.work.remote.IWoquDepartRemote;
import com.drararix.pti.wechat.work.remote.dto.WoquBoboDeptDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquBoboOrgUnitDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquDeptDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquOrgUnitDTO;
import com.drararix.pti.wechat.work.utils.DateUtils;
import com.drararix.pti.wechat.work.utils.LinkEmpUtils;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.assertj.core.util.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service

public class WoquDepartmentServiceImpl implements IWoquDepartmentService {

    private static final Logger log = LoggerFactory.getLogger(WoquDepartmentServiceImpl.class);

    @Autowired
    private IWoquDepartRemote woquDepartRemote;

    @Resource
    private LinkEmpUtils linkEmpUtils;

    @Autowired
    private HrCommonOrganizationApi hrCommonOrganizationApi;

    /**
     * Same API type as hrCommonOrganizationApi; only the batched three-status listing calls
     * through this field.
     */
    @Autowired
    private HrCommonOrganizationApi organizationApi;

    @Autowired
    private WoquMapping mapping;

    @Autowired
    private HrWorkUnitQueryApi hrWorkUnitQueryApi;



    /**
     * 查询所有生效状态的组织
     *
     * @param cid
     * @return
     */
    @Override
    public List<WoquDeptDTO> listDeptsDetailForAll(Long cid) {
        // Only units with status "effective" are requested, and the raw maps are copied into a
        // fresh list, so a null data payload yields an empty result rather than a failure.
        CommonOrgRequest requestEffective = new CommonOrgRequest();
        requestEffective.setCid(cid);
        requestEffective.setOrganizationUnitStatus("effective");
        Response<List<Map<String, Object>>> responseEffective = hrCommonOrganizationApi.extendList(requestEffective);

        List<Map<String, Object>> response = new ArrayList<>();
        if (Argument.isNotNull(responseEffective.getData())) {
            response.addAll(responseEffective.getData());
        }
        if (Argument.isNotNull(response)) {
            return mapping.mapping(response, WoquDeptDTO.class);
        }
        return new ArrayList<>();
    }

    /**
     * 查询所有正常和非正常状态的组织
     *
     * @param cid
     * @return
     */
    @Override
    public List<WoquDeptDTO> listDeptsDetailForYonghuiAll(Long cid) {

        /**待处理的组织状态列表*/
        Set<String> status = new HashSet<>();
        // Effective, expired and future-effective units are all fetched: first every matching did
        // is listed, then details are loaded in batches.
        status.add(WorkUnitStatusEnum.effective.getValue());
        status.add(WorkUnitStatusEnum.expired.getValue());
        status.add(WorkUnitStatusEnum.future_effect.getValue());

        WorkUnitQueryRequest workUnitQueryRequest = new WorkUnitQueryRequest();
        workUnitQueryRequest.setCid(cid);
        workUnitQueryRequest.setWorkUnitStatus(status);
        Response<List<String>> list = hrWorkUnitQueryApi.findAllDid(workUnitQueryRequest);
        if (list.isSuccess()){
            Vector<Map<String, Object>> response = new Vector<>();
            List<String> dids = list.getData();

            log.info("当前获取到的喔趣组织数目={}",dids.size());
            // Detail lookups go out in chunks of 200 dids, so 450 dids become batches of 200, 200
            // and 50, giving three extendList calls.
            List<List<String>> didLists = ListUtils.partition(dids,200);

            didLists.forEach(partDids->{

                CommonOrgRequest requestEffective = new CommonOrgRequest();
                requestEffective.setCid(cid);
                /** 关联dids */
                requestEffective.setDids(this.transDids(partDids));
                Response<List<Map<String, Object>>> responseEffective = organizationApi.extendList(requestEffective);

                if (Argument.isNotNull(responseEffective.getData())) {
                    response.addAll(responseEffective.getData());
                }
            });

            // Rows are mapped only when their total equals the number of dids; any shortfall or
            // surplus, such as a batch that returned nothing, gives an empty list, as does an
            // unsuccessful did lookup.
            if (dids.size()==response.size()){
                return mapping.mapping(response, WoquDeptDTO.class);
            }
        }

        return new ArrayList<>();
    }

    /**
     * Converts did strings to integers in order; the first non-numeric value is logged and ends
     * the conversion, so ["3","x","5"] yields [3], which leaves that batch short and trips the
     * count check above.
     */
    private List<Integer> transDids (List<String> dids){
        Vector<Integer> result = new Vector<>();
        try {
            dids.forEach(did->{
                result.add(Integer.valueOf(did));
            });
        }catch (Exception e){
            log.error("did转换出错",e);
        }
        return result;
    }


    @Override
    public List<LinkDeptBO> getWoquDepVOMap(Long cid) {
        // Uses the remote client's second listing call and converts each DTO to a LinkDeptBO
        // carrying the given cid; an empty remote list gives an empty result.
        List<WoquDeptDTO> list = woquDepartRemote.listDeptsDetailForAllTwo(cid);
        List<LinkDeptBO> deplist = new ArrayList<>();
        if (Argument.isNotEmpty(list)) {
            deplist = list.stream().map(e -> {
                LinkDeptBO d = NcObjConverter.woquDeptDTO2LinkDeptBO(e);
                d.setCid(cid);
                return d;
            }).collect(Collectors.toList());
        }
        log.info("查询到喔趣LinkDeptBOList = {}",JsonUtil.toJson(deplist));
        return deplist;
    }

    @Override
    public List<WoquDeptBO> getWoquDeptList(Long cid) {
        List<WoquDeptDTO> list = woquDepartRemote.listDeptsDetailForAll(cid);
        List<WoquDeptBO> deplist = new ArrayList<>();
        if (Argument.isNotEmpty(list)) {
            deplist = list.stream().map(e -> {
                WoquDeptBO d = NcObjConverter.woquDeptDTO2WoquDeptBO(e);
                d.setCid(cid);
                return d;
            }).collect(Collectors.toList());
        }

        // Only the first ten departments are logged while the full list is returned; subList gives
        // a view, not a copy.
        List<WoquDeptBO> tenDeptList = null;
        if (deplist.size() > 10) {
            tenDeptList = deplist.subList(0, 10);
        } else {
            tenDeptList = deplist;
        }
        log.info("departmentSize = {}", deplist.size());
        log.info("departmentInfo = {}", GsonUtil.toJson(tenDeptList));
        return deplist;
    }

    @Override
    public WoquDeptBO getDeptDetail(Long cid, Integer did) {
        OrganizationParamsRequest organizationParamsRequest = new OrganizationParamsRequest();
        List<Integer> dids = new ArrayList<>();
        dids.add(did);
        organizationParamsRequest.setDids(dids);
        organizationParamsRequest.setCid(cid);
        // The status filter comes from the getAllStatus list of a separately qualified
        // WorkUnitStatusEnum, not the one imported at the top.
        organizationParamsRequest.setOrganizationUnitStatus(com.drararix.newforce.hrecqiwei.domain.cons.WorkUnitStatusEnum.getAllStatus());
        Response<List<BaseOrganizationDto>> response = hrCommonOrganizationApi.listByParams(organizationParamsRequest);
        WoquDeptBO woquDeptBO = new WoquDeptBO();
        // A code of 0 counts as success; an empty list then returns null, otherwise five fields of
        // the first entry are copied. A non-zero code is logged and also yields null.
        if (response.getCode() == 0) {
            List<BaseOrganizationDto> list = response.getData();
            if (CollectionUtils.isEmpty(list)) {
                return null;
            }
            BaseOrganizationDto baseOrganizationDto = list.get(0);
            woquDeptBO.setName(baseOrganizationDto.getName());
            woquDeptBO.setUnitCode(baseOrganizationDto.getUnitCode());
            woquDeptBO.setDid(baseOrganizationDto.getDid());
            woquDeptBO.setParentDid(baseOrganizationDto.getParentDid());
            woquDeptBO.setOrganizationUnitStatus(baseOrganizationDto.getOrganizationUnitStatus());
            return woquDeptBO;
        } else {
            log.error("getDeptDetail fial: {}, details: {}", response.getMsg(), response.getDetails());
        }
        return null;
    }

    @Override
    public Object getDeptDetailAttributes(Long cid, Integer did) {
        WorkUnitAttributesRequest request = new WorkUnitAttributesRequest();
        request.setCid(cid);
        request.setDid(did+"");
        // The single key requested carries a "#current" suffix, but the value is read back under
        // the key without it; null comes back when the call fails or that key is absent.
        request.setKeys(CollUtil.newArrayList("1034.line_supervisors#current"));
        log.error("getDeptDetailAttributes-request:"+JsonUtil.toJson(request));
        Response<Map<String,Object>> response = hrWorkUnitQueryApi.findWorkUnitAttributes(request);
        log.error("getDeptDetailAttributes-response:"+JsonUtil.toJson(response));
        if(response.isSuccess() && response.getData().get("1034.line_supervisors")!= null){
           return response.getData().get("1034.line_supervisors");
        }
        return null;
    }

    @Override
    public WoquDeptBO getDepartmentDetail(Long cid, Integer did) {
        CommonOrgFindOneRequest request = new CommonOrgFindOneRequest();
        request.setCid(cid);
        request.setDid(did);
        Response<Map<String, Object>> response = hrCommonOrganizationApi.findDetailOne(request);
        // Unlike getDeptDetail, a failed call throws BizException with the remote message, while a
        // successful reply that maps to no org unit still returns null.
        if (response.isSuccess()){
            WoquDeptDTO woquDeptDTO = mapping.mapping((Object) response.getData(), WoquDeptDTO.class);
            if (woquDeptDTO == null || woquDeptDTO.getOrgUnit() == null){
                return null;
            }
            WoquDeptBO woquDeptBO = new WoquDeptBO();
            woquDeptBO.setName(woquDeptDTO.getOrgUnit().getName());
            woquDeptBO.setUnitCode(woquDeptDTO.getOrgUnit().getUnitCode());
            woquDeptBO.setDid(woquDeptDTO.getOrgUnit().getDid());
            woquDeptBO.setParentDid(woquDeptDTO.getOrgUnit().getParentDid());
            woquDeptBO.setOrganizationUnitStatus(woquDeptDTO.getOrgUnit().getOrganizationUnitStatus());
            return woquDeptBO;
        }else {
            log.error("WoquDepartRemoteCloudService_getDepartmentDetail:请求失败，失败原因："+response.getMsg());
            throw new BizException(response.getMsg());
        }
    }

    @Override
    public Map<String, Object> getDepartmentDetailMap(Long cid, Integer did) {
        CommonOrgFindOneRequest request = new CommonOrgFindOneRequest();
        request.setCid(cid);
        request.setDid(did);
        Response<Map<String, Object>> response = hrCommonOrganizationApi.findDetailOne(request);
        // Returns the raw detail map without conversion; a failed call throws BizException as in
        // getDepartmentDetail.
        if (response.isSuccess()){
            return response.getData();
        }else {
            log.error("WoquDepartRemoteCloudService_getDepartmentDetailMap:请求失败，失败原因："+response.getMsg());
            throw new BizException(response.getMsg());
        }
    }

    @Override
    public Integer findOneDid(Long cid, String companyCode) {
        BaseOrganizationDto one = woquDepartRemote.findOne(cid, companyCode);
        // When no organization matches the company code, did 1 is returned, the same did
        // getWoquDepFirstMap looks for first.
        return one == null ? 1 : one.getDid();
    }

    @Override
    public BaseOrganizationDto findRootOne(Long cid, String companyCode) {
        return woquDepartRemote.findRootOne(cid, companyCode);
    }

    @Override
    public LinkDeptBO getWoquDepFirstMap(Long cid) {
        List<WoquDeptDTO> list = woquDepartRemote.listDeptsDetailForAll(cid);
        List<LinkDeptBO> deplist = new ArrayList<>();
        if (Argument.isNotEmpty(list)) {
            deplist = list.stream().map(e -> {
                LinkDeptBO d = NcObjConverter.woquDeptDTO2LinkDeptBO(e);
                d.setCid(cid);
                return d;
            }).collect(Collectors.toList());
        }
        // Prefers the department whose did is 1; if none has it, falls back to the first in remote
        // order, and returns null for an empty list.
        for (LinkDeptBO linkDeptBO : deplist) {
            if (linkDeptBO.getDid() == 1) {
                return linkDeptBO;
            }
        }
        if (deplist != null && deplist.size() > 0) {
            return deplist.get(0);
        }
        return null;
    }

    /**
     * description: woqu-移动部门
     *
     * @param cid cid
     * @param did did
     * @param pid pid
     * @return Boolean
     **/
    @Override
    public boolean moveDep(Long cid, Integer did, Integer pid) {
        // Only cid, did and the new parent did are set on the org unit sent to updateDept, and the
        // boolean result comes from the remote client.
        WoquOrgUnitDTO woquOrgUnitDTO = new WoquOrgUnitDTO();
        woquOrgUnitDTO.setCid(cid);
        woquOrgUnitDTO.setDid(did);
        woquOrgUnitDTO.setParentDid(pid);
        WoquDeptDTO dept = new WoquDeptDTO();
        dept.setOrgUnit(woquOrgUnitDTO);
        return woquDepartRemote.updateDept(dept);
    }

    /**
     * description: woqu-修改部门名称
     *
     * @param cid  cid
     * @param did  did
     * @param name name
     * @return void
     **/
    @Override
    public void updateDep(Long cid, Integer did, String name) {
        // Same shape as moveDep but sets the name instead of the parent; the remote result is
        // discarded.
        WoquOrgUnitDTO woquOrgUnitDTO = new WoquOrgUnitDTO();
        woquOrgUnitDTO.setCid(cid);
        woquOrgUnitDTO.setDid(did);
        woquOrgUnitDTO.setName(name);
        WoquDeptDTO dept = new WoquDeptDTO();
        dept.setOrgUnit(woquOrgUnitDTO);
        woquDepartRemote.updateDept(dept);
    }

    /**
     * description: woqu-删除部门
     *
     * @param cid cid
     * @param did did
     * @return boolean
     **/
    @Override
    public boolean delDep(Long cid, Integer did) {
        // Shares updateDeptExpired with updateDepExpired; the two differ only in the flag passed,
        // true here and false there.
        return woquDepartRemote.updateDeptExpired(cid, did, true);
    }

    /**
     * description: 恢复部门
     *
     * @param cid
     * @param did
     * @return void
     **/
    @Override
    public void recoverDep(Long cid, Integer did) {
        // Passes status 0 to the remote client and returns nothing.
        woquDepartRemote.updateDeptStatus(cid, did, 0);
    }

    /**
     * description: woqu-新增部门
     *
     * @param linkDeptVO linkDeptVO
     * @return Integer
     **/
    @Override
    public Integer createDep(LinkDeptVO linkDeptVO) {
        WoquOrgUnitDTO woquOrgUnitDTO = new WoquOrgUnitDTO();
        woquOrgUnitDTO.setCid(linkDeptVO.getCid());
        woquOrgUnitDTO.setDid(linkDeptVO.getDid());
        woquOrgUnitDTO.setBid(linkDeptVO.getBid());
        woquOrgUnitDTO.setName(linkDeptVO.getLinkDname());
        woquOrgUnitDTO.setParentDid(linkDeptVO.getPid());
        // This start date is overwritten below with localDate2String of today, so that later value
        // is what reaches createNewDept; the end date is the fixed string "9999-12-12" both times.
        woquOrgUnitDTO.setStartDate(DateUtils.getNowDate());
        woquOrgUnitDTO.setEndDate("9999-12-12");
        woquOrgUnitDTO.setOrganizationUnitStatus("effective");
        // The unit code comes from the link-side did and the name from the link-side department
        // name, while did, bid and parent are copied from the same VO.
        woquOrgUnitDTO.setUnitCode(linkDeptVO.getLinkDid());
        WoquDeptDTO dept = new WoquDeptDTO();
        dept.setOrgUnit(woquOrgUnitDTO);
        dept.getOrgUnit().setStartDate(DateUtils.localDate2String(LocalDate.now()));
        dept.getOrgUnit().setEndDate("9999-12-12");
        return woquDepartRemote.createNewDept(dept);
    }

    /**
     * description: 创建部门（带法人公司bid）
     *
     * @param linkDeptVO        linkDeptVO
     * @param companyLegalBid   companyLegalBid
     * @return Integer
     **/
    @Override
    public Integer boboCreateDep(LinkDeptVO linkDeptVO, String companyLegalBid) {
        // Builds the same org unit as createDep plus the legal-company bid, with the same
        // start-date overwrite, and sends it through the remote client's matching create call.
        WoquBoboOrgUnitDTO woquOrgUnitDTO = new WoquBoboOrgUnitDTO();
        woquOrgUnitDTO.setCid(linkDeptVO.getCid());
        woquOrgUnitDTO.setDid(linkDeptVO.getDid());
        woquOrgUnitDTO.setBid(linkDeptVO.getBid());
        woquOrgUnitDTO.setName(linkDeptVO.getLinkDname());
        woquOrgUnitDTO.setParentDid(linkDeptVO.getPid());
        woquOrgUnitDTO.setStartDate(DateUtils.getNowDate());
        woquOrgUnitDTO.setEndDate("9999-12-12");
        woquOrgUnitDTO.setOrganizationUnitStatus("effective");
        woquOrgUnitDTO.setUnitCode(linkDeptVO.getLinkDid());
        woquOrgUnitDTO.setCompanyLegalBid(companyLegalBid);
        WoquBoboDeptDTO dept = new WoquBoboDeptDTO();
        dept.setOrgUnit(woquOrgUnitDTO);
        dept.getOrgUnit().setStartDate(DateUtils.localDate2String(LocalDate.now()));
        dept.getOrgUnit().setEndDate("9999-12-12");
        return woquDepartRemote.boboCreateNewDept(dept);
    }

    /**
     * description: 更新部门失效状态
     *
     * @param cid cid
     * @param did did
     * @return void
     **/
    @Override
    public void updateDepExpired(Long cid, Integer did) {
        woquDepartRemote.updateDeptExpired(cid, did, false);
    }

    @Override
    public Map<Long, List<WorkUnitDto>> findEidWorkUnitLineSupervisors(long cid, List<Integer> eidList) {
        // An empty or null eid list returns an empty map without a remote call, whereas an
        // unsuccessful call returns null, so callers must handle both.
        if(CollectionUtils.isEmpty(eidList)){
            return new HashMap<>();
        }
        WorkUnitApprovalRequest request = new WorkUnitApprovalRequest();
        request.setCid(cid);
        request.setEidList(eidList);
        request.setFieldCode("line_supervisors");
        Response<Map<Long,List<WorkUnitDto>>> response = hrWorkUnitQueryApi.findEidWorkUnitApproval(request);
        if(response.isSuccess()){
            return response.getData();
        }
        return null;
    }

    @Override
    public Map<Long, List<WorkUnitDto>> findEidWorkUnitManagers(long cid, List<Integer> eidList) {
        // Identical to findEidWorkUnitLineSupervisors except that it asks for the "managers"
        // field.
        if(CollectionUtils.isEmpty(eidList)){
            return new HashMap<>();
        }
        WorkUnitApprovalRequest request = new WorkUnitApprovalRequest();
        request.setCid(cid);
        request.setEidList(eidList);
        request.setFieldCode("managers");
        Response<Map<Long,List<WorkUnitDto>>> response = hrWorkUnitQueryApi.findEidWorkUnitApproval(request);
        if(response.isSuccess()){
            return response.getData();
        }
        return null;
    }

    @Override
    public int isLeaderInDept(long cid, int eid, int did) {
        // For this one cid the managers field decides leadership; every other cid uses line
        // supervisors.
        if(cid == 60000485){
            Map<Long, List<WorkUnitDto>>  map = findEidWorkUnitManagers(cid, Lists.newArrayList(eid));

            // Map keys are long, so eid is widened before the lookup; a null map or no entry for
            // the employee counts as not a leader.
            if (map == null || map.get(((long) eid)) == null) {
                return 0;
            }
            // Returns 1 if any effective work unit's did string matches: did 12 matches a unit
            // with did "12" and status "effective", but not one with status "expired".
            Optional<WorkUnitDto> optional = map.get(((long) eid)).stream()
                    .filter(e -> Objects.equals(e.getOrganizationUnitStatus(), "effective"))
                    .filter(e -> e.getDid().equals(Objects.toString(did))).findAny();
            return optional.isPresent() ? 1 : 0;
        }else {
            Map<Long, List<WorkUnitDto>>  map = findEidWorkUnitLineSupervisors(cid, Lists.newArrayList(eid));

            if (map == null || map.get(((long) eid)) == null) {
                return 0;
            }
            Optional<WorkUnitDto> optional = map.get(((long) eid)).stream()
                    .filter(e -> Objects.equals(e.getOrganizationUnitStatus(), "effective"))
                    .filter(e -> e.getDid().equals(Objects.toString(did))).findAny();
            return optional.isPresent() ? 1 : 0;
        }
    }

    @Override
    public List<Integer> findChildToLeafDids(Long cid, List<String> dids) {
        // Delegates to the remote client with the did strings unchanged.
        return woquDepartRemote.findChildToLeafDids(cid, dids);
    }


}
