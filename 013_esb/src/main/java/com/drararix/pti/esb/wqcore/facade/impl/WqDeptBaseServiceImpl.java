/*
 * Department facade that checks each request, calls the department client or the HR work-unit API,
 * and turns their replies into Wq department DTOs. Read methods fetch department rows and regroup
 * them by parent did, or look up one department by did or unit code. Create, update and delete
 * each build an "orgUnit" map inside a CommonOrgSaveRequest and send it through saveOrUpdate. The
 * refreshCache flag picks the client, and the one-argument overloads pass true. Update must first
 * resolve the department's bid with an extra lookup. The only shared state is the two injected
 * clients.
 */
package com.drararix.pti.esb.wqcore.facade.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.cons.WorkUnitStatusEnum;
import com.drararix.hr.core.domain.dto.organization.BaseOrganizationDto;
import com.drararix.hr.core.domain.dto.organization.OrgSaveReturnDto;
import com.drararix.hr.core.domain.request.common.org.CommonOrgFindOneRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSaveRequest;
import com.drararix.hr.core.domain.request.organization.FindOrganizationRequest;
import com.drararix.hr.core.domain.request.organization.OrganizationParamsRequest;
import com.drararix.hr.core.oapi.HrWorkUnitOapi;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.hr.query.center.domain.request.WorkUnitQueryRequest;
import com.drararix.pti.esb.callapi.ICallWqDept;
import com.drararix.pti.esb.wqcore.base.WqBaseResponseHandle;
import com.drararix.pti.esb.wqcore.base.WqCommand;
import com.drararix.pti.esb.wqcore.facade.IWqDept;
import com.drararix.pti.esb.wqcore.model.WqBaseDeptRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.BaseOrganizationDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.org.WqCreateDeptDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.org.WqDeptDelDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.org.WqFindChildToLeafDidsDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.org.WqGetDeptDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.org.WqListDeptDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.org.WqUpdateDeptDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqCreateDeptRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqDeptDelRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqGetDeptRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqListDeptBaseRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqUpdateDeptRespDTO;
import com.drararix.pti.esb.wqcore.utils.BeanCompareUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.assertj.core.util.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WqDeptBaseServiceImpl extends WqBaseResponseHandle implements IWqDept {

	private static final Logger log = LoggerFactory.getLogger(WqDeptBaseServiceImpl.class);

	/**
	 * Serves every read in this class, and the saveOrUpdate writes when refreshCache is true.
	 */
	@Autowired
	private ICallWqDept iCallWqDept;

	/**
	 * Used only for saveOrUpdate, and only when a write method is called with refreshCache false.
	 */
	@Autowired
	private HrWorkUnitOapi hrWorkUnitOapi;

	/**
	 * Lists departments for a company, grouped by parent did; the keys of the returned map are
	 * parent dids.
	 */
	@Override
	public Response<WqListDeptBaseRespDTO> listOrg(WqListDeptDTO req) {
		WqListDeptBaseRespDTO resp = new WqListDeptBaseRespDTO();
		// Only cid is required here. A failed check is returned as is, which is why the raw
		// Response type is used.
		Response validResponse = BeanCompareUtils.checkValidIsNull(req, Arrays.asList("cid"));
		if (!validResponse.isSuccess()) {
			return validResponse;
		}
		log.info("====cid:{},did:{} start 执行listOrg====", req.getCid(), req.getDid());
		LinkedHashMap<Integer, List<WqGetDeptRespDTO>> listMap = new LinkedHashMap<>();
		CommonOrgRequest commonOrgRequest = new CommonOrgRequest();
		commonOrgRequest.setCid(req.getCid());
		// With no statuses given, both effective and expired units are fetched, so inactive
		// departments appear unless the caller narrows the list.
		List<WorkUnitStatusEnum> workUnitStatusEnums = req.getOrganizationUnitStatus();
		if (CollectionUtils.isEmpty(workUnitStatusEnums)) {
			workUnitStatusEnums = new ArrayList<>();
			workUnitStatusEnums.add(WorkUnitStatusEnum.effective);
			workUnitStatusEnums.add(WorkUnitStatusEnum.expired);
		}
		List<Map<String, Object>> result = new ArrayList<>();
		// One request object is reused for every status. Only its status field changes per loop,
		// so dids and cid stay the same on every call.
		commonOrgRequest.setDids(req.getDids());
		// One extendList call per status, with results concatenated in status order. The first
		// failed call returns its error and drops anything already collected.
		for (WorkUnitStatusEnum workUnitStatusEnum : workUnitStatusEnums) {
			commonOrgRequest.setOrganizationUnitStatus(workUnitStatusEnum.getValue());
			Response<List<Map<String, Object>>> response = iCallWqDept.extendList(commonOrgRequest);
			if (!response.isSuccess()) {
				return Response.error(response.getCode(),response.getMsg());
			}
			List<Map<String, Object>> tmpList = handleResult(response);
			result.addAll(tmpList);
		}

		// Serialising the raw maps and parsing them back is how the untyped rows are bound into
		// BaseOrganizationDTO.
		List<BaseOrganizationDTO> list = JSONObject.parseArray(JSONObject.toJSONString(result), BaseOrganizationDTO.class);
		// The group key comes from orgUnit.parentDid via String.valueOf then Integer.valueOf, so a
		// JSON number 12 becomes "12" and then 12. A missing parentDid becomes "null", which
		// Integer.valueOf rejects with NumberFormatException. groupingBy returns a HashMap, so
		// parent order follows that map, not the input order.
		Map<Integer, List<BaseOrganizationDTO>> map =
				list.stream().collect(Collectors.groupingBy((BaseOrganizationVO) -> Integer.valueOf(String.valueOf(BaseOrganizationVO.getOrgUnit().get("parentDid")))));
		//同一个父级下的子级获取unitCode, 组织名称，组织状态
		listMap = processDepList(map, listMap, req.getCid());

		resp.setList(listMap);
		log.info("====cid:{},did:{} end 执行listOrg====", req.getCid(), req.getDid());
		return Response.success(resp);
	}

	/**
	 * Looks up departments by unit code and returns a flat list. An empty or null code list
	 * returns an empty success without any remote call.
	 */
	@Override
	public Response<List<WqGetDeptRespDTO>> listOrg(long cid, List<String> unitCodeList) {
		if (CollectionUtils.isEmpty(unitCodeList)) {
			return Response.success(new ArrayList<>());
		}
		OrganizationParamsRequest request = new OrganizationParamsRequest();
		request.setCid(cid);
		request.setUnitCodes(unitCodeList);
		// Both effective and expired units are asked for in a single request, unlike the
		// per-status loop in listOrg(req).
		request.setOrganizationUnitStatus(Lists.newArrayList(
				WorkUnitStatusEnum.effective.getValue(), WorkUnitStatusEnum.expired.getValue()));
		Response<List<BaseOrganizationDto>> response = iCallWqDept.listByParams(request);
		if (!response.isSuccess()) {
			log.error("listByParams failed:{}", response);
			return Response.error(response.getCode(), response.getMsg());
		}
		// Only name, unit code, did, parent did (as pid) and the caller's cid are copied; status
		// and dates are left unset.
		List<WqGetDeptRespDTO> resultList = response.getData().stream().map(e -> {
			WqGetDeptRespDTO wqDeptDTO = new WqGetDeptRespDTO();
			wqDeptDTO.setName(e.getName());
			wqDeptDTO.setUnitCode(e.getUnitCode());
			wqDeptDTO.setDid(e.getDid());
			wqDeptDTO.setPid(e.getParentDid());
			wqDeptDTO.setCid(cid);
			return wqDeptDTO;
		}).collect(Collectors.toList());
		return Response.success(resultList);
	}

	/**
	 * Gets the descendants of the given dids and returns them grouped by parent did.
	 */
	@Override
	public Response<WqListDeptBaseRespDTO> findChildToLeafByDids(WqFindChildToLeafDidsDTO req) {
		WqListDeptBaseRespDTO resp = new WqListDeptBaseRespDTO();
		// Both cid and dids are required before the remote call.
		Response validResponse = BeanCompareUtils.checkValidIsNull(req, Arrays.asList("cid", "dids"));
		if (!validResponse.isSuccess()) {
			return validResponse;
		}
		WorkUnitQueryRequest workUnitQueryRequest = new WorkUnitQueryRequest();
		workUnitQueryRequest.setCid(req.getCid());
		workUnitQueryRequest.setDids(req.getDids());
		// containOwner and onlyGetDid pass through unchanged; how they shape the result is up to
		// the remote service.
		workUnitQueryRequest.setContainOwner(req.getContainOwner());
		workUnitQueryRequest.setOnlyGetDid(req.getOnlyGetDid());
		Response<Map<String, List<WorkUnitDto>>> response = iCallWqDept.findChildToLeafDids(workUnitQueryRequest);
		if (!response.isSuccess()) {
			return Response.error(response.getCode(), response.getMsg());
		}
		// The result map is keyed by strings. Its values are the work units found for that key,
		// and all of them are merged into one parent-keyed map.
		Map<String, List<WorkUnitDto>> result = handleResult(response);
		LinkedHashMap<Integer, List<WqGetDeptRespDTO>> listMap = new LinkedHashMap<>();
		// This set is shared across all entries of the result, so a department that several
		// entries return is kept only from the first entry iterated.
		Set<Integer> dids = new HashSet<>();
		for (Map.Entry<String, List<WorkUnitDto>> entry : result.entrySet()) {
			List<WorkUnitDto> list = entry.getValue();
			// 结构转化
			Map<Integer, List<WqGetDeptRespDTO>> groupMap = list.stream().map(item -> {
				WqGetDeptRespDTO dto = new WqGetDeptRespDTO();
				// Ids arrive as strings and are parsed with Integer.parseInt; a null or
				// non-numeric did or parentDid throws NumberFormatException.
				dto.setDid(Integer.parseInt(item.getDid()));
				dto.setPid(Integer.parseInt(item.getParentDid()));
				dto.setName(item.getName());
				dto.setUnitCode(item.getUnitCode());
				dto.setOrganizationUnitStatus(item.getOrganizationUnitStatus());
				dto.setAllPropertys(item.getAllPropertys());
				dto.setExtendMap(item.getExtendMap());
				dto.setViewPropertys(item.getViewPropertys());
				dto.setNonObjectField(item.getNonObjectField());
				return dto;
			}).filter(dto -> dids.add(dto.getDid())).collect(Collectors.groupingBy(WqBaseDeptRespDTO::getPid));
			// Groups from different entries are merged by pid; a department already taken from an
			// earlier entry is not added again.
			groupMap.forEach((pid, depts) -> listMap.computeIfAbsent(pid, k -> new ArrayList<>()).addAll(depts));
		}
		resp.setList(listMap);
		return Response.success(resp);
	}

	/**
	 * Mirror of findChildToLeafByDids that walks upward to the root through findParendToRootDids.
	 * It has the same required fields, the same conversion and the same de-duplication.
	 */
	@Override
	public Response<WqListDeptBaseRespDTO> findParentToRootDids(WqFindChildToLeafDidsDTO req) {
		WqListDeptBaseRespDTO resp = new WqListDeptBaseRespDTO();
		Response validResponse = BeanCompareUtils.checkValidIsNull(req, Arrays.asList("cid", "dids"));
		if (!validResponse.isSuccess()) {
			return validResponse;
		}
		WorkUnitQueryRequest workUnitQueryRequest = new WorkUnitQueryRequest();
		workUnitQueryRequest.setCid(req.getCid());
		workUnitQueryRequest.setDids(req.getDids());
		workUnitQueryRequest.setContainOwner(req.getContainOwner());
		workUnitQueryRequest.setOnlyGetDid(req.getOnlyGetDid());
		Response<Map<String, List<WorkUnitDto>>> response = iCallWqDept.findParendToRootDids(workUnitQueryRequest);
		if (!response.isSuccess()) {
			return Response.error(response.getCode(), response.getMsg());
		}
		Map<String, List<WorkUnitDto>> result = handleResult(response);
		LinkedHashMap<Integer, List<WqGetDeptRespDTO>> listMap = new LinkedHashMap<>();
		// Shared across entries for the same reason as in findChildToLeafByDids: an ancestor
		// common to several requested dids is returned once.
		Set<Integer> dids = new HashSet<>();
		for (Map.Entry<String, List<WorkUnitDto>> entry : result.entrySet()) {
			List<WorkUnitDto> list = entry.getValue();
			// 结构转化
			Map<Integer, List<WqGetDeptRespDTO>> groupMap = list.stream().map(item -> {
				WqGetDeptRespDTO dto = new WqGetDeptRespDTO();
				dto.setDid(Integer.parseInt(item.getDid()));
				dto.setPid(Integer.parseInt(item.getParentDid()));
				dto.setName(item.getName());
				dto.setUnitCode(item.getUnitCode());
				dto.setOrganizationUnitStatus(item.getOrganizationUnitStatus());
				dto.setAllPropertys(item.getAllPropertys());
				dto.setExtendMap(item.getExtendMap());
				dto.setViewPropertys(item.getViewPropertys());
				dto.setNonObjectField(item.getNonObjectField());
				return dto;
			}).filter(dto -> dids.add(dto.getDid())).collect(Collectors.groupingBy(WqBaseDeptRespDTO::getPid));
			// Groups from each entry are appended under the same parent key, so one pid can
			// collect departments from several entries.
			groupMap.forEach((pid, depts) -> listMap.computeIfAbsent(pid, k -> new ArrayList<>()).addAll(depts));
		}
		resp.setList(listMap);
		return Response.success(resp);
	}

	/**
	 * Creates a department and returns its name, unit code, did and parent did from the save
	 * result.
	 */
	@Override
	public Response<WqCreateDeptRespDTO> createDept(WqCreateDeptDTO req, boolean refreshCache) {
		WqCreateDeptRespDTO resp = new WqCreateDeptRespDTO();
		// parentDid is not among the required fields here, though updateDept requires it.
		Response validResponse = BeanCompareUtils.checkValidIsNull(req, Arrays.asList("cid", "name", "unitCode", "startDate", "endDate"));
		if (!validResponse.isSuccess()) {
			return validResponse;
		}
		log.info("====cid:{},did:{} 进入 调用人事 创建部门接口 ====", req.getCid(), req.getDid());

		CommonOrgSaveRequest commonOrgSaveRequest = new CommonOrgSaveRequest();
		// A WqCommand supplies the base save request. Its orgUnit entries are copied first, so the
		// fields put below overwrite any of the same key.
		WqCommand wqCommand = req.getWqCommand();
		if (Objects.nonNull(wqCommand)) {
			commonOrgSaveRequest = wqCommand.createDept();
		}

		// An empty status is set to effective on the caller's own request object, so the caller
		// sees the change afterwards.
		if (StringUtils.isEmpty(req.getOrganizationUnitStatus())) {
			req.setOrganizationUnitStatus(WorkUnitStatusEnum.effective.getValue());
		}

		Map<String, Object> orgUnit = new HashMap<>(16);
		if (Objects.nonNull(commonOrgSaveRequest.getOrgUnit())) {
			orgUnit.putAll(commonOrgSaveRequest.getOrgUnit());
		}
		orgUnit.put("name", req.getName());
		orgUnit.put("unitCode", req.getUnitCode());
		orgUnit.put("parentDid", req.getParentDid());
		orgUnit.put("startDate", req.getStartDate());
		orgUnit.put("endDate", req.getEndDate());
		orgUnit.put("organizationUnitStatus", req.getOrganizationUnitStatus());
		commonOrgSaveRequest.setCid(req.getCid());
		commonOrgSaveRequest.setOrgUnit(orgUnit);

		// A blank unit code, such as "  ", is rejected here, before any remote call.
		String unitCode = req.getUnitCode();
		if (StringUtils.isBlank(unitCode)) {
			return Response.error("创建组织，组织编码不能为null");
		}
		log.info("====cid:{},did:{} 创建部门 START 调用人效云hrCommonOrganizationApi接口saveOrUpdate====", req.getCid(), req.getDid());

		// true sends the save through iCallWqDept and false through hrWorkUnitOapi; the request is
		// the same either way.
		Response<OrgSaveReturnDto> response = refreshCache ? iCallWqDept.saveOrUpdate(commonOrgSaveRequest) : hrWorkUnitOapi.saveOrUpdate(commonOrgSaveRequest);
		if (!response.isSuccess()) {
			return Response.error(response.getCode(),response.getMsg());
		}

		// A success reply with no data is still treated as a failure, and the remote message goes
		// into the error text.
		if (response.getData() == null) {
			log.error("创建部门失败:response={}", response);
			return Response.error("返回的data为NULL，错误信息是" + response.getMsg());
		}

		// A save result without a did also counts as failure; the error text points to missing
		// department approval properties.
		if (response.getData().getDid() == null) {
			log.error("创建部门失败:data={}", response.getData());
			return Response.error("人事接口成功但是数据为空，请检查是否传入部门审批属性");
		}

		log.info("====cid:{},did:{} 请求返回参数是 {}====", req.getCid(), req.getDid(), JSON.toJSONString(response));
		log.info("====cid:{},did:{} 创建部门 END 调用人效云hrCommonOrganizationApi接口saveOrUpdate====", req.getCid(), req.getDid());

		OrgSaveReturnDto orgSaveReturnDto = handleResult(response);
		resp.setName(orgSaveReturnDto.getName());
		resp.setUnitCode(orgSaveReturnDto.getUnitCode());
		resp.setDid(orgSaveReturnDto.getDid());
		resp.setPid(orgSaveReturnDto.getParentDid());
		return Response.success(resp);
	}

	/**
	 * Default create path: the save goes through iCallWqDept.
	 */
	@Override
	public Response<WqCreateDeptRespDTO> createDept(WqCreateDeptDTO req) {
		return createDept(req, true);
	}

	/**
	 * Updates an existing department; the target is identified by did plus the bid looked up
	 * below.
	 */
	@Override
	public Response<WqUpdateDeptRespDTO> updateDept(WqUpdateDeptDTO req, boolean refreshCache) {
		WqUpdateDeptRespDTO resp = new WqUpdateDeptRespDTO();
		Response validResponse = BeanCompareUtils.checkValidIsNull(req, Arrays.asList("cid", "did", "parentDid", "name", "unitCode", "startDate", "endDate"));
		if (!validResponse.isSuccess()) {
			return validResponse;
		}
		// As in create, an empty status becomes effective on the caller's request object.
		if (StringUtils.isEmpty(req.getOrganizationUnitStatus())){
			log.info("====== 当前did:{} 部门状态是空，自动赋值======",req.getDid());
			req.setOrganizationUnitStatus(WorkUnitStatusEnum.effective.getValue());
		}
		log.info("====cid:{},did:{} 进入 调用人事 更新部门接口 updateDept ====", req.getCid(), req.getDid());

		CommonOrgSaveRequest commonOrgSaveRequest = new CommonOrgSaveRequest();
		WqCommand wqCommand = req.getWqCommand();
		// The base request comes from WqCommand.createDept() here too, so command-supplied orgUnit
		// fields are sent on updates as well.
		if (Objects.nonNull(wqCommand)) {
			commonOrgSaveRequest = wqCommand.createDept();
		}

		Map<String, Object> orgUnit = new HashMap<>(16);
		if (Objects.nonNull(commonOrgSaveRequest.getOrgUnit())) {
			orgUnit.putAll(commonOrgSaveRequest.getOrgUnit());
		}
		orgUnit.put("did", req.getDid());
		orgUnit.put("parentDid", req.getParentDid());
		orgUnit.put("name", req.getName());
		orgUnit.put("unitCode", req.getUnitCode());
		orgUnit.put("startDate", req.getStartDate());
		orgUnit.put("endDate", req.getEndDate());
		orgUnit.put("organizationUnitStatus", req.getOrganizationUnitStatus());
		// The bid is not part of the input. It costs an extra extendList call, and if no bid is
		// found the update stops before any save is sent.
		String bid = this.getBid(req.getCid(), req.getDid());
		if (bid == null) {
			return Response.error("组织更新接口bid为null");
		}
		commonOrgSaveRequest.setBid(bid);
		commonOrgSaveRequest.setCid(req.getCid());
		commonOrgSaveRequest.setOrgUnit(orgUnit);

		log.info("====cid:{},did:{} 更新部门 START 调用人效云hrCommonOrganizationApi接口saveOrUpdate，请求报文是={} ====",
				req.getCid(), req.getDid(), JSON.toJSONString(commonOrgSaveRequest));
		Response<OrgSaveReturnDto> response = refreshCache ? iCallWqDept.saveOrUpdate(commonOrgSaveRequest) : hrWorkUnitOapi.saveOrUpdate(commonOrgSaveRequest);
		if (!response.isSuccess()) {
			return Response.error(response.getCode(),response.getMsg());
		}
		// A null data or null did gives an error with no message, unlike createDept, which
		// explains each case.
		if (response.getData() == null || response.getData().getDid() == null) {
			log.error("更新部门失败:data={}", response.getData());
			return Response.error();
		} else {
			log.info("====cid:{},did:{} 更新部门 END 调用人效云hrCommonOrganizationApi接口saveOrUpdate====", req.getCid(), req.getDid());
			log.info("====cid:{},did:{} 请求返回参数是 {}====", req.getCid(), req.getDid(), JSON.toJSONString(response));
			OrgSaveReturnDto orgSaveReturnDto = handleResult(response);
			resp.setName(orgSaveReturnDto.getName());
			resp.setUnitCode(orgSaveReturnDto.getUnitCode());
			resp.setDid(orgSaveReturnDto.getDid());
			resp.setPid(orgSaveReturnDto.getParentDid());
			return Response.success(resp);
		}
	}

	/**
	 * Default update path: the save goes through iCallWqDept.
	 */
	@Override
	public Response<WqUpdateDeptRespDTO> updateDept(WqUpdateDeptDTO req) {
		return updateDept(req, true);
	}

	/**
	 * Resolves the bid of one department. It returns null when the call fails or returns no rows,
	 * and otherwise uses the first row's orgUnit "bid" as a string. If that row has no bid, the
	 * result is also null, and updateDept then refuses the update.
	 */
	private String getBid(long cid, int did) {
		CommonOrgRequest commonOrgRequest = new CommonOrgRequest();
		commonOrgRequest.setDids(Lists.newArrayList(did));
		commonOrgRequest.setCid(cid);
		Response<List<Map<String, Object>>> response = iCallWqDept.extendList(commonOrgRequest);
		if (!response.isSuccess() || CollectionUtils.isEmpty(response.getData())) {
			return null;
		}
		List<Map<String, Object>> extendListResult = handleResult(response);
		// The same JSON round trip as listOrg binds the raw rows to BaseOrganizationDTO so the
		// orgUnit map can be read.
		List<BaseOrganizationDTO> list = JSONObject.parseArray(JSONObject.toJSONString(extendListResult), BaseOrganizationDTO.class);
		Map<String, Object> baseOrganizationDto = list.get(0).getOrgUnit();
		return convertObjToStr(baseOrganizationDto.get("bid"));
	}

	/**
	 * Deletes by saving the department with an end date and a status. No bid, name or parent is
	 * sent.
	 */
	@Override
	public Response<WqDeptDelRespDTO> delDept(WqDeptDelDTO req, boolean refreshCache) {
		Response validResponse = BeanCompareUtils.checkValidIsNull(req,
				Arrays.asList("cid", "did", "unitCode", "endDate", "organizationUnitStatus"));
		if (!validResponse.isSuccess()) {
			return validResponse;
		}
		// Returns a specific message for a missing end date if the generic check above lets a null
		// through.
		if (Objects.isNull(req.getEndDate())) {
			return Response.error("删除组织，失效时间不能为空");
		}

		Map<String, Object> orgUnit = new HashMap<>(16);
		// cid is put inside orgUnit as well as on the request, which create and update do not do.
		orgUnit.put("cid", req.getCid());
		orgUnit.put("did", req.getDid());
		orgUnit.put("unitCode", req.getUnitCode());
		orgUnit.put("endDate", req.getEndDate());
		orgUnit.put("organizationUnitStatus", req.getOrganizationUnitStatus());

		CommonOrgSaveRequest commonOrgSaveRequest = new CommonOrgSaveRequest();
		commonOrgSaveRequest.setOrgUnit(orgUnit);
		commonOrgSaveRequest.setCid(req.getCid());

		Response<OrgSaveReturnDto> response = refreshCache ? iCallWqDept.saveOrUpdate(commonOrgSaveRequest) : hrWorkUnitOapi.saveOrUpdate(commonOrgSaveRequest);
		if (!response.isSuccess()) {
			return Response.error(response.getCode(),response.getMsg());
		}
		OrgSaveReturnDto result = handleResult(response);
		// A null unwrapped result means the save gave no data; the remote message is added to the
		// error.
		if (result == null) {
			log.error("删除部门失败:response={}", response);
			return Response.error("返回的data为NULL，错误信息是" + response.getMsg());
		}
		OrgSaveReturnDto orgSaveReturnDto = response.getData();
		WqDeptDelRespDTO resp = new WqDeptDelRespDTO();
		resp.setName(orgSaveReturnDto.getName());
		resp.setUnitCode(orgSaveReturnDto.getUnitCode());
		resp.setDid(orgSaveReturnDto.getDid());
		resp.setPid(orgSaveReturnDto.getParentDid());
		return Response.success(resp);
	}

	@Override
	public Response<WqDeptDelRespDTO> delDept(WqDeptDelDTO req) {
		return delDept(req, true);
	}

	/**
	 * Reads one department by cid and did through extendList and returns both typed fields and the
	 * raw sub-maps.
	 */
	@Override
	public Response<WqGetDeptRespDTO> getDept(WqGetDeptDTO req) {
		WqGetDeptRespDTO resp = new WqGetDeptRespDTO();
		Response validResponse = BeanCompareUtils.checkValidIsNull(req, Arrays.asList("cid", "did"));
		if (!validResponse.isSuccess()) {
			return validResponse;
		}
		CommonOrgRequest commonOrgRequest = new CommonOrgRequest();
		commonOrgRequest.setDids(Collections.singletonList(req.getDid()));
		commonOrgRequest.setCid(req.getCid());
		Response<List<Map<String, Object>>> response = iCallWqDept.extendList(commonOrgRequest);

		if (!response.isSuccess()) {
			return Response.error(response.getCode(),response.getMsg());
		}

		List<Map<String, Object>> extendListResult = handleResult(response);
		// An empty result still returns success, with a response whose fields are all unset.
		if (extendListResult.size() > 0) {
			Map<String, Object> unitMap = extendListResult.get(0);
			// The row's nested sections are plain maps; any of them may be absent and then stays
			// null.
			Map<String, Object> orgUnit = (Map<String, Object>) unitMap.get("orgUnit");
			Map<String, Object> orgUnitApproval = (Map<String, Object>) unitMap.get("orgUnitApproval");
			Map<String, Object> orgUnitAttr = (Map<String, Object>) unitMap.get("orgUnitAttr");

			if (Objects.nonNull(orgUnit)) {
				resp.setName(convertObjToStr(orgUnit.get("name")));
				resp.setUnitCode(convertObjToStr(orgUnit.get("unitCode")));
				// did and parentDid go through String.valueOf then Integer.valueOf, so JSON
				// numbers of any boxed type parse, for example 305L becomes "305" and then 305.
				resp.setDid(Integer.valueOf(String.valueOf(orgUnit.get("did"))));
				resp.setPid(Integer.valueOf(String.valueOf(orgUnit.get("parentDid"))));
				resp.setOrganizationUnitStatus(convertObjToStr(orgUnit.get("organizationUnitStatus")));
				resp.setStartDate(convertObjToStr(orgUnit.get("startDate")));
				resp.setEndDate(convertObjToStr(orgUnit.get("endDate")));
			}
			// The raw orgUnit, orgUnitApproval and orgUnitAttr maps are passed on even when null,
			// so callers can read fields not mapped above.
			HashMap<String, Object> extraData = new HashMap<>(16);
			extraData.put("orgUnit", orgUnit);
			extraData.put("orgUnitApproval", orgUnitApproval);
			extraData.put("orgUnitAttr", orgUnitAttr);
			resp.setExtraDataMap(extraData);
		}
		return Response.success(resp);
	}

	/**
	 * Keeps a missing value as null instead of the text "null" that String.valueOf(null) would
	 * give.
	 */
	private String convertObjToStr(Object obj) {
		if (obj != null) {
			return String.valueOf(obj);
		}
		return null;
	}

	/**
	 * Finds one department by did or unit code. If both are null it throws, while getDeptDetails
	 * returns an error response for the same input.
	 */
	@Override
	public Response<WqGetDeptRespDTO> getDept(long cid, Integer did, String unitCode) {
		if (did == null && unitCode == null) {
			throw new IllegalArgumentException("did 和 unitCode 不能同时为空");
		}
		FindOrganizationRequest request = new FindOrganizationRequest();
		request.setCid(cid);
		request.setDid(did);
		request.setUnitCode(unitCode);
		Response<BaseOrganizationDto> response = iCallWqDept.findOne(request);
		if (!response.isSuccess()) {
			return Response.error(response.getCode(), response.getMsg());
		}
		BaseOrganizationDto data = response.getData();
		// A null result counts as not found and returns a success without data.
		if (data == null) {
			return Response.success();
		}
		WqGetDeptRespDTO resp = new WqGetDeptRespDTO();
		resp.setName(data.getName());
		resp.setUnitCode(data.getUnitCode());
		resp.setDid(data.getDid());
		resp.setPid(data.getParentDid());
		// Only the basic fields are filled; dates and extra maps stay unset.
		resp.setOrganizationUnitStatus(data.getOrganizationUnitStatus());
		return Response.success(resp);
	}

	/**
	 * Finds one department with full details through findDetailOne, using the same field
	 * extraction as getDept(WqGetDeptDTO).
	 */
	@Override
	public Response<WqGetDeptRespDTO> getDeptDetails(long cid, Integer did, String unitCode) {
		if (did == null && unitCode == null) {
			// Both keys missing is reported as an error response, not an exception.
			return Response.error("did 和 unitCode 不能同时为空");
		}
		CommonOrgFindOneRequest request = new CommonOrgFindOneRequest();
		request.setCid(cid);
		request.setDid(did);
		request.setUnitCode(unitCode);

		Response<Map<String, Object>> response = iCallWqDept.findDetailOne(request);
		if (!response.isSuccess()) {
			return Response.error(response.getCode(),response.getMsg());
		}
		Map<String, Object> data = response.getData();
		// A successful call with no data is logged and returned as an empty success.
		if (data == null) {
			log.info("====== cid:{},查询getDeptDetails请求成功，返回data为null ======", cid);
			return Response.success();
		}
		WqGetDeptRespDTO resp = new WqGetDeptRespDTO();
		HashMap<String, Object> extraData = new HashMap<>(16);
		// Sections absent from the reply stay null and are still placed in extraData under their
		// keys.
		Map<String, Object> orgUnit = (Map<String, Object>) data.get("orgUnit");
		Map<String, Object> orgUnitApproval = (Map<String, Object>) data.get("orgUnitApproval");
		Map<String, Object> orgUnitAttr = (Map<String, Object>) data.get("orgUnitAttr");
		if (Objects.nonNull(orgUnit)) {
			resp.setName(convertObjToStr(orgUnit.get("name")));
			resp.setUnitCode(convertObjToStr(orgUnit.get("unitCode")));
			resp.setDid(Integer.valueOf(String.valueOf(orgUnit.get("did"))));
			resp.setPid(Integer.valueOf(String.valueOf(orgUnit.get("parentDid"))));
			resp.setOrganizationUnitStatus(convertObjToStr(orgUnit.get("organizationUnitStatus")));
			resp.setStartDate(convertObjToStr(orgUnit.get("startDate")));
			resp.setEndDate(convertObjToStr(orgUnit.get("endDate")));
		}
		extraData.put("orgUnit", orgUnit);
		extraData.put("orgUnitApproval", orgUnitApproval);
		extraData.put("orgUnitAttr", orgUnitAttr);
		resp.setExtraDataMap(extraData);
		return Response.success(resp);
	}

	/**
	 * 循环同一个父级下的数据
	 * @param map 同一个父级下的数据
	 */
	private LinkedHashMap<Integer, List<WqGetDeptRespDTO>> processDepList(
			Map<Integer, List<BaseOrganizationDTO>> map, LinkedHashMap<Integer, List<WqGetDeptRespDTO>> linkedHashMap, Long cid) {
		// Each parent group becomes a list of DTOs under the same key. put replaces any list
		// already stored for that key, and the map passed in is filled and returned.
		for (Map.Entry<Integer, List<BaseOrganizationDTO>> entry : map.entrySet()) {
			List<BaseOrganizationDTO> baseOrganizationDtoList = entry.getValue();
			List<WqGetDeptRespDTO> wqDeptDTOList = new ArrayList<>();
			for (BaseOrganizationDTO baseOrganizationVO : baseOrganizationDtoList) {
				WqGetDeptRespDTO wqDeptDTO = new WqGetDeptRespDTO();
				// orgUnit is read without a null check, unlike getDept and getDeptDetails.
				Map<String, Object> orgUnit = baseOrganizationVO.getOrgUnit();
				Map<String, Object> orgUnitApproval = baseOrganizationVO.getOrgUnitApproval();
				Map<String, Object> orgUnitAttr = baseOrganizationVO.getOrgUnitAttr();
				wqDeptDTO.setName(convertObjToStr(orgUnit.get("name")));
				wqDeptDTO.setUnitCode(convertObjToStr(orgUnit.get("unitCode")));
				// The same string-then-integer parsing as getDept turns boxed JSON numbers into
				// did and pid.
				wqDeptDTO.setDid(Integer.valueOf(String.valueOf(orgUnit.get("did"))));
				wqDeptDTO.setPid(Integer.valueOf(String.valueOf(orgUnit.get("parentDid"))));
				wqDeptDTO.setCid(cid);
				wqDeptDTO.setOrganizationUnitStatus(convertObjToStr(orgUnit.get("organizationUnitStatus")));
				wqDeptDTO.setStartDate(convertObjToStr(orgUnit.get("startDate")));
				wqDeptDTO.setEndDate(convertObjToStr(orgUnit.get("endDate")));

				// Each DTO gets its own extraData map holding the row's three raw sections.
				HashMap<String, Object> extraData = new HashMap<>(16);
				extraData.put("orgUnit", orgUnit);
				extraData.put("orgUnitApproval", orgUnitApproval);
				extraData.put("orgUnitAttr", orgUnitAttr);
				wqDeptDTO.setExtraDataMap(extraData);
				wqDeptDTOList.add(wqDeptDTO);
			}
			linkedHashMap.put(entry.getKey(), wqDeptDTOList);
		}
		return linkedHashMap;
	}
}
