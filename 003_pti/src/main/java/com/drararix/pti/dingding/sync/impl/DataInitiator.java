/*
 * Builds in-memory snapshots of departments and employees from both sides of one linked company.
 * The internal side is read through IWqOrgAndEmp and the linked side through ICorpOrgAndEmp.
 * initOrgEmpModel loads departments first, flattens the linked department ids out of that map, and
 * passes them to initEmpModel. Linked employees are therefore fetched only for those departments
 * plus the linked root. Each fetch stores its data only when the Response reports success. On
 * failure the model field keeps whatever default the model gives it, and nothing is raised or
 * logged.
 */
package com.drararix.pti.dingding.sync.impl;

import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.domain.bo.OtherDeptListBO;
import com.drararix.pti.dingding.domain.bo.OtherEmpListBO;
import com.drararix.pti.dingding.domain.bo.WqDeptListBO;
import com.drararix.pti.dingding.domain.bo.WqEmpListBO;
import com.drararix.pti.dingding.domain.dto.OtherDeptDTO;
import com.drararix.pti.dingding.domain.dto.OtherEmpDTO;
import com.drararix.pti.dingding.domain.dto.WqDeptDTO;
import com.drararix.pti.dingding.domain.dto.WqEmpDTO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.exp.LinkException;
import com.drararix.pti.dingding.sync.interfaces.ICorpOrgAndEmp;
import com.drararix.pti.dingding.sync.interfaces.IDataInitiator;
import com.drararix.pti.dingding.sync.interfaces.IOrgEmpChange;
import com.drararix.pti.dingding.sync.interfaces.IWqOrgAndEmp;
import com.drararix.pti.dingding.sync.model.EmpModel;
import com.drararix.pti.dingding.sync.model.OrgEmpModel;
import com.drararix.pti.dingding.sync.model.OrgModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DataInitiator implements IDataInitiator {

	private static final Logger log = LoggerFactory.getLogger(DataInitiator.class);

	@Override
	public OrgEmpModel initOrgEmpModel(IOrgEmpChange orgEmpChange, LinkCorpVO linkCorpVO) throws LinkException {
		OrgEmpModel orgEmpModel = new OrgEmpModel();
		orgEmpModel.setLinkCorpVO(linkCorpVO);
		orgEmpModel.setOrgModel(initOrgModel(orgEmpChange, linkCorpVO));
		// Gathers the linkDid of every department in every list of the map, in map iteration
		// order. For example, {a:[d2,d3], b:[d4]} becomes [d2,d3,d4]. The result must be mutable
		// because initEmpModel may append the root id to it.
		List<String> linkDidList = orgEmpModel.getOrgModel().getOtherDeptDTOMap().entrySet().stream().map(entry -> {
			return entry.getValue();
		}).flatMap(list -> list.stream().map(otherDeptDTO -> otherDeptDTO.getLinkDid())).collect(Collectors.toList());
		// Must run after initOrgModel, because the employee query is scoped by the department ids
		// collected from the org model.
		orgEmpModel.setEmpModel(initEmpModel(orgEmpChange, linkCorpVO,linkDidList));
		return orgEmpModel;
	}

	@Override
	public OrgModel initOrgModel(IOrgEmpChange orgEmpChange, LinkCorpVO linkCorpVO) throws LinkException {
		OrgModel orgModel = new OrgModel();
		orgModel.setLinkCorpVO(linkCorpVO);

		//初始化人事部门map
		IWqOrgAndEmp wqOrgAndEmp = orgEmpChange.getWqOrgAndEmp();
		log.info("init wq dept start,cid:{}", linkCorpVO.getCid());
		WqDeptListBO wqDeptListBO = new WqDeptListBO();
		wqDeptListBO.setCid(linkCorpVO.getCid());
		// The internal departments arrive as a LinkedHashMap keyed by Integer, so insertion order
		// is kept. WqDeptDataProcessor later reads and rewrites key 1 of this map.
		Response<LinkedHashMap<Integer, List<WqDeptDTO>>> response = wqOrgAndEmp.listDept(wqDeptListBO);
		if(response.isSuccess()){
			orgModel.setWqDeptDTOMap(response.getData());
		}
		log.info("init wq dept end,cid:{}",linkCorpVO.getCid());

		//初始化钉钉部门map
		ICorpOrgAndEmp corpOrgAndEmp = orgEmpChange.getCorpOrgAndEmp();
		log.info("init other dept start,cid:{}",linkCorpVO.getCid());
		OtherDeptListBO otherDeptListBO = new OtherDeptListBO();
		otherDeptListBO.setLinkCorpVO(linkCorpVO);
		Response<Map<String, List<OtherDeptDTO>>> otherDeptResponse = corpOrgAndEmp.listDept(otherDeptListBO);
		// If the call fails, the linked department map is left unset, and initOrgEmpModel's
		// flattening then reads whatever value the model holds by default.
		if (otherDeptResponse.isSuccess()) {
			orgModel.setOtherDeptDTOMap(otherDeptResponse.getData());
		}
		log.info("init other dept end,cid:{}", linkCorpVO.getCid());
		return orgModel;
	}

	@Override
	public EmpModel initEmpModel(IOrgEmpChange orgEmpChange,LinkCorpVO linkCorpVO, List<String> linkDidList) throws LinkException {
		EmpModel empModel = new EmpModel();
		empModel.setLinkCorpVO(linkCorpVO);

		//初始化人事员工list
		IWqOrgAndEmp wqOrgAndEmp = orgEmpChange.getWqOrgAndEmp();
		log.info("init wq emp start,cid:{}",linkCorpVO.getCid());
		WqEmpListBO wqEmpListBO = new WqEmpListBO();
		wqEmpListBO.setCid(linkCorpVO.getCid());
		Response<List<WqEmpDTO>> wqEmpResponse = wqOrgAndEmp.listEmp(wqEmpListBO);
		if(wqEmpResponse.isSuccess()){
			empModel.setWqEmpDTOList(wqEmpResponse.getData());
		}
		log.info("init wq emp end,cid:{},WqEmpDTOList.size:{}",linkCorpVO.getCid(),empModel.getWqEmpDTOList().size());
		// The eid list is built only for the log line below, serialized as JSON.
		List<Integer> eidList = empModel.getWqEmpDTOList().stream().map(e->e.getEid()).collect(Collectors.toList());
        log.info("init wq emp end,cid:{},eidList:{}",linkCorpVO.getCid(), GsonUtil.toJson(eidList));
		//初始化钉钉员工list
		ICorpOrgAndEmp corpOrgAndEmp = orgEmpChange.getCorpOrgAndEmp();
		log.info("init other emp start,cid:{}",linkCorpVO.getCid());
		// Adds the linked root once, so root-level employees are included. For example, with root
		// "1", ["2","3"] becomes ["2","3","1"], and ["1","2"] is unchanged. This mutates the
		// caller's list.
		if (!linkDidList.contains(linkCorpVO.getRootLinkDid())) {
			linkDidList.add(linkCorpVO.getRootLinkDid());
		}
		OtherEmpListBO otherEmpListBO = new OtherEmpListBO();
		otherEmpListBO.setLinkCid(linkCorpVO.getLinkCid());
		// The linked corp id is passed both on its own and inside the LinkCorpVO, together with
		// the department id scope.
		otherEmpListBO.setLinkDidList(linkDidList);
		otherEmpListBO.setLinkCorpVO(linkCorpVO);
		Response<List<OtherEmpDTO>> otherEmpResponse = corpOrgAndEmp.listEmp(otherEmpListBO);
		if(otherEmpResponse.isSuccess()){
			empModel.setOtherEmpDTOList(otherEmpResponse.getData());
		}
		log.info("init other emp end,cid:{}，OtherEmpDTOList.size:{}",linkCorpVO.getCid(),empModel.getOtherEmpDTOList().size());
		return empModel;
	}

}
