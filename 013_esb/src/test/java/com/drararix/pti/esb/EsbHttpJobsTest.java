/*
 * Integration tests that start the whole application on its defined port and drive the ESB
 * endpoints over HTTP. They then check the results in the database, in the user store, or through
 * helper endpoints under /stub. Each test runs under a fresh random company id, so rows left by
 * other tests or runs do not match its queries. Work done on worker threads, such as jobs and form
 * replays, is checked through EsbCalls.poll. page and meta build the search request shape that
 * customDataSearchRequestToBean turns into query beans.
 */
package com.drararix.pti.esb;

import com.drararix.pti.PtiApplication;
import com.drararix.pti.esb.groovy.eapi.sso.ISsoOauth2Extend;
import com.drararix.shared.user.api.UserStore;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

import static com.drararix.pti.esb.EsbCalls.data;
import static com.drararix.pti.esb.EsbCalls.poll;
import static com.drararix.pti.esb.EsbCalls.post;
import static org.assertj.core.api.Assertions.assertThat;

/**
 * The ESB pages and jobs as the operators drive them: the plan, record, SSO, form and todo endpoints, and the
 * xxl-job handlers through the console stand-in.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class EsbHttpJobsTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private UserStore userStore;

    /**
     * Reassigned before every test by company(), so no test shares rows with another through cid.
     */
    private long cid;

    @BeforeEach
    void company() {
        // nextLong excludes the upper bound, so cids run from 10000000 to 89999999, which makes a
        // clash between tests unlikely.
        cid = ThreadLocalRandom.current().nextLong(10_000_000, 90_000_000);
    }

    private static Map<String, Object> page(long cid, Object... metaQueries) {
        // Always asks for page 1 of size 10. Map.of and List.of reject nulls, so every meta query
        // passed in must be non-null.
        return Map.of("cid", cid, "pagination", Map.of("page", 1, "pageSize", 10), "metaQueryList", List.of(metaQueries));
    }

    private static Map<String, Object> meta(String field, Object... values) {
        // Each entry becomes one MetaQuery. metaQueryToBean gives scalar fields the first value
        // and List fields all values, which is how a two-value date range arrives whole.
        return Map.of("metaField", field, "values", List.of(values));
    }

    private void runJob(String handler, String param) {
        // Handler and param go in as URI variables, so JSON params with braces and quotes are
        // encoded instead of being read as template placeholders.
        rest.postForObject("/stub/xxl-job/run?handler={h}&param={p}", null, String.class, handler, param);
    }

    @Test
    void planSavedByApiIsPagedListedAndItsQwNoticeStored() {
        Map<?, ?> plan = (Map<?, ?>) data(rest, "/esb/plan/saveOrUpdate", Map.of("cid", cid, "name", "emp sync", "projectCode", "P1",
                "type", "EMP", "planCode", "PC" + cid, "qwNoticeUrl", "http://robot/" + cid));
        Map<?, ?> list = (Map<?, ?>) data(rest, "/esb/plan/pageList", page(cid));
        assertThat((List<Map<String, Object>>) list.get("data")).singleElement().satisfies(r -> assertThat(r.get("bid")).isEqualTo(plan.get("bid")));
        // itemList offers each plan as an entry whose value is the plan's bid, and only the one
        // plan saved under this cid is expected.
        assertThat((List<Map<String, Object>>) data(rest, "/esb/plan/itemList", page(cid))).extracting(m -> m.get("value")).containsExactly(plan.get("bid"));
        // Saving with qwNoticeUrl is expected to store that URL as the company's QW push setting.
        assertThat(jdbc.queryForObject("SELECT target_info FROM esb_msg_push_setting WHERE cid = ? AND type = 'QW'", String.class, cid)).isEqualTo("http://robot/" + cid);
    }

    @Test
    void planFormsOfTheWebPageCreateUpdateAndShowThePlan() {
        Map<String, Object> form = Map.of("plan_name", "web", "project_code", "P2", "scheme_type", "DEPT", "plan_code", "W" + cid);
        // Form data sits under formDTO.dataMap with column-style keys, the path formRequestToBean
        // reads, and paramCid supplies the company.
        data(rest, "/esb/plan/save4Web", Map.of("paramCid", cid, "formDTO", Map.of("dataMap", form)));
        // queryForObject throws unless exactly one row matches, so this also proves save4Web
        // created a single plan.
        String bid = jdbc.queryForObject("SELECT bid FROM esb_plan WHERE cid = ?", String.class, cid);
        data(rest, "/esb/plan/saveOrUpdate4Web", Map.of("paramCid", cid, "formDTO", Map.of("dataMap", Map.of("bid", bid, "plan_name", "web2", "project_code", "P2", "scheme_type", "DEPT"))));
        data(rest, "/esb/plan/update", Map.of("cid", cid, "bid", bid, "cronText", "0 0 1 * * ?"));
        // The cron text set through /esb/plan/update is expected to appear as cron in the form
        // detail, next to the name from the second form save.
        Map<?, ?> detail = (Map<?, ?>) data(rest, "/esb/plan/detail", Map.of("paramCid", cid, "formDTO", Map.of("dataBid", bid, "dataMap", Map.of())));
        assertThat((Map<String, Object>) detail.get("dataMap")).containsEntry("plan_name", "web2").containsEntry("cron", "0 0 1 * * ?");
    }

    @Test
    void baseCommonEndpointsInitPlansSettingsAndRedis() {
        // These endpoints read query parameters, so the body is null.
        String planBid = (String) data(rest, "/esb/common/initPlan?cid=" + cid + "&planName=init&projectCode=P3", null);
        assertThat(jdbc.queryForObject("SELECT name FROM esb_plan WHERE cid = ? AND bid = ?", String.class, cid, planBid)).isEqualTo("init");
        data(rest, "/esb/common/createPlanSetting?cid=" + cid + "&planBid=" + planBid + "&key=k&value=v", null);
        String settingBid = jdbc.queryForObject("SELECT bid FROM esb_plan_setting WHERE cid = ?", String.class, cid);
        data(rest, "/esb/common/delPlanSetting?cid=" + cid + "&bid=" + settingBid, null);
        // Deleting a setting is expected to change its status and keep the row, since the row is
        // still read here.
        assertThat(jdbc.queryForObject("SELECT status FROM esb_plan_setting WHERE cid = ?", Integer.class, cid)).isNotZero();
        // The SQL text is posted as the whole body, and its effect is checked directly in the
        // table.
        data(rest, "/esb/common/execSql", "UPDATE esb_plan SET cron_text = 'x' WHERE cid = " + cid);
        assertThat(jdbc.queryForObject("SELECT cron_text FROM esb_plan WHERE cid = ?", String.class, cid)).isEqualTo("x");
        // A key that was never written reads null, and deleting it reports false.
        assertThat(data(rest, "/esb/common/getRedisByKey?redisKey=pti:esb:none:" + cid, null)).isNull();
        assertThat(data(rest, "/esb/common/deleteRedisByKey?redisKey=pti:esb:none:" + cid, null)).isEqualTo(false);
    }

    @Test
    void optionListGivesThePlanTypesAndNothingForAnUnknownType() {
        // Type "type" lists the plan types, an unknown type gives null data, and cid 0 fails the
        // request outright.
        assertThat((List<Map<String, Object>>) data(rest, "/esb/option/list", Map.of("cid", cid, "type", "type"))).isNotEmpty();
        assertThat(data(rest, "/esb/option/list", Map.of("cid", cid, "type", "none"))).isNull();
        assertThat(post(rest, "/esb/option/list", Map.of("cid", 0, "type", "type")).get("success")).isEqualTo(false);
    }

    @Test
    void otherRecordPagesListTheTaskRecordsAndTheirContent() {
        // Rows are inserted directly. The content bid links the employee record to its content
        // row, which the data-content call below reads.
        jdbc.update("INSERT INTO esb_content_data (cid, bid, status, gmt_create, task_bid, data_content) VALUES (?, ?, 0, NOW(), 't1', '{\"name\":\"Li\"}')", cid, "c" + cid);
        jdbc.update("INSERT INTO esb_other_emp_record (cid, bid, status, gmt_create, task_bid, emp_code, exec_status, data_content_bid) VALUES (?, ?, 0, NOW(), 't1', 'E1', 'stored', ?)", cid, "e" + cid, "c" + cid);
        jdbc.update("INSERT INTO esb_other_dept_record (cid, bid, status, gmt_create, task_bid, dept_code, exec_status) VALUES (?, ?, 0, NOW(), 't1', 'D1', 'stored')", cid, "d" + cid);
        // Both filters must match: task t1 and sync status stored, which is the exec_status
        // inserted above.
        Map<?, ?> emps = (Map<?, ?>) data(rest, "/esb/other-emp/pageList", page(cid, meta("task_bid", "t1"), meta("sync_status", "stored")));
        assertThat((List<?>) emps.get("data")).hasSize(1);
        Map<?, ?> depts = (Map<?, ?>) data(rest, "/esb/other-dept/pageList", page(cid, meta("task_bid", "t1")));
        assertThat((List<?>) depts.get("data")).hasSize(1);
        assertThat((List<?>) data(rest, "/esb/other-emp/sync-status/itemList", Map.of("cid", cid))).isNotEmpty();
        // The content bid travels in bizParam, and the stored JSON comes back as unparsed text
        // under other_data.
        Map<?, ?> content = (Map<?, ?>) data(rest, "/esb/other-emp/data-content", Map.of("paramCid", cid, "bizParam", Map.of("other_data_content_bid", "c" + cid), "formDTO", Map.of("dataMap", Map.of())));
        assertThat((Map<String, Object>) content.get("dataMap")).containsEntry("other_data", "{\"name\":\"Li\"}");
    }

    @Test
    void ssoCompanyRedirectsThroughItsScriptToTheCallbackWhichSignsTheEmployeeIn() {
        String code = "sso" + cid;
        // Registers an account with eid 7 under this cid. The uid in the reply is later compared
        // with the signed-in session.
        List<Map<String, Object>> accounts = rest.postForObject("/stub/accounts/" + cid, List.of(Map.of("eid", 7)), List.class);
        // The company is registered under the code first. The script saved next supplies the
        // ISsoOauth2Extend implementation for this cid.
        assertThat(data(rest, "/esb/sso/company?cid=" + cid + "&code=" + code + "&fullClassName=&cname=C&alias=c", null)).isNotNull();
        // getAuth redirects to the callback path for the same code. callback signs in employee 7
        // through SsoCommonService and writes the cid, the code parameter and the login result to
        // the body.
        EsbCalls.script(rest, cid, ISsoOauth2Extend.class.getName(), "import com.drararix.pti.esb.groovy.eapi.sso.ISsoOauth2Extend\n"
                + "import com.drararix.pti.esb.groovy.eapi.sso.context.*\n"
                + "class S implements ISsoOauth2Extend { String getTitle() { 's' }\n"
                + "  void getAuth(SsoOauth2GetAuthContext c) { c.response.sendRedirect('/esb/sso/oauth2/callback/" + code + "?code=ok') }\n"
                + "  void callback(SsoOauth2CallbackContext c) { boolean ok = com.drararix.pti.esb.utils.SpringApplicationUtils.getBean(com.drararix.pti.esb.sso.SsoCommonService)"
                + ".loginAndSetCookie(c.cid, 7, null, c.response)\n c.response.writer.write('signed in ' + c.cid + ' ' + c.request.getParameter('code') + ' ' + ok) } }");
        ResponseEntity<String> redirect = rest.getForEntity("/esb/sso/oauth2/getauth/" + code, String.class);
        // The getauth call must answer with a redirect, and only the path of its Location is
        // reused, with code=ok appended.
        assertThat(redirect.getStatusCodeValue()).isEqualTo(302);
        ResponseEntity<String> signedIn = rest.getForEntity(redirect.getHeaders().getLocation().getPath() + "?code=ok", String.class);
        assertThat(signedIn.getBody()).isEqualTo("signed in " + cid + " ok true");
        // The regex keeps only the token cookie's value, so "token=abc; Path=/" gives "abc".
        String session = signedIn.getHeaders().getFirst(HttpHeaders.SET_COOKIE).replaceFirst("token=([^;]+).*", "$1");
        // The user store maps the session token to the uid of the account registered above.
        assertThat(userStore.sessions.get(session)).isEqualTo(((Number) accounts.get(0).get("uid")).longValue());
        String bid = jdbc.queryForObject("SELECT bid FROM esb_sso_company WHERE cid = ?", String.class, cid);
        // Deleting by bid is expected to keep the row, since its id is read next. Deleting by id
        // must then remove it.
        data(rest, "/esb/sso/company/del?cid=" + cid + "&bid=" + bid, null);
        Long id = jdbc.queryForObject("SELECT id FROM esb_sso_company WHERE cid = ?", Long.class, cid);
        data(rest, "/esb/sso/company/del/" + id, null);
        assertThat(jdbc.queryForList("SELECT id FROM esb_sso_company WHERE cid = ?", cid)).isEmpty();
    }

    @Test
    void formCommonPagesShowRelationsAndLogsAndTheCheckIsStored() {
        // Today's ISO date is used as both ends of create_date_range, so rows created with NOW()
        // fall inside it.
        String day = LocalDate.now().toString();
        jdbc.update("INSERT INTO esb_form_sync_trace (cid, bid, status, gmt_create, wq_form_category_id, wq_form_bid, `group`, msg_loc, msg_level, msg_data) "
                + "VALUES (?, ?, 0, NOW(), 7, 'w1', 'g1', 'FORM_SYNC_LOG', 'INFO', 'sent')", cid, "t" + cid);
        jdbc.update("INSERT INTO esb_form_relation (cid, bid, status, gmt_create, `group`, tag, wq_form_bid, wq_form_category_id, exec_status) "
                + "VALUES (?, ?, 0, NOW(), 'g1', 'LEAVE', 'w1', 7, 'SUCCESS')", cid, "r" + cid);
        Map<?, ?> relations = (Map<?, ?>) data(rest, "/common/form/relation", page(cid, meta("create_date_range", day, day)));
        assertThat((List<Map<String, Object>>) relations.get("data")).hasSize(1);
        // The category id is sent as the string "7" and the form bid as w1, matching the trace row
        // inserted above.
        Map<?, ?> logs = (Map<?, ?>) data(rest, "/common/form/logs", page(cid, meta("wq_form_category_id", "7"), meta("wq_form_bid", "w1")));
        assertThat(logs.toString()).contains("sent");
        data(rest, "/common/form/check", Map.of("cid", cid, "wqBid", "w1", "checkStatus", 1));
        // The check status is expected to land on the relation row found through its form bid.
        assertThat(jdbc.queryForObject("SELECT check_status FROM esb_form_relation WHERE cid = ?", Integer.class, cid)).isEqualTo(1);
        Map<?, ?> dto = (Map<?, ?>) data(rest, "/common/form/dto", Map.of("paramCid", cid, "formDTO", Map.of("dataBid", "w1", "dataMap", Map.of())));
        // The dto endpoint is looked up by dataBid w1 and must return an esb_form_dto_info entry
        // in its dataMap.
        assertThat((Map<String, Object>) dto.get("dataMap")).containsKey("esb_form_dto_info");
    }

    @Test
    void formReplayRerunsTheFailedCallbackFromItsStoredSource() throws Exception {
        // Two trace rows share one trace_id: the stored callback source JSON, and an ERROR entry
        // recording the failure.
        String trace = "INSERT INTO esb_form_sync_trace (cid, bid, status, gmt_create, trace_id, wq_form_category_id, wq_form_bid, `group`, msg_loc, msg_spec, msg_level, msg_data) "
                + "VALUES (?, ?, 0, NOW(), ?, 7, ?, 'g1', 'FORM_CALLBACK_LOG', ?, ?, ?)";
        jdbc.update(trace, cid, "s" + cid, "tr" + cid, "w2", "FORM_CALLBACK_SOURCE_DATA", "INFO",
                "{\"cid\":" + cid + ",\"group\":\"g1\",\"categoryId\":7,\"formDataBid\":\"w2\",\"opt\":\"agree\"}");
        jdbc.update(trace, cid, "e" + cid, "tr" + cid, "w2", "", "ERROR", "failed");
        // With no relation row yet, the replay does not succeed. Its worker thread is expected to
        // log a further ERROR trace with the message checked below.
        assertThat(post(rest, "/common/form/re-callback", Map.of("cid", cid, "group", "g1", "wqBid", "w2")).get("success")).isNotEqualTo(true);
        // Polls until more than the one seeded ERROR row exists.
        assertThat(poll(() -> jdbc.queryForList("SELECT msg_data FROM esb_form_sync_trace WHERE cid = ? AND msg_level = 'ERROR'", String.class, cid),
                l -> l.size() > 1)).contains("回调接口-不能查询到关联关系");
        // Re-sync and re-revoke fail the same way while the relation is missing.
        assertThat(post(rest, "/common/form/re-sync", Map.of("cid", cid, "group", "g1", "wqBid", "w2")).get("success")).isNotEqualTo(true);
        assertThat(post(rest, "/common/form/re-revoke", Map.of("cid", cid, "group", "g1", "wqBid", "w2")).get("success")).isNotEqualTo(true);

        // The relation is added with exec_status FALL and the category as the text '7', so the
        // replay can now find it.
        jdbc.update("INSERT INTO esb_form_relation (cid, bid, status, gmt_create, `group`, tag, wq_form_bid, wq_form_category_id, exec_status) "
                + "VALUES (?, ?, 0, NOW(), 'g1', 'LEAVE', 'w2', '7', 'FALL')", cid, "r4" + cid);
        // Seeds the shared data row for category 7 and bid w2, which the replayed callback is
        // expected to update.
        rest.postForObject("/stub/shared-data/" + cid, List.of(Map.of("categoryId", 7, "dataBid", "w2", "fields", Map.of("title", "Leave"))), List.class);
        assertThat(post(rest, "/common/form/re-callback", Map.of("cid", cid, "group", "g1", "wqBid", "w2")).get("success")).isEqualTo(true);
        // The stored source's opt value agree is expected in the row's wf_audit_status, and the
        // relation's exec_status must turn to SUCCESS.
        assertThat(rest.getForObject("/stub/shared-data/" + cid + "/7", List.class)).singleElement()
                .satisfies(row -> assertThat((Map<String, Object>) row).containsEntry("wf_audit_status", "agree"));
        assertThat(jdbc.queryForObject("SELECT exec_status FROM esb_form_relation WHERE bid = ?", String.class, "r4" + cid)).isEqualTo("SUCCESS");
    }

    @Test
    void todoRecordsPageListsTheSyncedTodos() {
        jdbc.update("INSERT INTO esb_todo_sync_record (cid, bid, status, gmt_create, todo_id, real_opt, exec_result, title) VALUES (?, ?, 0, NOW(), 'td1', 'CREATE', 'SUCCESS', 'Leave')", cid, "s" + cid);
        String day = LocalDate.now().toString();
        Map<?, ?> todos = (Map<?, ?>) data(rest, "/common/todo/record", page(cid, meta("create_date_range", day, day)));
        assertThat((List<Map<String, Object>>) todos.get("data")).singleElement().satisfies(t -> assertThat(t.toString()).contains("td1"));
        assertThat(post(rest, "/common/todo/re-sync", Map.of("cid", cid, "todoId", "td1")).get("msg")).isEqualTo("未能成功获取处理逻辑");
    }

    @Test
    void moveJobMovesOldRecordsToTheMonthlyHistoryTable() throws Exception {
        // The row is 40 days old, which the move job is expected to treat as old enough to move
        // out of the live table.
        jdbc.update("INSERT INTO esb_content_data (cid, bid, status, gmt_create, task_bid, data_content) VALUES (?, ?, 0, NOW() - INTERVAL 40 DAY, 'old', '{}')", cid, "m" + cid);
        runJob("esbMoveDataRunHandler", "");
        // Polls until no esb_content_data row for this cid remains.
        assertThat(poll(() -> jdbc.queryForList("SELECT id FROM esb_content_data WHERE cid = ?", cid), List::isEmpty)).isEmpty();
        // The clock-in move job is only triggered, and nothing is asserted about its effect.
        runJob("esbMoveClockInDataRunHandler", "");
    }

    @Test
    void clockInRetryJobRerunsAFailedTaskThroughItsHandler() throws Exception {
        // A task stopped with ERROR_STOP under plan p plus the cid, which the retry job is
        // expected to pick up.
        jdbc.update("INSERT INTO esb_task (cid, bid, status, gmt_create, esb_plan_bid, exec_status) VALUES (?, ?, 0, NOW(), ?, 'ERROR_STOP')", cid, "k" + cid, "p" + cid);
        // retryParam names the plan and the handler to rerun it with.
        runJob("esbClockInRetryRunHandler", "{\"retryParam\":[{\"planBid\":\"p" + cid + "\",\"xxlJobHandler\":\"esbMoveClockInDataRunHandler\"}]}");
        // Exactly one retry record is expected, and it must end as sync_finished.
        assertThat(poll(() -> jdbc.queryForList("SELECT exec_status FROM esb_task_retry_record WHERE cid = ?", String.class, cid), l -> l.contains("sync_finished")))
                .containsExactly("sync_finished");
    }

    @Test
    void jobLogNoticeSendsTheFailedJobsToTheRobot() throws Exception {
        // The log row is stored under cid 0 with exec_status 2, and its handler name is unique to
        // this test so that the message can be found.
        jdbc.update("INSERT INTO esb_job_handler_log (cid, bid, status, gmt_create, handler_name, exec_status, error_msg) VALUES (0, ?, 0, NOW(), ?, 2, 'boom')", "l" + cid, "h" + cid);
        String key = "k" + cid;
        runJob("jobHandlerLogNoticeRunHandler", "{\"webHookUrl\":\"http://localhost:" + rest.getRootUri().replaceAll(".*:", "") + "/stub/wecom-robot/cgi-bin/webhook/send?key=" + key + "\",\"beforeHours\":1}");
        // Polls the messages stored for this key until one names the failed handler.
        assertThat(poll(() -> rest.getForObject("/stub/wecom-robot/cgi-bin/webhook/messages?key=" + key, String.class), s -> s.contains("h" + cid))).contains("h" + cid);
    }

    @Test
    void todoJobsRefreshTheContextAndCheckTheRecords() throws Exception {
        runJob("todoContextRefreshHandler", "");
        runJob("todoRecordAutoCheckHandler", "");
        // Taken after the jobs are started, so only log rows from the last minute count.
        LocalDateTime since = LocalDateTime.now().minusMinutes(1);
        assertThat(poll(() -> jdbc.queryForList("SELECT handler_name FROM esb_job_handler_log WHERE exec_status = 1 AND gmt_create >= ? AND handler_name LIKE 'todo%'", String.class, since),
                l -> l.containsAll(List.of("todoContextRefreshHandler", "todoRecordAutoCheckHandler")))).contains("todoContextRefreshHandler", "todoRecordAutoCheckHandler");
    }
}
