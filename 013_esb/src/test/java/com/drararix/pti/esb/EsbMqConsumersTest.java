/*
 * Integration tests that post messages to the stub MQ endpoints of the running application and
 * then read esb_mq_msg_record, with its stored bodies or the form sync traces, to see which
 * handler recorded each message and how it ended. Where a test needs a company Groovy script, it
 * installs one through EsbCalls.script before posting. The consumers run asynchronously, so the
 * tests poll the database until a row reaches a final state; tests that expect no row sleep
 * instead. All tests share one application and database, so each keys its rows by a fresh message
 * id, UUID or nanoTime value.
 */
package com.drararix.pti.esb;

import com.drararix.pti.PtiApplication;
import com.drararix.pti.esb.form.extend.IFormRuleGroovyExtend;
import com.drararix.pti.esb.message.groovy.IMessageExtend;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.StreamUtils;

import static com.drararix.pti.esb.EsbCalls.poll;
import static com.drararix.pti.esb.EsbCalls.post;
import static org.assertj.core.api.Assertions.assertThat;

/**
 * The three consumers, sent their messages as the platform does: each stores the message as an MQ record and
 * the handler bean named in the record runs it (company 900913 is enabled in the settings).
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class EsbMqConsumersTest {

    private static final long CID = 900913L;

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Polls until the first matching row is neither pending nor processing and returns all
     * matches. msgKey goes into LIKE, so callers pass an exact id or a prefix ending in '%'. Only
     * handle keys starting with DEFAULT are read, which leaves out the wechat-work record, so
     * singleElement holds even though an app message leaves two records.
     */
    private List<Map<String, Object>> records(String msgKey) throws Exception {
        return poll(() -> jdbc.queryForList("SELECT r.handle_key, r.exec_status, r.result_msg, b.body_text FROM esb_mq_msg_record r "
                        + "JOIN esb_mq_msg_body b ON b.bid = r.body_bid WHERE r.cid = ? AND r.msg_key LIKE ? AND r.handle_key LIKE 'DEFAULT%'", CID, msgKey),
                l -> !l.isEmpty() && !"pending".equals(l.get(0).get("exec_status")) && !"processing".equals(l.get(0).get("exec_status")));
    }

    @Test
    void appMessageIsStoredAndDealtByTheCompanyScript() throws Exception {
        // The script reports success only when msg.cid equals CID, so a success status shows that
        // the handler passed the company id on to the script.
        EsbCalls.script(rest, CID, IMessageExtend.class.getName(), "import com.drararix.pti.esb.message.groovy.IMessageExtend\n"
                + "import com.drararix.pti.esb.message.dto.*\n"
                + "class M implements IMessageExtend { String getTitle() { 'm' }\n"
                + "  ExecResult dealMessage(AppMessageBO msg) { new ExecResult(success: msg.cid == " + CID + "L, message: 'no') } }");
        // The stub replies with the messageId it assigned, which is the msg_key of the records.
        String msgId = (String) post(rest, "/stub/mq/NOTICE_TOPIC/APP", Map.of("cid", CID, "uid", 1)).get("messageId");
        assertThat(records(msgId)).singleElement().satisfies(r -> {
            assertThat(r.get("handle_key")).isEqualTo("DEFAULT_MESSAGE_HANDLER");
            assertThat(r.get("exec_status")).isEqualTo("success");
            // The stored body must be the message JSON carrying that same messageId.
            assertThat((String) r.get("body_text")).contains("\"messageId\":\"" + msgId + "\"");
        });
    }

    @Test
    void appMessageOfACompanyNotInTheKvListIsNotStored() throws Exception {
        String msgId = (String) post(rest, "/stub/mq/NOTICE_TOPIC/APP", Map.of("cid", CID + 1, "uid", 1)).get("messageId");
        // No row is expected, so there is nothing to poll for; a fixed one-second wait comes
        // before the absence check.
        Thread.sleep(1000);
        assertThat(jdbc.queryForList("SELECT id FROM esb_mq_msg_record WHERE msg_key = ? AND handle_key = 'DEFAULT_MESSAGE_HANDLER'", msgId)).isEmpty();
    }

    @Test
    void appMessageLeavesOneRecordForEachOfItsConsumers() throws Exception {
        String msgId = (String) post(rest, "/stub/mq/NOTICE_TOPIC/APP", Map.of("cid", CID, "uid", 1)).get("messageId");
        // Waits for at least two records; ORDER BY fixes the list order that containsExactly
        // compares against.
        assertThat(poll(() -> jdbc.queryForList("SELECT handle_key FROM esb_mq_msg_record WHERE cid = ? AND msg_key = ? ORDER BY handle_key", String.class, CID, msgId),
                l -> l.size() > 1)).containsExactly("DEFAULT_MESSAGE_HANDLER", "pti-wechat-work-appMessageMqHandler");
    }

    /** The company's form rule (loaded once and cached): group g1, 'skip' filtered out, 'submit' synced and 'revoke' revoked through no mapping. */
    private void formRuleScript() {
        // messageFilter drops a message whose params.opt is 'skip'. An empty
        // MappingDefinitionResult gives sync and revoke no form, so both fail, which the re-run
        // test depends on.
        EsbCalls.script(rest, CID, IFormRuleGroovyExtend.class.getName(), "import com.drararix.pti.esb.form.extend.IFormRuleGroovyExtend\n"
                + "import com.drararix.pti.esb.form.extend.dto.*\n"
                + "class F implements IFormRuleGroovyExtend { String getTitle() { 'f' }\n"
                + "  FormFilterResult messageFilter(FormFilterContext c) { new FormFilterResult(filter: c.wqFormDto.params?.opt == 'skip') }\n"
                + "  GroupContext group(GroupContext c) { new GroupContext('g1') }\n"
                + "  ThirdOptResult thirdRevokeOpt(ThirdRevokeOptContext c) { new ThirdOptResult(['revoke']) }\n"
                + "  ThirdOptResult thirdSyncOpt(ThirdSyncOptContext c) { new ThirdOptResult(['submit']) }\n"
                + "  MappingDefinitionResult mappingDefinition(MappingDefinitionContext c) { new MappingDefinitionResult() }\n"
                + "  ResponseExtendResult doRevoke(ThirdRevokeContext c) { null }\n"
                + "  ResponseExtendResult doFormSync(ThirdSyncContext c) { null } }");
    }

    @Test
    void formMessageKeptByTheFilterScriptIsRecordedAndHandled() throws Exception {
        formRuleScript();
        // A fresh UUID keeps this run's LIKE patterns off rows left by other runs.
        String dataBid = UUID.randomUUID().toString();
        post(rest, "/stub/mq/SHARED_DATA_TOPIC/LEAVE", Map.of("cid", CID, "formDTO", Map.of("categoryId", 7, "dataBid", dataBid), "params", Map.of("opt", "save")));
        // Keys have the form categoryId#dataBid-suffix, so "7#<uuid>-%" never matches this
        // message's "7#<uuid>x-..." key.
        post(rest, "/stub/mq/SHARED_DATA_TOPIC/LEAVE", Map.of("cid", CID, "formDTO", Map.of("categoryId", 7, "dataBid", dataBid + "x"), "params", Map.of("opt", "skip")));
        assertThat(records("7#" + dataBid + "-%")).singleElement().satisfies(r -> {
            assertThat(r.get("handle_key")).isEqualTo("DEFAULT_FORM_SYNC_HANDLER");
            assertThat(r.get("exec_status")).isEqualTo("success");
        });
        // No separate wait: the check runs once the kept message, posted first, has reached a
        // final status.
        assertThat(jdbc.queryForList("SELECT id FROM esb_mq_msg_record WHERE msg_key LIKE ?", "7#" + dataBid + "x-%")).isEmpty();
    }

    @Test
    void failedFormSyncAndRevokeAreRunAgainFromTheirStoredMessages() throws Exception {
        formRuleScript();
        String dataBid = UUID.randomUUID().toString();
        // group 'g1' matches the script's group, wqBid is the posted dataBid, and
        // operateIntervalMin 0 allows an immediate re-run.
        Map<String, Object> again = Map.of("cid", CID, "group", "g1", "wqBid", dataBid, "operateIntervalMin", 0);
        for (String opt : List.of("submit", "revoke")) {
            // 'submit' traces are logged at FORM_SYNC_LOG and 'revoke' traces at FORM_REVOKE_LOG.
            String loc = "submit".equals(opt) ? "FORM_SYNC_LOG" : "FORM_REVOKE_LOG";
            String errors = "SELECT trace_id FROM esb_form_sync_trace WHERE cid = ? AND wq_form_bid = ? AND msg_loc = ? AND msg_level = 'ERROR'";
            post(rest, "/stub/mq/SHARED_DATA_TOPIC/LEAVE", Map.of("cid", CID, "formDTO", Map.of("categoryId", 7, "dataBid", dataBid), "params", Map.of("opt", opt)));
            // Exactly one ERROR trace means the MQ run has failed once.
            poll(() -> jdbc.queryForList(errors, String.class, CID, dataBid, loc), l -> l.size() == 1);
            // the stored message is handled again under its own trace, and fails again as the rule maps no form
            post(rest, "submit".equals(opt) ? "/common/form/re-sync" : "/common/form/re-revoke", again);
            // Two distinct, non-null trace ids show the re-run logged under a new trace. There is
            // no poll here, so the re-run must be traced by the time the call returns.
            assertThat(jdbc.queryForList(errors, String.class, CID, dataBid, loc)).hasSize(2).doesNotContainNull().doesNotHaveDuplicates();
        }
    }

    @Test
    void todoMessageKeptByTheCompanyScriptIsDealtAndItsTodoResynced() throws Exception {
        long todoCid = CID + 1; // esb.todo.todo-groovy and KV PTI_COMMON_TODO_GROOVY_CIDS of the settings
        EsbCalls.script(rest, todoCid, "com.drararix.pti.esb.todo.groovy.ITodoExtend",
                StreamUtils.copyToString(new ClassPathResource("esb/TodoExtend.groovy").getInputStream(), StandardCharsets.UTF_8));
        rest.postForObject("/stub/xxl-job/run?handler=todoContextRefreshHandler&param=", null, String.class);
        Thread.sleep(1500);
        String bizId = "todo" + System.nanoTime(); // the todo id is "<bizId>-<eid>"
        post(rest, "/stub/mq/WF_THIRD_PLAT_MSG_TOPIC/WF_THIRD_PLAT_MSG_TAG", Map.of("cid", todoCid, "bizId", bizId, "operateOpt", "pass", "auditorEidList", List.of(7)));
        // The test expects this "skip" message not to be stored; the assertion below checks this.
        post(rest, "/stub/mq/WF_THIRD_PLAT_MSG_TOPIC/WF_THIRD_PLAT_MSG_TAG", Map.of("cid", todoCid, "bizId", "skip" + bizId));
        // Keys start with the bizId and then '&', so the pattern bizId&% cannot match the "skip"
        // message's key.
        assertThat(poll(() -> jdbc.queryForList("SELECT handle_key, exec_status FROM esb_mq_msg_record WHERE cid = ? AND msg_key LIKE ?", todoCid, bizId + "&%"),
                l -> !l.isEmpty() && "success".equals(l.get(0).get("exec_status")))).singleElement().satisfies(r -> {
            assertThat(r.get("handle_key")).isEqualTo("DEFAULT_TODO_HANDLER");
            assertThat(r.get("exec_status")).isEqualTo("success");
        });
        assertThat(jdbc.queryForList("SELECT id FROM esb_mq_msg_record WHERE msg_key LIKE ?", "skip" + bizId + "&%")).isEmpty();
        jdbc.update("INSERT INTO esb_todo_sync_record (cid, bid, status, gmt_create, todo_id, biz_id, data_bid, real_opt, exec_result) "
                + "VALUES (?, ?, 0, NOW(), ?, ?, 'w1', 'CREATE', 'FAIL')", todoCid, "r" + bizId, bizId + "-7", bizId);
        // The reply's msg must equal that exact text.
        assertThat(post(rest, "/common/todo/re-sync", Map.of("cid", todoCid, "todoId", bizId + "-7")).get("msg")).isEqualTo("删除成功");
    }
}
