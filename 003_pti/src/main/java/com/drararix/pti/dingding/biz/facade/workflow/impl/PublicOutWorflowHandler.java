/*
 * Maps one workflow instance into Forms, one per detail row. The first form component's value is
 * JSON for a list of maps: entry 0 gives the reason text, and entry 1 holds a JSON string of rows.
 * Each row's fields are keyed by bizAlias and copied to target field names. The same reason and a
 * fixed apply_type map are added to every Form.
 */
package com.drararix.pti.dingding.biz.facade.workflow.impl;

import com.drararix.commons.collect.Lists;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.dingding.biz.core.LinkEmpService;
import com.drararix.pti.dingding.biz.facade.workflow.IWorflowHandler;
import com.drararix.pti.dingding.biz.facade.workflow.WorkflowUtils;
import com.drararix.pti.dingding.dd.domain.dto.workflow.ProcessinstanceGetDTO;
import com.drararix.shared.data.domain.request.Form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import lombok.Data;
import lombok.ToString;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class PublicOutWorflowHandler implements IWorflowHandler {

    private static final Logger log = LoggerFactory.getLogger(PublicOutWorflowHandler.class);

    @Resource
    private LinkEmpService linkEmpService;

    @Resource
    private WorkflowUtils workflowUtils;

    @Override
    public List<Form> process(Long cid, ProcessinstanceGetDTO processinstanceGetDTO) {
        ProcessinstanceGetDTO.ProcessInstance processInstance = processinstanceGetDTO.getProcessInstance();
        List<ProcessinstanceGetDTO.ProcessInstance.FormComponentValue> formComponentValueList = processInstance.getFormComponentValueList();
        String originatorUserId = processInstance.getOriginatorUserId();
        // Only the first component is read. Its value must parse to at least two entries, or get
        // throws IndexOutOfBoundsException.
        ProcessinstanceGetDTO.ProcessInstance.FormComponentValue formComponentValue = formComponentValueList.get(0);
        List<Map> list = JsonUtil.toList(formComponentValue.getValue(), Map.class);
        Map reasonMap = list.get(0);
        String reason = (String) reasonMap.get("value");
        Object rowValueArrayObj = list.get(1).get("value");
        // The second entry's value is itself a JSON string, so it is parsed a second time to get
        // the rows.
        List<Map> mapList = JsonUtil.toList((String)rowValueArrayObj, Map.class);
        List<Form> formList = new ArrayList<>();
        log.error("process_list_size:{},instanceId:{}", mapList.size(), processinstanceGetDTO.getProcessInstanceId());
        for(Map mapOne : mapList) {
            Form form = new Form();
            // Each rowValue is written back to JSON and read as RowObj items, which turns generic
            // maps into typed objects.
            List<RowObj> rowObjList = JsonUtil.toList(JsonUtil.toJson(mapOne.get("rowValue")), RowObj.class);
            // Keying by bizAlias picks fields regardless of their order in the row. Every alias
            // read below must be present, or getValue is called on null.
            Map<String, RowObj> rowObjMap = Lists.toMap(rowObjList, e -> e.getBizAlias());
            form.addField("dcwf", rowObjMap.get("singleOrReturn").getValue());
            form.addField("cf_chengshi", rowObjMap.get("departure").getValue());
            form.addField("mdd_chengshi", rowObjMap.get("arrival").getValue());
            form.addField("jtgj", rowObjMap.get("vehicle").getValue());
            form.addField("gmt_start", rowObjMap.get("startTime").getValue());
            form.addField("gmt_end", rowObjMap.get("endTime").getValue());
            form.addField("ccsy", reason);
            Map<String, String> map = new HashMap<>();
            // The apply_type value is a fixed name/value map, identical in every Form produced.
            map.put("name", "出差");
            map.put("value", "20201215095859241150200110000199");
            form.addField("apply_type", map);
            formList.add(form);
        }
        return formList;
    }

    /**
     * Lombok generates accessors, equals and hashCode for the row fields; only value and bizAlias
     * are read here.
     */
    @Data
    @ToString
    public static class RowObj{
        private String label;
        private String value;
        private String bizAlias;
    }
}
