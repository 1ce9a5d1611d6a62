/*
 * Drives the color module end to end. Test data is posted into the HR, options and work-unit
 * stubs, and an MQ message is injected through /stub/mq. The outcome is read back from the
 * /stub/haiding endpoints, the message records in MinisoMqDataService and the LZ4-compressed
 * business logs on Kafka. Every check polls with await, since pushes run on other threads after
 * the message is consumed, and the 135-second wait covers the delayed store link. Random eids keep
 * each test's employee, department and store codes apart from earlier runs.
 */
package com.drararix.pti.miniso.color;

import com.drararix.pti.PtiApplication;
import com.drararix.pti.miniso.color.biz.core.MinisoMqDataService;
import com.drararix.pti.miniso.color.dal.model.MinisoMqDataDO;
import net.jpountz.lz4.LZ4FrameInputStream;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.serialization.ByteArrayDeserializer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;
import java.util.function.Supplier;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The Haiding pushes of 021_color, started by their MQ messages and the resend call, checked on the
 * Haiding stand-in and the message records.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class MinisoColorJobsTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private MinisoMqDataService records;
    /**
     * Company id from miniso.cid; every stub path and record query uses it.
     */
    @Value("${miniso.cid}")
    private Long cid;
    /**
     * Kafka bootstrap servers, used only by bizLogs.
     */
    @Value("${spring.kafka.bootstrap-servers}")
    private String kafka;

    /**
     * Source of the random eids in every test.
     */
    private final Random random = new Random();

    /** An employee with the given post title, in a new work unit, put in through the HR and option doors; returns its code. */
    private String employee(int eid, int did, String store, String postTitle) {
        // Registers option p<eid> under optionBid hdgw with the post title; the employee's hdpost
        // points at that key, so eid 123456 uses key p123456 and the push carries the title as
        // workType.
        rest.postForObject("/stub/options/" + cid, List.of(Map.of("optionBid", "hdgw", "key", "p" + eid, "title", postTitle)), List.class);
        // Posted before the employee, so the did the employee names already maps to a store code.
        workUnit(did, store);
        // Code M<eid>, name Name<eid> and mobile 139<eid> are checked verbatim later, and Active
        // status is expected to come back as stopped false.
        rest.postForObject("/stub/hr/" + cid + "/employees", List.of(Map.of("eid", eid,
                "hireInfo", Map.of("employeeCode", "M" + eid, "hdpost", "p" + eid, "did", did, "hiringStatus", "Active"),
                "personalInfo", Map.of("fullName", "Name" + eid), "contactEmpInfo", Map.of("mobileNumber", "139" + eid))), List.class);
        return "M" + eid;
    }

    private void workUnit(int did, String store) {
        // Maps the did to the store code carried as hdcode, which the store links later name.
        rest.postForObject("/stub/hr/" + cid + "/work-units", List.of(Map.of("orgUnit", Map.of("did", did, "hdcode", store))), List.class);
    }

    private String send(String topic, String tag, String body) {
        // Returns the messageId the stub assigned; record looks the stored message up by it.
        return (String) rest.postForObject("/stub/mq/" + topic + "/" + tag, body, Map.class).get("messageId");
    }

    private MinisoMqDataDO record(String msgId) {
        // Looks the record up by company and message id; null when the consumer has not stored it
        // yet.
        MinisoMqDataDO query = new MinisoMqDataDO();
        query.setCid(cid);
        query.setMsgId(msgId);
        List<MinisoMqDataDO> list = records.list(query);
        return list.isEmpty() ? null : list.get(0);
    }

    private MinisoMqDataDO awaitRecord(String msgId, Predicate<MinisoMqDataDO> done, long millis) throws InterruptedException {
        // Yields null until the record exists and passes done, so await keeps polling.
        return await(() -> {
            MinisoMqDataDO r = record(msgId);
            return r != null && done.test(r) ? r : null;
        }, millis);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> haiding(String path) {
        return rest.getForObject("/stub/haiding/" + path, Map.class);
    }

    /** The business log records on biz-topic, decompressed. */
    private List<String> bizLogs() throws IOException {
        List<String> logs = new ArrayList<>();
        TopicPartition topic = new TopicPartition("biz-topic", 0);
        try (KafkaConsumer<String, byte[]> consumer = new KafkaConsumer<>(Map.of("bootstrap.servers", kafka),
                new StringDeserializer(), new ByteArrayDeserializer())) {
            consumer.assign(List.of(topic));
            consumer.seekToBeginning(List.of(topic));
            // A single poll of up to 10 seconds; each record value is an LZ4 frame, decompressed
            // and read as UTF-8 text.
            for (ConsumerRecord<String, byte[]> r : consumer.poll(Duration.ofSeconds(10))) {
                logs.add(new String(new LZ4FrameInputStream(new ByteArrayInputStream(r.value())).readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return logs;
    }

    private static <T> T await(Supplier<T> value, long millis) throws InterruptedException {
        // Polls every 300 ms until value gives non-null or the deadline passes; the first try runs
        // before any sleep and null comes back on timeout, so 10000 ms allows about 33 retries.
        long end = System.currentTimeMillis() + millis;
        T v = value.get();
        while (v == null && System.currentTimeMillis() < end) {
            Thread.sleep(300);
            v = value.get();
        }
        return v;
    }

    private String hrChange(int eid, String field) {
        // eid has equal old and new values, so it only names the employee, and the one named field
        // changes from a to b; eid 5 with full_name gives eid 5 to 5 and full_name a to b.
        return "{\"type\":\"update\",\"paramCid\":" + cid + ",\"fields\":{\"eid\":{\"oldVal\":\"" + eid + "\",\"newVal\":\"" + eid
                + "\"},\"" + field + "\":{\"oldVal\":\"a\",\"newVal\":\"b\"}}}";
    }

    @Test
    void employeeChangePushesEmployeeThenStoreLink() throws Exception {
        // Used as both eid and did, so each run gets its own department and store S<eid>.
        int eid = 100000 + random.nextInt(800000);
        String code = employee(eid, eid, "S" + eid, "店长");
        // A full_name change is one that leads to a push.
        String msgId = send("HR_DATA_TOPIC", "DDEMP", hrChange(eid, "full_name"));

        Map<String, Object> pushed = await(() -> (Map<String, Object>) haiding("employees").get(code), 10000);
        // workType is the option title, not the hdpost key; orgCode is the fixed value the push
        // sets.
        assertThat(pushed).containsEntry("name", "Name" + eid).containsEntry("workType", "店长")
                .containsEntry("tel", "139" + eid).containsEntry("orgCode", "MINISO").containsEntry("stopped", false);
        assertThat(awaitRecord(msgId, r -> "SUCCESS".equals(r.getExecStatus()), 15000)).isNotNull();
        // The UP_EMPLOYEE business log must mention this employee's code.
        assertThat(bizLogs()).anyMatch(l -> l.contains("\"code\":\"UP_EMPLOYEE\"") && l.contains(code));
        // the store link follows two minutes later, on its own thread
        assertThat(await(() -> (List<Object>) haiding("store-employees").get(code), 135000)).containsExactly("S" + eid);
    }

    @Test
    void unwatchedChangeDropsRecordAndOtherPostIsNotPushed() throws InterruptedException {
        int eid = 100000 + random.nextInt(800000);
        // This post title is the one the push refuses, with the fixed errMsg checked below.
        String code = employee(eid, eid, "S" + eid, "其他");
        // A gender change is not acted on; its record only reaches status 1.
        String unchanged = send("HR_DATA_TOPIC", "DDEMP", hrChange(eid, "gender"));
        // A mobile_number change is acted on but refused for this post title.
        String other = send("HR_DATA_TOPIC", "DDEMP", hrChange(eid, "mobile_number"));

        assertThat(awaitRecord(unchanged, r -> r.getStatus() == 1, 5000)).isNotNull();
        // not pushed: redelivered until the bus gives up, each delivery counted
        MinisoMqDataDO failed = awaitRecord(other, r -> "FAIL".equals(r.getExecStatus()) && r.getSendTimes() == 4, 15000);
        // Fixed error text stored when the post title blocks the push.
        assertThat(failed.getErrMsg()).isEqualTo("海鼎代码为其他不同步");
        assertThat(haiding("employees")).doesNotContainKey(code);
    }

    @Test
    void supportExecutionLinksTargetStoreAndSkipsDeleteOfOwnDepartment() throws InterruptedException {
        int eid = 100000 + random.nextInt(800000);
        // Home department eid has store S<eid>; department eid+1 gets store T<eid> as the support
        // target.
        String code = employee(eid, eid, "S" + eid, "店员");
        workUnit(eid + 1, "T" + eid);
        // Puts the employee into the /stub/haiding employee list first; the support messages are
        // checked only for store links.
        rest.postForObject("/stub/haiding/employees", List.of(Map.of("code", code)), Map.class);
        // from is always the home department; to and type are filled in per message.
        String support = "{\"cid\":" + cid + ",\"eid\":" + eid + ",\"from\":" + eid + ",\"to\":%d,\"type\":\"%s\"}";

        String add = send("TIME_DATA_TOPIC", "SUPPORT_EXECUTE", String.format(support, eid + 1, "add"));
        // An add to department eid+1 links exactly store T<eid>.
        assertThat(await(() -> (List<Object>) haiding("store-employees").get(code), 10000)).containsExactly("T" + eid);
        assertThat(awaitRecord(add, r -> "SUCCESS".equals(r.getExecStatus()), 15000)).isNotNull();

        // ending a support in the employee's own department keeps the link
        rest.postForObject("/stub/haiding/store-employees", List.of(Map.of("empCode", code, "storeCode", "S" + eid, "operate", "add")), Map.class);
        // A delete whose to is the home department eid.
        String delete = send("TIME_DATA_TOPIC", "SUPPORT_EXECUTE", String.format(support, eid, "delete"));
        // The record is expected to reach SENDING and stay there; two seconds later it still has,
        // and both store links remain.
        awaitRecord(delete, r -> "SENDING".equals(r.getExecStatus()), 5000);
        Thread.sleep(2000);
        assertThat(record(delete).getExecStatus()).isEqualTo("SENDING");
        assertThat((List<Object>) haiding("store-employees").get(code)).containsExactlyInAnyOrder("S" + eid, "T" + eid);
    }

    @Test
    void resendPushesEveryActiveEmployee() throws InterruptedException {
        // eid 1 to 999 and did 50001 to 50999 stay clear of the ids from 100000 up that the other
        // tests use.
        int eid = 1 + random.nextInt(999);
        String code = employee(eid, 50000 + eid, "R" + eid, "收银");
        // the resend waits two minutes before each store link: the call is left to run
        CompletableFuture.runAsync(() -> rest.postForObject("/miniso/color/syncEmp", null, String.class));

        // The resend must push the employee within 10 seconds even though the call itself has not
        // returned.
        assertThat(await(() -> (Map<String, Object>) haiding("employees").get(code), 10000)).containsEntry("workType", "收银");
    }
}
