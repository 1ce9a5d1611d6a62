/*
 * Adapts role and resource calls to IWoquRoleService for one company id. Several methods pass the
 * id straight through, while the two save methods first fetch every resource item of the company.
 * They then turn a fixed set of resource names into resource ids and hand that id list to
 * saveResourceUserConfig. Both name lists are resolved through getStringResourceId, which scans
 * the item maps for an exact name match. The two save variants differ only in which names they
 * look up and in whether unmatched and repeated ids are removed before saving.
 */
package com.drararix.pti.wechat.work.biz.core.sync.intefaces.impl;

import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQRoleService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquRoleService;
import com.drararix.shared.control.domain.dto.role.RoleDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class WQRoleServiceImpl implements WQRoleService {

    @Resource
    private IWoquRoleService iWoquRoleService;

    @Override
    public List<RoleDTO> getAllRoleList(Long cid) {
        return iWoquRoleService.getAllRoleList(cid);
    }

    @Override
    public RoleDTO getRoleByUid(Long cid, String uid, String linkEid) {
        return null;
    }

    @Override
    public List<Map<String, String>> allResourceItemList(Long cid) {
        return iWoquRoleService.allResourceItemList(cid);
    }

    /**
     * 查询所有资源项并存储配置文件
     *
     * @param cid 公司id
     * @return 是否成功
     */
    @Override
    public Boolean allResourceItemListAndSaveResourceUserConfig(Long cid) {
        // 查询该公司所有资源项
        List<Map<String, String>> list = iWoquRoleService.allResourceItemList(cid);
        // A null or empty item list returns false without calling saveResourceUserConfig, so
        // nothing is stored for a company that has no resource items.
        if (list != null && list.size() > 0) {
            // 获取所有资源id
            List<Integer> resourceIdList = getResourceIdList(list);
            // 存储配置文件
            return iWoquRoleService.saveResourceUserConfig(cid, resourceIdList);
        }

        return false;
    }

    /**
     * 查询所有资源项，按另一组资源名称存储配置文件
     * @param cid
     * @return
     */
    @Override
    public Boolean allResourceItemListAndSaveResourceUserConfigBobo(Long cid) {
        List<Map<String, String>> list = iWoquRoleService.allResourceItemList(cid);
        // Same guard as the method above: with no resource items, nothing is saved and the result
        // is false.
        if (list != null && list.size() > 0) {
            // 获取所有资源id
            List<Integer> resourceIdList = getResourceIdListBobo(list);
            // 存储配置文件
            return iWoquRoleService.saveResourceUserConfig(cid, resourceIdList);
        }

        return false;
    }

    @Override
    public Boolean copyResourceScene(Long cid) {
        return iWoquRoleService.copyResourceScene(cid);
    }

    @Override
    public Boolean copyResourceSceneBobo(Long cid) {
        return iWoquRoleService.copyResourceSceneBobo(cid);
    }

    @Override
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemProperty(Long cid) {
        return iWoquRoleService.listOptionItemProperty(cid);
    }

    // 通过资源名称匹配资源id
    private static List<Integer> getResourceIdList(List<Map<String, String>> list) {
        // The result always has eleven entries in this fixed order. A name with no matching item
        // leaves a null at its position instead of being dropped, so positions stay aligned with
        // the names.
        List<Integer> resourceIdList = new ArrayList<>();

        Integer resourceIdLeave = getStringResourceId(list, "请假");
        Integer resourceIdWorkOvertime = getStringResourceId(list, "加班");
        Integer resourceIdBusinessTravel = getStringResourceId(list, "出差");
        Integer resourceIdGoOut = getStringResourceId(list, "外出");
        Integer resourceIdShiftChange = getStringResourceId(list, "换班");
        Integer resourceIdCardReplacement = getStringResourceId(list, "补卡");
        Integer resourceIdMyApplication = getStringResourceId(list, "我的申请");
        Integer resourceIdMyApproval = getStringResourceId(list, "我的审批");
        Integer resourceIdMyAttendance = getStringResourceId(list, "我的考勤");
        Integer resourceIdPaySlip = getStringResourceId(list, "工资条");
        Integer resourceIdQuit = getStringResourceId(list, "离职");

        resourceIdList.add(resourceIdLeave);
        resourceIdList.add(resourceIdWorkOvertime);
        resourceIdList.add(resourceIdBusinessTravel);
        resourceIdList.add(resourceIdGoOut);
        resourceIdList.add(resourceIdShiftChange);
        resourceIdList.add(resourceIdCardReplacement);
        resourceIdList.add(resourceIdMyApplication);
        resourceIdList.add(resourceIdMyApproval);
        resourceIdList.add(resourceIdMyAttendance);
        resourceIdList.add(resourceIdPaySlip);
        resourceIdList.add(resourceIdQuit);
        return resourceIdList;
    }

    /**
     * Looks up ten names, four of which also appear in the other list. The stream at the end drops
     * names that matched nothing and keeps only the first of any repeated id. For example, if only
     * three names match and two of them share id 7, the result is two ids.
     */
    private static List<Integer> getResourceIdListBobo(List<Map<String, String>> list) {
        List<Integer> resourceIdList = new ArrayList<>();
        Integer resourceIdBusinessTravel = getStringResourceId(list, "入职申请");
        Integer resourceIdShiftChange = getStringResourceId(list, "转正申请");
        Integer resourceIdGoOut = getStringResourceId(list, "异动申请");
        Integer resourceIdLeave = getStringResourceId(list, "人事信息");
        Integer resourceIdCardReplacement = getStringResourceId(list, "请假申请");
        Integer resourceIdOvertimeReplacement = getStringResourceId(list, "加班申请");
        Integer resourceIdMyApplication = getStringResourceId(list, "出差");
        Integer resourceIdWaiApplication = getStringResourceId(list, "外出");
        Integer resourceIdPaySlip = getStringResourceId(list, "我的申请");
        Integer resourceIdQuit = getStringResourceId(list, "我的审批");

        resourceIdList.add(resourceIdBusinessTravel);
        resourceIdList.add(resourceIdShiftChange);
        resourceIdList.add(resourceIdGoOut);
        resourceIdList.add(resourceIdLeave);
        resourceIdList.add(resourceIdCardReplacement);
        resourceIdList.add(resourceIdOvertimeReplacement);
        resourceIdList.add(resourceIdMyApplication);
        resourceIdList.add(resourceIdWaiApplication);
        resourceIdList.add(resourceIdPaySlip);
        resourceIdList.add(resourceIdQuit);
        // 去掉未匹配到的资源和重复的资源id
        return resourceIdList.stream().filter(v->v!=null).distinct().collect(Collectors.toList());
    }

    /**
     * Returns the id of the first map whose "name" equals the given name exactly, parsed from that
     * map's "resourceId" string, or null when no map matches. Each call scans the whole list, so
     * building a list costs one scan per name. A non-numeric resourceId makes Integer.parseInt
     * throw NumberFormatException.
     */
    private static Integer getStringResourceId(List<Map<String, String>> list, String name) {
        for (Map<String, String> map : list) {
            if (map.get("name").equals(name)) {
                return Integer.parseInt(map.get("resourceId"));
            }
        }
        return null;
    }
}
