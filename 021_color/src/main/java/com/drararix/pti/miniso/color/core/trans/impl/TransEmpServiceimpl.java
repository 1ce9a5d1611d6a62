/*
 * Converts a shared-data change message into a WqEmpChangeDTO. Insert and delete messages always
 * count as relevant, and other messages count only when one of six watched fields changed. For
 * relevant messages the employee is fetched from HrCommonEmployeeApi and copied into an Employee
 * by a JSON round trip. A WqEmpSupportDTO is then built with from/to department ids, taken from
 * the message's "did" field or else from the employee's current department. The eid and flag are
 * always set, even when nothing else is.
 */
package com.drararix.pti.miniso.color.core.trans.impl;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.common.HrCommonEmployeeApi;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.pti.miniso.color.bo.Employee;
import com.drararix.pti.miniso.color.core.trans.TransEmpService;
import com.drararix.pti.miniso.color.dto.wq.WqEmpChangeDTO;
import com.drararix.pti.miniso.color.mq.dto.WqEmpSupportDTO;
import com.drararix.shared.data.domain.mq.MqFieldData;
import com.drararix.shared.data.domain.mq.SharedDataMqRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.naming.LinkException;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class TransEmpServiceimpl implements TransEmpService {

    private static final Logger log = LoggerFactory.getLogger(TransEmpServiceimpl.class);

    @Resource
    private HrCommonEmployeeApi hrCommonEmployeeApi;

    /**
     * The message must carry an "eid" field whose newVal is a decimal integer string; otherwise
     * Assert or Integer.valueOf throws. It also throws LinkException when the HR query reports a
     * non-zero code.
     */
    @Override
    public WqEmpChangeDTO transEmpData(SharedDataMqRequest sharedDataMqRequest) throws LinkException {
        LinkedHashMap<String, MqFieldData> linkedHashMap = sharedDataMqRequest.getFields();
        WqEmpChangeDTO wqEmpChangeDTO = new WqEmpChangeDTO();
        Map<String, MqFieldData> map = this.getMap(linkedHashMap);
        // 人事信息修改前和修改后
        Boolean result;
        // 新增时
        if ("insert".equals(sharedDataMqRequest.getType())) {
            result = true;
        }
        // 删除时
        else if ("delete".equals(sharedDataMqRequest.getType())) {
            result = true;
        }else {
            result = this.compare(map);
        }

        // Runs after the relevance check, so a message without eid fails here with
        // IllegalArgumentException whatever its type.
        Assert.notNull(map.get("eid"),"员工eid不能为null");
        wqEmpChangeDTO.setEid(Collections.singletonList(Integer.valueOf(map.get("eid").getNewVal())));
        wqEmpChangeDTO.setFlag(result);
        if (result) {
            CommonEmployeeQueryRequest commonEmployeeQueryRequest=new CommonEmployeeQueryRequest();
            commonEmployeeQueryRequest.setCid(sharedDataMqRequest.getCid());
            commonEmployeeQueryRequest.setEids(wqEmpChangeDTO.getEid());
            Response<Page<CommonEmployeeDTO>> response = hrCommonEmployeeApi.list(commonEmployeeQueryRequest);
            // Any non-zero code counts as failure, and the whole response is serialized into the
            // exception text.
            if (response.getCode()!=0){
                throw new LinkException("查询人员详情接口失败"+JSONObject.toJSONString(response));
            }
            List<CommonEmployeeDTO> commonEmployeeDTOList = response.getData().getList();
            // With no matching employee, the DTO keeps flag true but has no employee and no
            // support DTO.
            if (CollectionUtils.isNotEmpty(commonEmployeeDTOList)) {
                // 员工详细信息
                CommonEmployeeDTO commonEmployeeDTO = commonEmployeeDTOList.get(0);
                // The JSON round trip copies properties whose names match between the HR DTO and
                // Employee; cid is then set from the message.
                Employee employee = JSONObject.parseObject(JSONObject.toJSONString(commonEmployeeDTO), Employee.class);
                employee.setCid(sharedDataMqRequest.getCid());
                wqEmpChangeDTO.setEmployee(employee);
                // 员工组织信息
                Integer fromDid;
                Integer toDid;
                MqFieldData mqFieldDataDid= map.get("did");
                if (mqFieldDataDid!=null){
                    log.error("mqFieldDataDid:{}", JSONObject.toJSONString(mqFieldDataDid));
                    // Each side falls back to the other when null. For example, old "12" and new
                    // "34" give from 12, to 34, while an insert with old null and new "34" gives
                    // 34 and 34. Both sides null throws NumberFormatException.
                    fromDid = Integer.valueOf(mqFieldDataDid.getOldVal()==null ? mqFieldDataDid.getNewVal():mqFieldDataDid.getOldVal());
                    toDid = Integer.valueOf(mqFieldDataDid.getNewVal()==null ? mqFieldDataDid.getOldVal():mqFieldDataDid.getNewVal());
                }else {
                    // 情况不存在
                    if (employee.getHireInfo() == null || employee.getHireInfo().getDid() == null) {
                        log.error("人员组织为空,eid是:{}",JSONObject.toJSONString(wqEmpChangeDTO.getEid()));
                        return wqEmpChangeDTO;
                    }
                    // With no did change in the message, from and to are both the current
                    // department, so "7" gives 7 and 7. transEmpMoveData then emits no delete for
                    // an old department.
                    fromDid = Integer.valueOf(employee.getHireInfo().getDid());
                    toDid = Integer.valueOf(employee.getHireInfo().getDid());
                }
                WqEmpSupportDTO wqEmpSupportDTO=new WqEmpSupportDTO();
                wqEmpSupportDTO.setCid(sharedDataMqRequest.getCid());
                wqEmpSupportDTO.setEid(Integer.valueOf(map.get("eid").getNewVal()));
                wqEmpSupportDTO.setFrom(fromDid);
                wqEmpSupportDTO.setTo(toDid);
                // The timestamp is when this conversion ran, not when the change happened.
                wqEmpSupportDTO.setTimestamp(System.currentTimeMillis());
                wqEmpSupportDTO.setType(sharedDataMqRequest.getType());
                wqEmpSupportDTO.setEmployee(employee);
                wqEmpChangeDTO.setWqEmpSupportDTO(wqEmpSupportDTO);
            }
        }
        return wqEmpChangeDTO;
    }


    /**
     * Copies every entry into a HashMap with the same key and value references, dropping insertion
     * order; an empty input gives an empty map.
     */
    private Map<String, MqFieldData> getMap(LinkedHashMap<String, MqFieldData> linkedHashMap) {
        // 顺序
        Iterator iterator = linkedHashMap.entrySet().iterator();
        Map  <String, MqFieldData>  map = new HashMap <>();
        while (iterator.hasNext()) {
            Map.Entry<String, MqFieldData> entry = (Map.Entry<String, MqFieldData>) iterator.next();
            String key = entry.getKey();
            MqFieldData value = entry.getValue();
            map.put(key,value);
        }
        return map;
    }

    /**
     * Returns true when any of the six watched fields is present with differing old and new
     * values, and ignores absent fields. Values are compared through String.valueOf, so null
     * against null counts as unchanged, while old "138" against new "139" sets the flag. All six
     * fields are checked even after a match.
     */
    private Boolean compare(Map<String, MqFieldData> map) {
        // 是否需要
        Boolean flag=false;
        // 电话
        MqFieldData mqFieldDataPhone = map.get("mobile_number");
        // 姓名
        MqFieldData mqFieldDataName = map.get("full_name");
        // 海鼎岗位
        MqFieldData mqFieldDataHdpost = map.get("hdpost");
        // 雇佣状态
        MqFieldData mqFieldDataHiringStatus = map.get("hiring_status");
        // 任职状态 和 雇佣状态相关
        MqFieldData mqFieldDatafirst_person = map.get("first_person");
        // 电话
        if (mqFieldDataPhone!=null){
            if (!String.valueOf(mqFieldDataPhone.getNewVal()).equals(String.valueOf(mqFieldDataPhone.getOldVal()))){
                flag=true;
            }
        }
        // 姓名
        if (mqFieldDataName!=null){
            if (!String.valueOf(mqFieldDataName.getNewVal()).equals(String.valueOf(mqFieldDataName.getOldVal()))){
                flag=true;
            }
        }
        // 海鼎岗位
        if (mqFieldDataHdpost!=null){
            if (!String.valueOf(mqFieldDataHdpost.getNewVal()).equals(String.valueOf(mqFieldDataHdpost.getOldVal()))){
                flag=true;
            }
        }
        // 雇佣状态
        if (mqFieldDataHiringStatus!=null){
            if (!String.valueOf(mqFieldDataHiringStatus.getNewVal()).equals(String.valueOf(mqFieldDataHiringStatus.getOldVal()))){
                flag=true;
            }
        }
        // 任职状态
        if (mqFieldDatafirst_person!=null){
            if (!String.valueOf(mqFieldDatafirst_person.getNewVal()).equals(String.valueOf(mqFieldDatafirst_person.getOldVal()))){
                flag=true;
            }
        }
        // 部门信息
        MqFieldData mqFieldDataDid = map.get("did");
        if (mqFieldDataDid!=null){
            if (!String.valueOf(mqFieldDataDid.getNewVal()).equals(String.valueOf(mqFieldDataDid.getOldVal()))){
                flag=true;
            }
        }
        return flag;
    }
}
