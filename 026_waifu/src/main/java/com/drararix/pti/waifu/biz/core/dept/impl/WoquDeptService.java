/*
 * Wraps the remote organization API to list, look up, create, update and change the status of
 * departments. Responses are mapped into WoquDeptDTO through WoquMapping, and every unsuccessful
 * response becomes a BizException. getUnitTree reuses listAllDept to build a hutool tree that
 * links each did to its parent did. getUnitTreeMap then flattens that tree into nested maps of
 * name, did and code.
 */
package com.drararix.pti.waifu.biz.core.dept.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.tree.Tree;
import cn.hutool.core.lang.tree.TreeNode;
import cn.hutool.core.lang.tree.TreeNodeConfig;
import cn.hutool.core.lang.tree.TreeUtil;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.common.HrCommonOrganizationApi;
import com.drararix.hr.core.domain.dto.organization.OrgSaveReturnDto;
import com.drararix.hr.core.domain.request.common.org.CommonOrgFindOneRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSaveRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSetStatusRequest;
import com.drararix.pti.waifu.biz.core.dept.IWoquDeptService;
import com.drararix.pti.waifu.biz.core.dept.dto.WoquDeptDTO;
import com.drararix.pti.waifu.mapstruct.WoquMapping;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Exceptions thrown by these methods, including the BizException raised on failed remote calls,
 * roll back the surrounding transaction because rollbackFor covers every Exception.
 */
@Slf4j
@Service("deptService")
@Transactional(rollbackFor = Exception.class)
public class WoquDeptService implements IWoquDeptService {

    @Autowired
    private HrCommonOrganizationApi organizationApi;

    @Autowired
    private WoquMapping mapping;

    @Override
    public List<WoquDeptDTO> listAllDept(Long cid) {
        // Makes two separate remote calls, one for effective units and one for expired units, and
        // either failure aborts the whole listing. The combined result puts effective departments
        // first and expired ones after them.
        CommonOrgRequest requestEffective = new CommonOrgRequest();
        requestEffective.setCid(cid);
        requestEffective.setOrganizationUnitStatus("effective");
        Response<List<Map<String, Object>>> responseEffective = organizationApi.extendList(requestEffective);
        if (!responseEffective.isSuccess()) {
            throw new BizException("获取部门列表失败，organizationApi.extendList" + responseEffective.getMsg());
        }
        CommonOrgRequest requestExpired = new CommonOrgRequest();
        requestExpired.setCid(cid);
        requestExpired.setOrganizationUnitStatus("expired");
        Response<List<Map<String, Object>>> responseExpired = organizationApi.extendList(requestExpired);
        if (!responseExpired.isSuccess()) {
            throw new BizException("获取部门列表失败，organizationApi.extendList" + responseExpired.getMsg());
        }
        List<Map<String, Object>> response = new ArrayList<>();
        // A null data payload is skipped instead of being added, so one status with no data still
        // lets the other status contribute its rows.
        if (Argument.isNotNull(responseEffective.getData())) {
            response.addAll(responseEffective.getData());
        }
        if (Argument.isNotNull(responseExpired.getData())) {
            response.addAll(responseExpired.getData());
        }
        // Maps the merged raw rows to DTOs. When Argument.isNotNull rejects the list, a fresh
        // empty list is returned instead.
        if (Argument.isNotNull(response)) {
            return mapping.mapping(response, WoquDeptDTO.class);
        }
        return new ArrayList<>();
    }

    @Override
    public WoquDeptDTO getDeptByUnitCode(Long cid, String unitCode) {
        CommonOrgFindOneRequest request = new CommonOrgFindOneRequest();
        request.setCid(cid);
        request.setUnitCode(unitCode);
        Response<Map<String, Object>> response = organizationApi.findDetailOne(request);
        if (response.isSuccess()) {
            // The cast to Object makes the call resolve to the single-object mapping, so the one
            // detail map becomes a single WoquDeptDTO.
            return mapping.mapping((Object) response.getData(), WoquDeptDTO.class);
        } else {
            throw new BizException("WoquDepartRemoteCloudService_getDepartmentDetail:请求失败，失败原因：" + response.getMsg());
        }
    }

    @Override
    public WoquDeptDTO getDeptByDid(Long cid, Integer did) {
        // A non-positive cid or a null did returns null without calling the remote API. The
        // unit-code lookup above has no such guard.
        if (Argument.isNotPositive(cid) || did == null) {
            return null;
        }
        CommonOrgFindOneRequest request = new CommonOrgFindOneRequest();
        request.setCid(cid);
        request.setDid(did);
        Response<Map<String, Object>> response = organizationApi.findDetailOne(request);
        if (response.isSuccess()) {
            return mapping.mapping((Object) response.getData(), WoquDeptDTO.class);
        } else {
            throw new BizException("WoquDepartRemoteCloudService_getDepartmentDetail:请求失败，失败原因：" + response.getMsg());
        }
    }

    @Override
    public WoquDeptDTO addDept(WoquDeptDTO dept) {
        // The cid comes from the nested orgUnit, so orgUnit must be non-null. After the save, the
        // did and bid assigned by the remote side are written back into the caller's own DTO,
        // which is then returned.
        CommonOrgSaveRequest request = mapping.mapping(dept, CommonOrgSaveRequest.class);
        request.setCid(dept.getOrgUnit().getCid());
        setDepartmentMap(request, dept);
        Response<OrgSaveReturnDto> response = organizationApi.saveOrUpdate(request);
        if (!response.isSuccess()) {
            throw new BizException("WoquDepartRemoteCloudService_createNewDept:调用接口失败，失败原因：" + response.getMsg());
        }
        dept.getOrgUnit().setDid(response.getData().getDid());
        dept.getOrgUnit().setBid(response.getData().getBid());
        return dept;
    }

    @Override
    public Boolean updateDept(WoquDeptDTO dept) {
        CommonOrgSaveRequest request = mapping.mapping(dept, CommonOrgSaveRequest.class);
        // The bid is set explicitly here, unlike in addDept, so that saveOrUpdate targets the
        // existing record.
        request.setBid(dept.getOrgUnit().getBid());
        request.setCid(dept.getOrgUnit().getCid());
        setDepartmentMap(request, dept);
        Response<OrgSaveReturnDto> response = organizationApi.saveOrUpdate(request);
        if (!response.isSuccess()) {
            throw new BizException("WoquDepartRemoteCloudService_updateDept:调用接口失败，失败原因：" + response.getMsg());
        }
        // A failure has already thrown, so this line always returns true.
        return response.isSuccess();
    }

    @Override
    public void updateDeptStatus(Long cid, Integer did, Integer orgStatus) {
        CommonOrgSetStatusRequest request = new CommonOrgSetStatusRequest();
        request.setCid(cid);
        request.setDid(did);
        request.setOrgStatus(orgStatus);
        // On failure, the request, message and details are logged first, and then the exception
        // carries the request as JSON.
        Response<Boolean> response = organizationApi.changeOrgStatus(request);
        if (!response.isSuccess()) {
            log.error("更新部门状态调用接口失败[清理未匹配上的部门]，参数：{}，失败原因：{},详情：{}", JsonUtil.toJson(request), response.getMsg(), response.getDetails());
            throw new BizException("更新部门状态调用接口失败[清理未匹配上的部门]，参数："+ GsonUtil.toJson(request)+"，失败原因：" + response.getMsg());
        }
    }

    private void setDepartmentMap(CommonOrgSaveRequest request, WoquDeptDTO dept) {
        if(request.getOrgUnit()!=null&&dept.getOrgUnit()!=null){
        }
    }


    @Override
    public List<Tree<String>> getUnitTree(Long cid) {
        // Builds the tree from both effective and expired departments. Node id and parent id are
        // the did and parent did as strings, so a department with a null did or parent did throws
        // here. The unit code is stored in the extra map under the key code.
        List<WoquDeptDTO> woquDeptDTOS = listAllDept(cid);
        List<TreeNode<String>> nodeList = CollUtil.newArrayList();
        woquDeptDTOS.forEach(woquDeptDTO -> {
            TreeNode<String> treeNode = new TreeNode<>();
            treeNode.setId(woquDeptDTO.getOrgUnit().getDid().toString());
            treeNode.setName(woquDeptDTO.getOrgUnit().getName());
            treeNode.setParentId(woquDeptDTO.getOrgUnit().getParentDid().toString());
            Map<String, Object> map = new HashMap<>();
            map.put("code", woquDeptDTO.getOrgUnit().getUnitCode());
            treeNode.setExtra(map);
            nodeList.add(treeNode);
        });
        TreeNodeConfig treeNodeConfig = new TreeNodeConfig();
        // Caps the depth hutool builds at 5 levels, so departments nested deeper than that are
        // left out of the tree.
        treeNodeConfig.setDeep(5);
        // Roots are the nodes whose parent id is "0". The parser copies the node fields and stores
        // the extra map under the key other, which getCodeMap later reads back.
        List<Tree<String>> treeNodes = TreeUtil.build(nodeList, "0", treeNodeConfig, (node, tree) -> {
            TreeNode<String> treeNode = node;
            tree.setId(treeNode.getId());
            tree.setParentId(treeNode.getParentId());
            tree.setWeight(treeNode.getWeight());
            tree.setName(treeNode.getName());
            tree.putExtra("other", treeNode.getExtra());
        });
        return treeNodes;
    }

    @Override
    public List<Map<String, Object>> getUnitTreeMap(Long cid) {
        List<Tree<String>> unitTree = getUnitTree(cid);
        // Only the first root is used, and only its descendants are returned, without the root
        // itself. An empty tree list makes get(0) throw. For example, with root R and child A, the
        // result is just [{name: A, did, code}].
        return getChildMap(unitTree.get(0));
    }


    private Map<String, Object> getCodeMap(Tree<String> tree) {
        Map<String, Object> map = new HashMap<>();
        // Reads back the extra map that getUnitTree stored under other and takes the unit code
        // from its code entry.
        Map<String, String> other = (Map<String, String>) tree.get("other");
        map.put("name", tree.getName());
        map.put("did", tree.getId());
        map.put("code", other.get("code"));
        return map;
    }


    //递归赋值
    private List<Map<String, Object>> getChildMap(Tree<String> tree) {
        //遍历父节点下的所有子节点
        List<Map<String, Object>> maps = new ArrayList<>();
        // Leaves have no children entry and produce an empty list, which ends the recursion. For
        // example, A with child B, where B is a leaf, yields [{A, child: [{B}]}], and the child
        // key is added only when the list is non-empty.
        if (tree.get("children") != null) {
            for (Tree<String> child : tree.getChildren()) {
                Map<String, Object> codeMap = getCodeMap(child);
                List<Map<String, Object>> childList = getChildMap(child);
                if (!childList.isEmpty()) {
                    codeMap.put("child", childList);
                }
                maps.add(codeMap);
            }
        }
        return maps;
    }
}
