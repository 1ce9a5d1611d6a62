/*
 * Validates a JSON string by parsing it once and turning each check into a filter whose actual
 * value is read by a JSONPath expression when the check is added. Every check returns this, so
 * calls chain before doExecute runs them. The compared values are fixed at add time, not at
 * execution.
 */
package com.drararix.pti.esb.form.validate.chain;

import com.jayway.jsonpath.Configuration;
import com.jayway.jsonpath.JsonPath;
import com.drararix.commons.core.util.SpringContextUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.form.dal.service.EsbFormService;
import com.drararix.pti.esb.form.validate.filter.ContainsFilter;
import com.drararix.pti.esb.form.validate.filter.EqFilter;
import com.drararix.workflow.ru.domain.dto.process.history.TaskInfoDTO;

import java.util.List;
import java.util.stream.Collectors;

/**
 * json 串的校验器
 */
public class JsonValidChain extends CommonValidChain {

    Object document;

    public JsonValidChain(String json) {
        this.source = json;
        Configuration conf = Configuration.defaultConfiguration();
        // The parsed tree is kept so each later JsonPath.read reuses it instead of reparsing the
        // source.
        document = conf.jsonProvider().parse(json);
    }

    @Override
    public CommonValidChain eq(String formula, Object aspect) {
        Object real = JsonPath.read(document, formula);
        EqFilter eqFilter = new EqFilter(real, aspect);
        filters.add(eqFilter);
        return this;
    }

    @Override
    public CommonValidChain contains(String formula, List<Object> aspect) {
        Object real = JsonPath.read(document, formula);
        ContainsFilter containsFilter = new ContainsFilter(real, aspect);
        filters.add(containsFilter);
        return this;
    }

    @Override
    public CommonValidChain assigneeEid(Long cid, String formula, Object aspect) {
        EsbFormService esbFormService = SpringContextUtil.getBean(EsbFormService.class);
        // The formula must select a String value, because it is cast before being passed with cid
        // to fetch the waiting tasks.
        Response<List<TaskInfoDTO>> taskWaiting = esbFormService.getTaskWaiting(cid, (String) JsonPath.read(document, formula));
        if (!taskWaiting.isSuccess()) {
            throw new RuntimeException("JsonValidChain-taskWaiting error ...");
        }
        List<Object> assignees = taskWaiting.getData().stream().map(TaskInfoDTO::getAssignee).collect(Collectors.toList());
        // The argument order is reversed from the other checks: the caller's value is the one
        // looked up, and the assignees of the waiting tasks form the allowed list.
        filters.add(new ContainsFilter(aspect, assignees));
        return this;
    }

    @Override
    public CommonValidChain status(String formula, List<Object> aspect) {
        filters.add(new ContainsFilter(JsonPath.read(document, formula), aspect));
        return this;
    }
}
