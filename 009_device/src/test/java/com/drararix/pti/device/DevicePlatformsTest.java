/*
 * Integration tests for each outside device platform. Each test binds a device for a fresh company
 * through the /pti endpoints and seeds the platform's state through the /stub endpoints. It then
 * starts a platform job through /stub/xxl-job/run, or sends a JMS message, and polls the pti
 * tables for the result. The fields cid, eid and bound tie the steps together: company() sets the
 * ids before each test, bind() and its platform variants record each device in bound, and
 * leaveNoDevice() removes the company's device rows, caches and job keys afterwards. Device
 * numbers, app ids and person ids are all derived from cid and eid, so the stub lookups and SQL
 * filters of one test only match its own data.
 */
package com.drararix.pti.device;

import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.pti.PtiApplication;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.platform.hik.isc.HikIscDeviceApi;
import com.drararix.pti.device.platform.hik.isc.cons.HikIscPersonType;
import com.drararix.pti.device.platform.hik.isc.params.IscAddUserParam;
import com.drararix.pti.device.platform.hik.isc.resp.HikIscResponse;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jms.core.JmsMessagingTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Supplier;

import static com.drararix.pti.device.DeviceTestSupport.form;
import static com.drararix.pti.device.DeviceTestSupport.poll;
import static org.assertj.core.api.Assertions.assertThat;

/**
 * The outside device platforms (Hik ISC and cloud, Dahua ICC, Moredian OP, Hanvon) through their stand-ins:
 * each platform job run from xxl-job and each JMS listener fed through the embedded broker, one fresh company each.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class DevicePlatformsTest {

    /**
     * Calls both the application's /pti endpoints and the /stub endpoints on the fixed port, using
     * relative paths.
     */
    @Autowired
    private TestRestTemplate rest;
    /**
     * Reads results straight from the pti_device, pti_device_attlog_temp, pti_device_task and
     * pti_device_cmd tables, and deletes the company's device rows after each test.
     */
    @Autowired
    private JdbcTemplate jdbc;
    /**
     * Holds the HR employee that company() saves under cid, which the device flows look up.
     */
    @Autowired
    private HrMemoryStore hrStore;
    /**
     * Writes the Redis keys that steer the jobs (device slices, company lists, Hanvon online
     * flags, Hik cloud consumer ids) and deletes them after each test.
     */
    @Autowired
    @Qualifier("redisTemplate")
    private RedisTemplate<Object, Object> redisTemplate;
    @Autowired
    private DeviceService deviceService;
    /**
     * Called directly to test the delete-then-add rule of adding an ISC person, without any job.
     */
    @Autowired
    private HikIscDeviceApi hikIscDeviceApi;
    /**
     * Publishes Hik ISC match events onto the broker that the ISC listener reads.
     */
    @Autowired
    @Qualifier("iscActiveMqJmsMessageTemplate")
    private JmsMessagingTemplate iscJms;
    /**
     * Sends Dahua ICC recognitions onto the broker queue that the ICC listener reads.
     */
    @Autowired
    @Qualifier("dahuaIccActiveMqJmsMessageTemplate")
    private JmsMessagingTemplate iccJms;

    /**
     * Company id drawn anew for every test, from 10,000,000 to 89,999,999, so rows and keys left
     * over from other tests never match this test's filters.
     */
    private long cid;
    /**
     * Employee id from 1000 to 8999; for cid 12345678 and eid 4321, the Hik person id is
     * "12345678X4321".
     */
    private int eid;
    /**
     * Pairs of {amType, devNo} for every device bound in the test, so the cleanup can clear each
     * device's cache.
     */
    private final List<String[]> bound = new ArrayList<>();

    /**
     * Runs before every test, so each test gets a company with exactly one employee.
     */
    @BeforeEach
    void company() {
        cid = ThreadLocalRandom.current().nextLong(10_000_000, 90_000_000);
        eid = ThreadLocalRandom.current().nextInt(1000, 9000);
        CommonEmployeeDTO dto = new CommonEmployeeDTO();
        dto.setEid(eid);
        // The employee code "E"+eid and the name "Zhang San" are what the HR lookups return; the
        // Hik cloud test later expects that name on the person sent to the cloud.
        dto.setHireInfo(new HashMap<>(Map.of("employeeCode", "E" + eid, "fullName", "Zhang San")));
        hrStore.saveEmployee(cid, dto);
    }

    /** The jobs of other tests visit every device of a kind and every company: leave no device or job slice behind. */
    @AfterEach
    void leaveNoDevice() {
        // Device rows are removed by company, so only this test's devices go and other tests'
        // devices stay.
        jdbc.update("DELETE FROM pti_device WHERE cid = ?", cid);
        jdbc.update("DELETE FROM pti_device_attlog_temp WHERE cid = ?", cid);
        // Runs after the table deletes and clears the cache entry of each device that bind()
        // recorded.
        bound.forEach(d -> deviceService.cleanCache(d[0], d[1]));
        // Removes the job slices that runOnlyDevice() narrowed to one device, so later job runs no
        // longer see that slice.
        List.of("hik", "dahua", "moredian").forEach(t -> redisTemplate.delete(RedisKey.genKey4DeviceXxlJob(t)));
        // Removes the company list that consumeCloudMessages() set to this company alone.
        redisTemplate.delete(RedisKey.genKey4DeviceAmTypeCids("hik"));
    }

    // ---------------------------------------------------------------- Hik ISC

    @Test
    void hikCheckOnlineTakesTheStateFromIsc() {
        // The hikVerCode JSON in deviceInfoExt is passed to the bind request for an ISC device.
        String devNo = bind("hik", "isc", "HIK", Map.of("deviceInfoExt", "{\"hikVerCode\":\"ABC123\"}"));
        // Binding has already registered the device with the ISC stub under its own number.
        assertThat(stub("/stub/hik-isc/admin/devices/" + devNo)).containsEntry("deviceId", devNo);
        // Marking the device online in the stub is the only change before the job runs, so an
        // online flag of '1' in pti_device can only have come from ISC.
        rest.postForObject("/stub/hik-isc/admin/devices", Map.of("deviceId", devNo, "online", 1), Map.class);
        runOnlyDevice("hik", devNo, "devHikJobHandler", "checkOnline");
        assertThat(poll(() -> jdbc.queryForList("SELECT dev_no FROM pti_device WHERE dev_no = ? AND online = '1'", String.class, devNo))).hasSize(1);
    }

    /**
     * Of the two ISC records, only the first falls inside the one-day window that syncAttLog()
     * requests, so exactly one attendance row is expected. Its dev_emp_no is the bare eid,
     * although the ISC person id is cid+"X"+eid.
     */
    @Test
    void hikConsumeCmdPullsTheIscAttendanceOfTheEmployee() {
        String devNo = bind("hik", "isc", "HIK", Map.of("deviceInfoExt", "{\"hikVerCode\":\"ABC123\"}"));
        rest.postForObject("/stub/hik-isc/admin/devices", Map.of("deviceId", devNo, "online", 1), Map.class);
        rest.postForObject("/stub/hik-isc/admin/records", List.of(
                Map.of("deviceId", devNo, "personId", cid + "X" + eid, "personType", 1, "signTime", "2026-12-14 08:59:00"),
                Map.of("deviceId", devNo, "personId", cid + "X" + eid, "personType", 1, "signTime", "2026-12-15 08:59:00")), Integer.class);
        // The sync request queues the commands that consumeCmd then carries out against ISC.
        syncAttLog(devNo, eid);
        runOnlyDevice("hik", devNo, "devHikJobHandler", "consumeCmd");
        assertThat(poll(() -> jdbc.queryForList("SELECT dev_emp_no FROM pti_device_attlog_temp WHERE cid = ? AND dev_no = ?", String.class, cid, devNo)))
                .containsExactly(String.valueOf(eid));
    }

    @Test
    void hikIscMatchTopicIsStoredAsAttLog() {
        String devNo = bind("hik", "isc", "HIK", Map.of("deviceInfoExt", "{\"hikVerCode\":\"ABC123\"}"));
        // Sent to an explicit topic object rather than a name, so the message reaches the
        // hik.isc.match topic whatever destination type the template gives to plain names.
        iscJms.convertAndSend(new org.apache.activemq.command.ActiveMQTopic("hik.isc.match"),
                "{\"deviceId\":\"" + devNo + "\",\"personId\":\"" + cid + "X" + eid + "\",\"personType\":1,\"signTime\":\"2026-12-14 09:00:00\"}");
        assertThat(poll(() -> jdbc.queryForList("SELECT dev_emp_no FROM pti_device_attlog_temp WHERE cid = ? AND dev_no = ?", String.class, cid, devNo)))
                .containsExactly(String.valueOf(eid));
    }

    @Test
    void hikConsumeMsgSignsInTheCloudsAccessEvents() {
        // For the Hik cloud, unlike ISC, the stored dev_emp_no keeps the whole "cidXeid" person id
        // from the access event.
        String devNo = bindHikCloud();
        consumeCloudMessages(devNo);
        assertThat(poll(() -> jdbc.queryForList("SELECT dev_emp_no FROM pti_device_attlog_temp WHERE cid = ? AND dev_no = ?", String.class, cid, devNo)))
                .containsExactly(cid + "X" + eid);
        // Maps the offsets check for the client to a one-element or empty list, so the same
        // list-size assertion can be polled for it.
        assertThat(poll(() -> stub("/stub/hik-cloud/admin/offsets?clientId=hc" + cid).containsValue(1) ? List.of(1) : List.of())).hasSize(1);
    }

    // ---------------------------------------------------------------- Hik rules

    @Test
    void iscAddUserDeletesThePersonFirstAndTakesAnAbsentOneAsDeleted() {
        String devNo = bind("hik", "isc", "HIK", Map.of("deviceInfoExt", "{\"hikVerCode\":\"ABC123\"}"));
        String personId = cid + "X" + eid;
        // Adding a person first deletes it on ISC; a person the device does not hold counts as
        // deleted, so the add goes on and the device then holds only this person id.
        assertThat(hikIscDeviceApi.addUser(new IscAddUserParam(devNo, personId, "Zhang San", HikIscPersonType.WHITE_LIST)).isSuccess()).isTrue();
        assertThat(((Map<?, ?>) stub("/stub/hik-isc/admin/devices/" + devNo).get("persons")).keySet().toArray()).containsExactly(personId);
        // any other failure of the delete is answered with its message and the person is not sent
        HikIscResponse unknown = hikIscDeviceApi.addUser(new IscAddUserParam("NO" + devNo, personId, "Zhang San", HikIscPersonType.WHITE_LIST));
        // Addressing the unknown device "NO"+devNo makes the delete fail. The expected message is
        // the fixed prefix followed by the stub's own error text, and no person is sent.
        assertThat(unknown.getMsg()).isEqualTo("删除人员 device not found");
    }

    /**
     * No online state is ever posted to the ISC stub for this device, so it counts as offline. The
     * task ends in ERROR with the expected message, and every command of the device stays
     * 'unsend'.
     */
    @Test
    void consumeTaskOfAnOfflineIscDeviceFailsAndLeavesItsCommands() {
        String devNo = bind("hik", "isc", "HIK", Map.of("deviceInfoExt", "{\"hikVerCode\":\"ABC123\"}"));
        syncAttLog(devNo, eid);
        runOnlyDevice("hik", devNo, "devHikJobHandler", "consumeCmd");
        assertThat(poll(() -> jdbc.queryForList("SELECT message FROM pti_device_task WHERE cid = ? AND dev_no = ? AND task_status = 'ERROR'", String.class, cid, devNo)))
                .containsExactly("海康: 设备不在线");
        assertThat(jdbc.queryForList("SELECT cmd_status FROM pti_device_cmd WHERE cid = ? AND dev_no = ?", String.class, cid, devNo)).containsOnly("unsend");
    }

    /**
     * Nothing here marks the cloud device online, yet the job must still deliver the saveEmp
     * person to the cloud. The person entry's string form must contain the HR name saved in
     * company().
     */
    @Test
    void cloudDeviceCommandsGoToTheCloudWithoutAnOnlineCheck() {
        String devNo = bindHikCloud();
        Map<?, ?> saved = rest.postForObject("/pti/device/saveEmp", Map.of("cid", cid, "amType", "hik", "devNo", devNo, "addEids", List.of(eid)), Map.class);
        assertThat(saved.get("success")).isEqualTo(true);
        runOnlyDevice("hik", devNo, "devHikJobHandler", "consumeCmd");
        // Polls until the cloud stub's device holds exactly one person.
        assertThat(poll(() -> List.copyOf(((Map<?, ?>) stub("/stub/hik-cloud/admin/devices?deviceSerial=" + devNo).get("persons")).values())))
                .singleElement().asString().contains("name=Zhang San");
    }

    @Test
    void cloudConsumerUnknownToTheCloudIsReplacedAndTheMessagesStillRead() {
        String devNo = bindHikCloud();
        // Stores a consumer id under the client-and-secret key that the cloud does not know; the
        // job must swap it for a new consumer and still read the waiting access event.
        redisTemplate.opsForValue().set(RedisKey.genKey4hikConsumerId("hc" + cid, "s" + cid), "gone");
        consumeCloudMessages(devNo);
        assertThat(poll(() -> jdbc.queryForList("SELECT dev_emp_no FROM pti_device_attlog_temp WHERE cid = ? AND dev_no = ?", String.class, cid, devNo)))
                .containsExactly(cid + "X" + eid);
    }

    // ---------------------------------------------------------------- Dahua ICC

    @Test
    void dahuaConsumeCmdPullsTheIccAttendanceOfTheEmployee() {
        String devNo = bindDahua();
        // The ICC stub is keyed by deviceCode, and an isOnline value of 1 lets consumeCmd pull
        // from the device.
        rest.postForObject("/stub/dahua-icc/admin/devices", Map.of("deviceCode", devNo, "isOnline", 1), Map.class);
        // As with ISC, the second record lies outside the sync window, so one row is expected.
        // Here the person id is the bare eid.
        rest.postForObject("/stub/dahua-icc/admin/records", List.of(
                Map.of("deviceCode", devNo, "personId", String.valueOf(eid), "signTime", "2026-12-14 08:59:00"),
                Map.of("deviceCode", devNo, "personId", String.valueOf(eid), "signTime", "2026-12-15 08:59:00")), Integer.class);
        syncAttLog(devNo, eid);
        runOnlyDevice("dahua", devNo, "devDahuaJobHandler", "consumeCmd");
        assertThat(poll(() -> jdbc.queryForList("SELECT dev_emp_no FROM pti_device_attlog_temp WHERE cid = ? AND dev_no = ?", String.class, cid, devNo)))
                .containsExactly(String.valueOf(eid));
    }

    @Test
    void dahuaCheckOnlineTakesTheStateFromIcc() {
        String devNo = bindDahua();
        // Binding passes the userName from deviceInfoExt to ICC as the device's loginName.
        assertThat(stub("/stub/dahua-icc/admin/devices/" + devNo)).containsEntry("loginName", "admin");
        rest.postForObject("/stub/dahua-icc/admin/devices", Map.of("deviceCode", devNo, "isOnline", 1), Map.class);
        runOnlyDevice("dahua", devNo, "devDahuaJobHandler", "checkOnline");
        assertThat(poll(() -> jdbc.queryForList("SELECT dev_no FROM pti_device WHERE dev_no = ? AND online = '1'", String.class, devNo))).hasSize(1);
    }

    @Test
    void dahuaIccQueueRecognitionIsStoredAsAttLog() {
        String devNo = bindDahua();
        String data = "{\"deviceId\":\"" + devNo + "\",\"personId\":\"" + eid + "\",\"time\":\"2026-12-14 09:00:00\"}";
        // The listener expects the JSON as a quoted JSON string, so inner quotes are escaped and
        // the whole is wrapped in quotes. For example {"a":1} is sent as "{\"a\":1}".
        iccJms.convertAndSend("dahua.icc.queue", "\"" + data.replace("\"", "\\\"") + "\"");
        assertThat(poll(() -> jdbc.queryForList("SELECT dev_emp_no FROM pti_device_attlog_temp WHERE cid = ? AND dev_no = ?", String.class, cid, devNo)))
                .containsExactly(String.valueOf(eid));
    }

    // ---------------------------------------------------------------- Moredian OP

    @Test
    void moreDianConsumeCmdPullsTheRecognitionsOfTheEmployee() {
        String devNo = bindMoredian();
        // The OP records carry epoch milliseconds, so the local time is converted in the JVM's
        // default zone; at + 60_000 is one minute later.
        long at = java.time.LocalDateTime.of(2026, 12, 14, 9, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        // The second recognition failed verification, so only the first is expected to become an
        // attendance row.
        rest.postForObject("/stub/moredian/admin/records", List.of(
                Map.of("appId", "md" + cid, "deviceSn", devNo, "jobNum", String.valueOf(eid), "verifySuccess", true, "verifyTime", at),
                Map.of("appId", "md" + cid, "deviceSn", devNo, "jobNum", String.valueOf(eid), "verifySuccess", false, "verifyTime", at + 60_000)), Integer.class);
        syncAttLog(devNo, eid);
        runOnlyDevice("moredian", devNo, "devMoreDianJobHandler", "consumeCmd");
        assertThat(poll(() -> jdbc.queryForList("SELECT dev_emp_no FROM pti_device_attlog_temp WHERE cid = ? AND dev_no = ?", String.class, cid, devNo)))
                .containsExactly(String.valueOf(eid));
    }

    @Test
    void moreDianConsumeCmdPullsTheWholeDeviceWithoutEids() {
        String devNo = bindMoredian();
        long at = java.time.LocalDateTime.of(2026, 12, 14, 9, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        // The second jobNum "V"+eid matches no HR employee, but a pull of the whole device stores
        // it too.
        rest.postForObject("/stub/moredian/admin/records", List.of(
                Map.of("appId", "md" + cid, "deviceSn", devNo, "jobNum", String.valueOf(eid), "verifySuccess", true, "verifyTime", at),
                Map.of("appId", "md" + cid, "deviceSn", devNo, "jobNum", "V" + eid, "verifySuccess", true, "verifyTime", at + 60_000)), Integer.class);
        // With no eids, an empty list is sent, which asks for every recognition of the device
        // rather than one employee's.
        syncAttLog(devNo);
        runOnlyDevice("moredian", devNo, "devMoreDianJobHandler", "consumeCmd");
        assertThat(poll(() -> jdbc.queryForList("SELECT dev_emp_no FROM pti_device_attlog_temp WHERE cid = ? AND dev_no = ?", String.class, cid, devNo)))
                .containsExactlyInAnyOrder(String.valueOf(eid), "V" + eid);
    }

    @Test
    void moreDianCheckOnlineTakesTheStateFromTheOpServer() {
        String devNo = bindMoredian();
        // Binding registered a REC_SUCCESS callback for the company's app on the OP server. The
        // stub device was created online in bindMoredian(), so checkOnline needs no further setup.
        assertThat(stub("/stub/moredian/admin/callbacks/md" + cid)).containsKey("REC_SUCCESS");
        runOnlyDevice("moredian", devNo, "devMoreDianJobHandler", "checkOnline");
        assertThat(poll(() -> jdbc.queryForList("SELECT dev_no FROM pti_device WHERE dev_no = ? AND online = '1'", String.class, devNo))).hasSize(1);
    }

    // ---------------------------------------------------------------- Hanvon (the SDK gateway marks a connected device online in Redis)

    @Test
    void hanvonTaskHandlerSendsTheDevicesATimeSync() {
        String devNo = bindHanvon();
        // Runs with an empty param, and the test then finds exactly one AddAnyCmd for the device
        // carrying a SetDateTime command.
        rest.postForObject("/stub/xxl-job/run", form(Map.of("handler", "HanvonDeviceTaskHandler", "param", "")), String.class);
        assertThat(poll(() -> jdbc.queryForList("SELECT params FROM pti_device_cmd WHERE cid = ? AND dev_no = ? AND cmd = 'AddAnyCmd'", String.class, cid, devNo)))
                .singleElement().asString().contains("\"cmd\":\"SetDateTime\"");
    }

    @Test
    void hanvonCapacityJobAsksTheCompanysDevicesAndTheListShowsTheirAnswer() {
        String devNo = bindHanvon();
        // The param is the company id, and exactly one GetDeviceCapacity command is expected for
        // the company's device.
        rest.postForObject("/stub/xxl-job/run", form(Map.of("handler", "HanvonGetDeviceCapacityJobHandler", "param", String.valueOf(cid))), String.class);
        assertThat(poll(() -> jdbc.queryForList("SELECT cmd FROM pti_device_cmd WHERE cid = ? AND dev_no = ? AND cmd = 'GetDeviceCapacity'", String.class, cid, devNo)))
                .hasSize(1);
        // the device answers; the list shows the time service's devices that are bound Hanvon devices, with their capacity
        rest.postForObject("/stub/time/" + cid + "/devices", List.of(Map.of("bid", "td" + cid, "name", "Gate " + cid, "deviceType", "machine"),
                Map.of("bid", "other" + cid, "name", "Unbound", "deviceType", "machine")), List.class);
        // Saves the capacity that the device reported, keyed by devNo alone.
        rest.postForObject("/pti/devicecapacity/save", Map.of("devNo", devNo, "maxFaceregist", 1000, "realFaceregist", 3), Map.class);
        // Of the two time-service devices, only "td"+cid matches the timeDeviceBid that bind()
        // sent. So the list has one entry, carrying the time service's name and the saved
        // realFaceregist of 3.
        Map<?, ?> page = (Map<?, ?>) rest.postForObject("/pti/devicecapacity/list", Map.of("cid", cid, "searchRequest", Map.of()), Map.class).get("data");
        assertThat((List<Map<String, Object>>) page.get("list")).singleElement()
                .satisfies(d -> assertThat(d).containsEntry("devName", "Gate " + cid).containsEntry("devNo", devNo).containsEntry("realFaceregist", 3));
    }

    // ---------------------------------------------------------------- helpers

    private String bind(String amType, String amTag, String prefix, Map<String, String> extra) {
        // For cid 12345678 and prefix "HIK" this gives "HIK12345678", so device numbers of
        // different companies never clash.
        String devNo = prefix + cid;
        // Registers the machine with the time service stub before binding.
        rest.postForObject("/stub/time/" + cid + "/machines", List.of(Map.of("amType", amType, "machineNo", devNo)), List.class);
        // Copied into a HashMap because Map.of is immutable and the platform extras have to be
        // added.
        Map<String, Object> request = new HashMap<>(Map.of("cid", cid, "amType", amType, "amTag", amTag, "devNo", devNo,
                "devName", "door", "timeDeviceBid", "td" + cid));
        request.putAll(extra);
        Map<?, ?> answer = rest.postForObject("/pti/device/bindDevice", request, Map.class);
        // The whole answer is used as the assertion description, so a failed bind shows the
        // server's message.
        assertThat(answer.get("success")).as(String.valueOf(answer)).isEqualTo(true);
        // Recorded only after a successful bind, so the cleanup clears the cache only for devices
        // that were bound.
        bound.add(new String[]{amType, devNo});
        return devNo;
    }

    /** The company's cloud account (pti_device_app) adds the device to a new group of the company when it is bound. */
    private String bindHikCloud() {
        // The cloud client id "hc"+cid and secret "s"+cid also make up the consumer-id key and the
        // offsets lookup used later.
        String clientId = "hc" + cid;
        rest.postForObject("/stub/hik-cloud/admin/apps", Map.of("clientId", clientId, "clientSecret", "s" + cid), Map.class);
        // Adds the company's cloud account row, with no domain.
        appRow("hik", clientId, "s" + cid, null);
        // Registers the company with the control stub.
        rest.postForObject("/stub/control/companies", List.of(Map.of("cid", cid, "code", "C" + cid, "cname", "Company " + cid)), List.class);
        String devNo = bind("hik", "yun_mou", "HY", Map.of("deviceInfoExt", "{\"data\":\"ABCDEF\"}"));
        // The bind must have put the device on the cloud under this company's client.
        assertThat(stub("/stub/hik-cloud/admin/devices?deviceSerial=" + devNo)).containsEntry("clientId", clientId);
        return devNo;
    }

    /** One access event waits in the cloud; the job visits every company with Hik devices (kept in Redis): here only this one. */
    private void consumeCloudMessages(String devNo) {
        // The access event's employeeNo and deviceSerial match this company's person and device,
        // so it is this company's rows that result.
        rest.postForObject("/stub/hik-cloud/admin/messages", Map.of("clientId", "hc" + cid, "msgType", "open_event_access", "content",
                "{\"employeeNo\":\"" + cid + "X" + eid + "\",\"deviceSerial\":\"" + devNo + "\",\"dateTime\":\"2026-12-14 09:00:00\"}"), Map.class);
        // consumeMsg goes through companies rather than a device slice, so the Redis company list
        // is set to this company alone.
        redisTemplate.opsForValue().set(RedisKey.genKey4DeviceAmTypeCids("hik"), new ArrayList<>(List.of(cid)));
        rest.postForObject("/stub/xxl-job/run", form(Map.of("handler", "devHikJobHandler", "param", "consumeMsg")), String.class);
    }

    private String bindDahua() {
        // The ICC login of the device is passed in deviceInfoExt, and
        // dahuaCheckOnlineTakesTheStateFromIcc() checks its userName.
        return bind("dahua", "icc", "DH", Map.of("deviceInfoExt", "{\"devType\":\"1\",\"userName\":\"admin\",\"pwd\":\"admin123\"}"));
    }

    /** The company's OP server (its domain in pti_device_app) holds the device, which is how binding finds it. */
    private String bindMoredian() {
        // The app row's domain is the OP stub under the test's own root URI, which is where
        // binding asks for the device.
        String appId = "md" + cid;
        rest.postForObject("/stub/moredian/admin/apps", Map.of("appId", appId, "appSecret", "s" + cid), Map.class);
        appRow("moredian", appId, "s" + cid, rest.getRootUri() + "/stub/moredian");
        // The device serial "MD"+cid must equal the number that bind() builds from the "MD"
        // prefix, or binding would not find it.
        rest.postForObject("/stub/moredian/admin/devices", Map.of("appId", appId, "deviceSn", "MD" + cid, "online", true), Map.class);
        return bind("moredian", "op", "MD", Map.of());
    }

    private String bindHanvon() {
        // Sets the device's Hanvon online key in Redis before binding; the device number is
        // "HW"+cid, the same that bind() builds.
        redisTemplate.opsForValue().set(RedisKey.genKey4hanvonOnline("HW" + cid), "online");
        // Hanvon is bound with an empty amTag and no extras.
        return bind("hanvon", "", "HW", Map.of());
    }

    private void appRow(String amType, String appId, String appSecret, String domain) {
        // Map.of rejects null values, so the optional domain is added afterwards into a mutable
        // copy.
        Map<String, Object> request = new HashMap<>(Map.of("cid", cid, "amType", amType, "appId", appId, "appSecret", appSecret));
        if (domain != null) {
            request.put("domain", domain);
        }
        Map<?, ?> created = rest.postForObject("/pti/device/app/create", request, Map.class);
        assertThat(created.get("success")).as(String.valueOf(created)).isEqualTo(true);
    }

    private void syncAttLog(String devNo, Integer... eids) {
        // The window covers one day. eids is sent as given, so passing no eids sends an empty
        // list.
        Map<?, ?> resp = rest.postForObject("/pti/device/tool/syncAttLog", Map.of("cid", cid, "deviceBids", List.of(devNo),
                "eids", List.of(eids), "startTime", "2026-12-14 00:00:00", "endTime", "2026-12-15 00:00:00"), Map.class);
        assertThat(resp.get("success")).isEqualTo(true);
    }

    /** The job's device slice of this node (kept in Redis) is set to the one device, so devices other tests leave behind stay out. */
    private void runOnlyDevice(String amType, String devNo, String handler, String param) {
        // Holds one slice with this device alone; the job on this node then visits only this
        // device.
        Map<String, List<String>> slice = new HashMap<>();
        slice.put("1:0", new ArrayList<>(List.of(devNo)));
        // Replaces the whole slice map for the platform, so leaveNoDevice() must delete it
        // afterwards.
        redisTemplate.opsForValue().set(RedisKey.genKey4DeviceXxlJob(amType), slice);
        rest.postForObject("/stub/xxl-job/run", form(Map.of("handler", handler, "param", param)), String.class);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> stub(String path) {
        // Reads a stub's JSON state as an untyped map; the cast is unchecked.
        return (Map<String, Object>) rest.getForObject(path, Map.class);
    }
}
