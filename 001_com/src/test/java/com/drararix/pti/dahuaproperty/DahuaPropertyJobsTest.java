/*
 * Runs the module end to end inside the full application and drives it only through HTTP, the
 * JdbcTemplate and the in-memory HR store. Each test seeds employees, OA users, workflow rows,
 * form rows or groovy scripts through the /stub endpoints. It then posts an MQ message or an OA
 * callback and checks the dahua_task, esb_form_relation and esb_mq_msg_record tables as well as
 * the OA request that was made. Outcomes of posted messages are read through poll, which retries a
 * query for up to ten seconds. Random UUIDs and eids keep rows left by earlier runs from matching.
 */
package com.drararix.pti.dahuaproperty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.drararix.commons.util.JsonUtil;
import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.pti.PtiApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;

/**
 * DEFINED_PORT starts the server on its configured port instead of a random one, so the run needs
 * that port to be free.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class DahuaPropertyJobsTest {

    /**
     * cid under which the leave and callback tests seed employees, workflow rows and task rows.
     */
    private static final Long CID = 60000066L;
    /**
     * A separate cid for the script-driven sync tests, so their groovy configs and MQ records stay
     * apart from CID's data.
     */
    private static final Long FORM_CID = 50001279L;

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private HrMemoryStore hrStore;

    /**
     * Covers the leave path: a FORM_LEAVE submit for a seeded workflow instance must give a
     * dahua_task row whose approve value is the OA user found through the approver's id card, and
     * an OA request with the asserted workflow id, creator and fields.
     */
    @Test
    void leaveFormMessageCreatesOaWorkflowAndTask() {
        // A fresh id card each run means the OA user lookup can only match this run's approver.
        String idCard = "ID" + UUID.randomUUID();
        employee(CID, 831, "E831", "OA Approver", idCard);
        // Math.random() times 100000, cast to int, gives 0 to 99999, so the applicant eid falls
        // between 500000 and 599999.
        int applicant = 500000 + (int) (Math.random() * 100000);
        employee(CID, applicant, "E" + applicant, "Li Lei", null);
        // Maps the approver's id card to OA user 2316; the approve and creatorId assertions expect
        // exactly that id.
        post("/stub/oa/admin/users", Map.of("idCard", idCard, "userId", "2316"));
        String formBid = UUID.randomUUID().toString();
        String procInstId = "P" + formBid;
        // procInstId is built from formBid, tying the instance row, the task row and the message's
        // wfInstanceId together.
        rows("/stub/workflow/instances", Map.of("cid", CID, "formDataBid", formBid, "procInstId", procInstId));
        // Assignee "831" matches the approver employee seeded above.
        rows("/stub/workflow/tasks", Map.of("id", "T" + formBid, "procInstId", procInstId, "assignee", "831", "startTime", "2026-12-01T08:00:00"));

        // leave_type is itself a JSON string; the assertion below expects its name member in the
        // OA field, not the raw JSON.
        Map<String, Object> dataMap = Map.of("applicant", String.valueOf(applicant), "leave_type", "{\"name\":\"年假\"}",
                "gmt_start", "2026-12-01 09:00", "gmt_end", "2026-12-02 18:00", "duration", "2");
        // Nothing in this post's reply is checked; the outcome is read from the database.
        post("/stub/mq/SHARED_DATA_TOPIC/FORM_LEAVE", Map.of("cid", CID, "paramCid", CID, "operatorEid", applicant,
                "params", Map.of("opt", "submit", "wfInstanceId", procInstId), "extMap", Map.of("summary", "Li Lei leave"),
                "formDTO", Map.of("categoryId", 10000, "dataBid", formBid, "dataMap", dataMap)));

        // poll keeps querying until the task row exists, because the post gives nothing to wait
        // on.
        Map<String, Object> row = poll(() -> first("SELECT * FROM dahua_task WHERE cid = ? AND form_data_bid = ?", CID, formBid));
        assertEquals(10000L, ((Number) row.get("category_id")).longValue());
        // approve holds the OA user id, not the assignee eid 831.
        assertEquals("2316", row.get("approve"));
        // task_id holds the OA request id, so this reads back the request the app created.
        Map<?, ?> oa = rest.getForObject("/stub/oa/admin/requests/" + row.get("task_id"), Map.class);
        assertEquals("47449", oa.get("workflowId"));
        assertEquals("2316", oa.get("creatorId"));
        Map<?, ?> fields = (Map<?, ?>) oa.get("fields");
        assertEquals("年假", fields.get("leave_type"));
        // The applicant field carries the employee's full name, not the eid string sent in
        // dataMap.
        assertEquals("Li Lei", fields.get("applicant"));
    }

    /**
     * Covers a successful callback: with approveStatus 3 for a known request, the answer is result
     * true, task_status becomes 3, the form's wf_audit_status becomes pass and the OA request is
     * archived with force-over by 2316. A bodiless call then gives false.
     */
    @Test
    void oaCallbackAuditsFormAndArchivesRequest() {
        // Creates the form row under category 10011 and keeps the bid the endpoint assigned, taken
        // from the last row it returns.
        String formBid = rows("/stub/shared-data/" + CID, Map.of("categoryId", 10011, "fields", Map.of("full_name", "Han"))).get("bid").toString();
        // The OA request is created directly over SOAP, not by the app, so only the callback path
        // is exercised.
        String requestId = createOaRequest();
        // The task row links formBid to the request id with status 0 and no task_status, which is
        // an open task.
        jdbc.update("INSERT INTO dahua_task (cid, bid, status, form_data_bid, category_id, task_id, approve, form_type) "
                + "VALUES (?, ?, 0, ?, 10011, ?, '2316', 'FORM_ENTRY_QR')", CID, UUID.randomUUID().toString(), formBid, requestId);

        Map<?, ?> answer = post("/dahuaproperty/callback/recieve", Map.of("oaRequestId", requestId, "approveStatus", 3));

        assertEquals(true, answer.get("result"));
        // The callback's approveStatus is copied into task_status.
        assertEquals(3, jdbc.queryForObject("SELECT task_status FROM dahua_task WHERE task_id = ?", Integer.class, requestId));
        // Reads every category 10011 row for CID and picks this form by bid; get() fails the test
        // if the row is missing.
        assertEquals("pass", ((List<Map<?, ?>>) rest.getForObject("/stub/shared-data/" + CID + "/10011", List.class)).stream()
                .filter(r -> formBid.equals(r.get("bid"))).findFirst().get().get("wf_audit_status"));
        Map<?, ?> oa = rest.getForObject("/stub/oa/admin/requests/" + requestId, Map.class);
        assertEquals("archived", oa.get("status"));
        // forceOverUserId must equal the approve value seeded into the task row.
        assertEquals("2316", oa.get("forceOverUserId"));
        // A request with no body must still answer with result false.
        assertEquals(false, post("/dahuaproperty/callback/recieve", null).get("result"));
    }

    /**
     * Here formBid points at no form row, so the audit cannot succeed; the callback must answer
     * false and leave task_status null, keeping the task open.
     */
    @Test
    void oaCallbackLeavesTheTaskOpenWhenTheFormAuditFails() {
        String requestId = createOaRequest();
        jdbc.update("INSERT INTO dahua_task (cid, bid, status, form_data_bid, category_id, task_id, approve, form_type) "
                + "VALUES (?, ?, 0, ?, 10011, ?, '2316', 'FORM_ENTRY_QR')", CID, UUID.randomUUID().toString(), UUID.randomUUID().toString(), requestId);

        assertEquals(false, post("/dahuaproperty/callback/recieve", Map.of("oaRequestId", requestId, "approveStatus", 3)).get("result"));
        // queryForObject returns null for a NULL column, which is how an untouched task shows up.
        assertNull(jdbc.queryForObject("SELECT task_status FROM dahua_task WHERE task_id = ?", Integer.class, requestId));
    }

    /**
     * Covers the scripted sync path: once the rule and mapping scripts are stored, a FORM_OVERTIME
     * message must yield a relation row holding the OA request id in other_form_def, hours 3 on
     * that request, and a success MQ record keyed by the form.
     */
    @Test
    void formSyncMessageIsRecordedAndPushedByScript() {
        // Scripts go in first; the message posted below relies on them.
        scripts();
        String formBid = UUID.randomUUID().toString();
        post("/stub/mq/SHARED_DATA_TOPIC/FORM_OVERTIME", formMessage(formBid));

        // The NOT NULL condition waits until other_form_def is filled in, not merely until the
        // relation row appears.
        Map<String, Object> relation = poll(() -> first("SELECT * FROM esb_form_relation WHERE cid = ? AND wq_form_bid = ? "
                + "AND other_form_def IS NOT NULL", FORM_CID, formBid));
        Map<?, ?> oa = rest.getForObject("/stub/oa/admin/requests/" + relation.get("other_form_def"), Map.class);
        assertEquals("3", ((Map<?, ?>) oa.get("fields")).get("hours"));
        // msg_key only has to contain formBid, so a prefix such as the "20#" in the retry test
        // still matches.
        assertEquals("success", poll(() -> first("SELECT * FROM esb_mq_msg_record WHERE cid = ? AND msg_key LIKE ? AND exec_status = 'success'",
                FORM_CID, "%" + formBid + "%")).get("exec_status"));
    }

    /**
     * Covers the retry path: retrying a stored failed record as a FORM_CID user must answer
     * success, change exec_status to success and produce the form relation.
     */
    @Test
    void retryRerunsStoredMessageThroughItsHandler() {
        scripts();
        String formBid = UUID.randomUUID().toString();
        String bodyBid = UUID.randomUUID().toString();
        // Built as "20#" plus the form bid; formMessage uses categoryId 20 for the same form.
        String msgKey = "20#" + formBid;
        // The body row holds the whole message as JSON and is linked to the record through
        // body_bid.
        jdbc.update("INSERT INTO esb_mq_msg_body (cid, bid, status, body_text) VALUES (?, ?, 0, ?)", FORM_CID, bodyBid,
                JsonUtil.toJson(formMessage(formBid)));
        // The record starts as fail, so a later success can only come from the retry.
        jdbc.update("INSERT INTO esb_mq_msg_record (cid, bid, status, msg_key, body_bid, exec_status, event_type, handle_key) "
                + "VALUES (?, ?, 0, ?, ?, 'fail', 'FORM_OVERTIME', 'DAHUA_FORM_SYNC_HANDLER')", FORM_CID, UUID.randomUUID().toString(), msgKey, bodyBid);
        HttpHeaders headers = new HttpHeaders();
        // The X-Auth-User header gives the call a JSON user with cid FORM_CID and eid 1.
        headers.set("X-Auth-User", "{\"cid\":" + FORM_CID + ",\"eid\":1}");

        Map<?, ?> answer = rest.postForObject("/mq/msg/record/retry/{msgKey}", new HttpEntity<>(headers), Map.class, msgKey);

        // This endpoint answers with a success key, unlike the result key the callback uses.
        assertEquals(true, answer.get("success"));
        assertEquals("success", jdbc.queryForObject("SELECT exec_status FROM esb_mq_msg_record WHERE msg_key = ?", String.class, msgKey));
        // No cid filter is needed here, because the random form bid alone picks the relation row.
        assertNotNull(first("SELECT * FROM esb_form_relation WHERE wq_form_bid = ? AND other_form_def IS NOT NULL", formBid));
    }

    /**
     * Builds the FORM_OVERTIME message both sync tests use: a submit opt, categoryId 20 and a
     * dataMap whose title and hours the mapping script passes on.
     */
    private Map<String, Object> formMessage(String formBid) {
        return Map.of("cid", FORM_CID, "paramCid", FORM_CID, "params", Map.of("opt", "submit"),
                "formDTO", Map.of("categoryId", 20, "dataBid", formBid, "dataMap", Map.of("title", "Overtime", "hours", "3")));
    }

    /** The customer's scripts: the form rule (filter, opts, mapping choice, push to OA) and the form mapping. */
    private void scripts() {
        // The rule answers FormFilterResult(false) for every message, fixed submit and revoke
        // opts, and OvertimeMapping for FORM_OVERTIME. Its doFormSync builds a request on workflow
        // 9001 with one FormFieldDTO per mapped entry, creates it through FwClientService, and
        // reports the new id, or 'OA failed' if none comes back.
        script("com.drararix.pti.dahuaproperty.esb.form.extend.IFormRuleGroovyExtend", "import com.drararix.pti.dahuaproperty.esb.form.extend.IFormRuleGroovyExtend\n"
                + "import com.drararix.pti.dahuaproperty.esb.form.extend.dto.*\nimport com.drararix.pti.esb.form.extend.dto.*\n"
                + "import com.drararix.pti.dahuaproperty.client.*\nimport com.drararix.pti.dahuaproperty.config.DahuaConfig\n"
                + "import com.drararix.commons.core.util.SpringContextUtil\n"
                + "class FormRule implements IFormRuleGroovyExtend {\n String getTitle() { 'rule' }\n"
                + " FormFilterResult messageFilter(FormFilterContext c) { new FormFilterResult(false) }\n"
                + " GroupContext group(GroupContext c) { c }\n"
                + " ThirdOptResult thirdRevokeOpt(ThirdRevokeOptContext c) { new ThirdOptResult(['revoke']) }\n"
                + " ThirdOptResult thirdSyncOpt(ThirdSyncOptContext c) { new ThirdOptResult(['submit']) }\n"
                + " MappingDefinitionResult mappingDefinition(MappingDefinitionContext c) { new MappingDefinitionResult(maps: [FORM_OVERTIME: 'OvertimeMapping']) }\n"
                + " ResponseExtendResult doRevoke(ThirdRevokeContext c) { new ResponseExtendResult(true, null, null, null) }\n"
                + " ResponseExtendResult doFormSync(ThirdSyncContext c) {\n"
                + "  def request = new DahuaWorkflowRequest(workflowId: '9001', title: c.obj.title, fwUserId: '2316',\n"
                + "    formFieldDTOList: c.obj.collect { k, v -> new FormFieldDTO(k, v) })\n"
                + "  String id = SpringContextUtil.getBean(FwClientService).createMainWorkFlow(request, SpringContextUtil.getBean(DahuaConfig).syApiUrl, null)\n"
                + "  new ResponseExtendResult(id != null, id == null ? 'OA failed' : null, id, null)\n }\n}\n");
        // The mapping keeps only title and hours from dataMap, which is why the OA request ends up
        // with hours 3.
        script("OvertimeMapping", "import com.drararix.pti.esb.form.mapping.IMessageMappingExtend\n"
                + "import com.drararix.pti.esb.form.groovy.FormSyncResult\nimport com.drararix.pti.esb.form.dto.WqFormDto\n"
                + "import com.drararix.commons.web.response.Response\nimport com.fasterxml.jackson.databind.JsonNode\n"
                + "class OvertimeMapping implements IMessageMappingExtend {\n String getTitle() { 'overtime' }\n"
                + " FormSyncResult mapping(WqFormDto w) { new FormSyncResult(transData(w, null)) }\n"
                + " Response<Object> transData(WqFormDto w, JsonNode n) { Response.success([title: w.formDTO.dataMap.title, hours: w.formDTO.dataMap.hours]) }\n}\n");
    }

    /**
     * Stores one groovy script for FORM_CID, sent as form data with a single value each for cid,
     * className and code.
     */
    private void script(String className, String code) {
        rest.postForObject("/stub/groovy-configs", new LinkedMultiValueMap<>(Map.of("cid", List.of(FORM_CID.toString()),
                "className", List.of(className), "code", List.of(code))), Map.class);
    }

    /**
     * Posts a hand-written SOAP doCreateWorkflowRequest with workflow 8150 and in1 2316 to the OA
     * endpoint and returns the new request id.
     */
    private String createOaRequest() {
        String envelope = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><ns:doCreateWorkflowRequest "
                + "xmlns:ns=\"urn:WorkflowService\"><ns:in0><workflowBaseInfo><workflowId>8150</workflowId></workflowBaseInfo></ns:in0>"
                + "<ns:in1>2316</ns:in1></ns:doCreateWorkflowRequest></soap:Body></soap:Envelope>";
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.TEXT_XML);
        String answer = rest.postForObject("/stub/oa/WorkflowService", new HttpEntity<>(envelope, headers), String.class);
        // The regex keeps just the digits inside ns:out; if there is no such element, or the reply
        // spans lines, the whole reply comes back unchanged.
        return answer.replaceAll(".*<ns:out>(\\d+)</ns:out>.*", "$1");
    }

    /**
     * Saves one employee into the HR memory store; the hire info holds code and full name, plus
     * identityCode only when an id card is given.
     */
    private void employee(Long cid, Integer eid, String code, String name, String idCard) {
        CommonEmployeeDTO dto = new CommonEmployeeDTO();
        dto.setEid(eid);
        Map<String, Object> hire = new HashMap<>(Map.of("employeeCode", code, "fullName", name));
        if (idCard != null) {
            hire.put("identityCode", idCard);
        }
        dto.setHireInfo(hire);
        hrStore.saveEmployee(cid, dto);
    }

    private Map<?, ?> post(String path, Object body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // A null body is sent as no body at all rather than as the JSON text null.
        return rest.postForObject(path, new HttpEntity<>(body == null ? null : JsonUtil.toJson(body), headers), Map.class);
    }

    /** Puts one row in through a stand-in's admin door; answers the row as stored (the last one the door shows). */
    private Map<?, ?> rows(String path, Object row) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        List<?> held = rest.postForObject(path, new HttpEntity<>(JsonUtil.toJson(List.of(row)), headers), List.class);
        // An empty list answer would throw IndexOutOfBoundsException here.
        return (Map<?, ?>) held.get(held.size() - 1);
    }

    private Map<String, Object> first(String sql, Object... args) {
        List<Map<String, Object>> rows = jdbc.queryForList(sql, args);
        // No rows gives null, which poll treats as not there yet.
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Tries the supplier 50 times with 200 ms pauses, about ten seconds in all, and returns the
     * first non-null value.
     */
    private static <T> T poll(Supplier<T> supplier) {
        for (int i = 0; i < 50; i++) {
            T value = supplier.get();
            if (value != null) {
                return value;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // Restoring the flag makes later sleeps throw at once, so any remaining tries run
                // without pausing.
                Thread.currentThread().interrupt();
            }
        }
        // Reached only when all 50 tries returned null.
        throw new AssertionError("no result in 10 s");
    }
}
