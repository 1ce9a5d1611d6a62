/*
 * Validation chain over a JSON string. The text is parsed once, and each builder call evaluates a
 * JsonPath expression against that parsed tree right away and appends a filter holding the result.
 * doExecute later tests the stored filters in order, so values are captured when a check is added,
 * not when it runs.
 */
package com.drararix.pti.dahuaproperty.esb.form.validate.chain;

import com.jayway.jsonpath.Configuration;
import com.jayway.jsonpath.JsonPath;
import com.drararix.commons.core.util.SpringContextUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.form.dal.service.EsbFormService;
import com.drararix.pti.dahuaproperty.esb.form.validate.filter.ContainsFilter;
import com.drararix.pti.dahuaproperty.esb.form.validate.filter.EqFilter;
import com.drararix.workflow.ru.domain.dto.process.history.TaskInfoDTO;

import java.util.List;
import java.util.stream.Collectors;

public class JsonValidChain extends CommonValidChain {

    /**
     * Parsed JSON tree reused by every JsonPath read in this chain.
     */
    Object document;

    public JsonValidChain(String json) {
        this.source = json;
        this.document = Configuration.defaultConfiguration().jsonProvider().parse(json);
    }

    @Override
    public CommonValidChain eq(String formula, Object aspect) {
        // A path that matches nothing makes JsonPath.read throw under the default configuration,
        // so a bad formula fails while the chain is being built.
        Object real = JsonPath.read(this.document, formula);
        EqFilter eqFilter = new EqFilter(real, aspect);
        this.filters.add(eqFilter);
        return this;
    }

    @Override
    public CommonValidChain contains(String formula, List<Object> aspect) {
        Object real = JsonPath.read(this.document, formula);
        ContainsFilter containsFilter = new ContainsFilter(real, aspect);
        this.filters.add(containsFilter);
        return this;
    }

    /**
     * Looks up the workflow number at formula, asks the service for tasks waiting on it, and adds
     * a check that aspect is among their assignees; a failed response throws at build time, and no
     * waiting tasks makes the check fail.
     */
    @Override
    public CommonValidChain assigneeEid(Long cid, String formula, Object aspect) {
        EsbFormService esbFormService = SpringContextUtil.getBean(EsbFormService.class);
        String wfNumber = JsonPath.read(this.document, formula);
        Response<List<TaskInfoDTO>> taskWaiting = esbFormService.getTaskWaiting(cid, wfNumber);
        if (!taskWaiting.isSuccess()) {
            throw new RuntimeException("JsonValidChain-taskWaiting error ...");
        }
        List<Object> assignees = taskWaiting.getData().stream().map(TaskInfoDTO::getAssignee).collect(Collectors.toList());
        this.filters.add(new ContainsFilter(aspect, assignees));
        return this;
    }

    @Override
    public CommonValidChain status(String formula, List<Object> status) {
        // Passes when the value at formula is one of the listed statuses.
        this.filters.add(new ContainsFilter(JsonPath.read(this.document, formula), status));
        return this;
    }
}
