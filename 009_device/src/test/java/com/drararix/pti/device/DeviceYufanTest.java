/*
 * Spring Boot tests of the "yufan" device flow against the /stub/uniubi/admin endpoints, which
 * hold apps, devices, persons, authorizations and faces. bindDevice() registers the company's app
 * at those endpoints and in the application, registers the machine and binds the device. Each test
 * then triggers a job through /stub/xxl-job/run and polls until its effects appear, since the job
 * finishes after the request returns. held() reads the state back for the assertions.
 */
package com.drararix.pti.device;

import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.pti.PtiApplication;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.time.device.api.TimeDeviceStore;
import com.drararix.time.device.domain.dto.machine.MachineDto;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.drararix.pti.device.DeviceTestSupport.form;
import static com.drararix.pti.device.DeviceTestSupport.poll;
import static org.assertj.core.api.Assertions.assertThat;

/**
 * Yufan (Uni-Ubi) devices through the platform's stand-in: a bound device's employee command consumed by the
 * cmd-consume job, and the face-photo task whose photos pass the platform's quality check first.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class DeviceYufanTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private TimeDeviceStore timeDeviceStore;
    @Autowired
    private HrMemoryStore hrStore;
    @Autowired
    private DeviceService deviceService;

    /**
     * cid, eid, appId and devNo are redrawn for each test and shared by setup, tests and cleanup.
     */
    private long cid;
    private int eid;
    private String appId;
    private String devNo;

    /** The company's Yufan app (held by the platform and in pti_device_app) and an employee; the device is bound, which registers it. */
    @BeforeEach
    void bindDevice() {
        cid = ThreadLocalRandom.current().nextLong(10_000_000, 90_000_000);
        // The eid range keeps four digits, so eid + 1 is at most 9000 and still four digits, which
        // the ordering in the photo test relies on.
        eid = ThreadLocalRandom.current().nextInt(1000, 9000);
        appId = "yf" + cid;
        devNo = "YF" + cid;
        employee(eid, "Zhang San");
        // The same app id, key and secret go to both the platform endpoint and
        // /pti/device/app/create, so the bind below has credentials the platform accepts.
        rest.postForObject("/stub/uniubi/admin/apps", Map.of("appId", appId, "appKey", "k" + cid, "appSecret", "s" + cid), Map.class);
        rest.postForObject("/pti/device/app/create", Map.of("cid", cid, "amType", "yufan", "appId", appId, "appKey", "k" + cid, "appSecret", "s" + cid), Map.class);
        MachineDto machine = new MachineDto();
        machine.setCid(cid);
        machine.setAmType("yufan");
        machine.setMachineNo(devNo);
        // The machine must be registered before bindDevice, which the test expects to succeed.
        timeDeviceStore.machines.put(TimeDeviceStore.key("yufan", devNo), machine);
        Map<?, ?> bound = rest.postForObject("/pti/device/bindDevice", Map.of("cid", cid, "amType", "yufan", "devNo", devNo, "devName", "door", "timeDeviceBid", "td" + cid), Map.class);
        // The whole response is the assertion description, so a failed bind shows its message.
        assertThat(bound.get("success")).as(String.valueOf(bound)).isEqualTo(true);
        // Devices come back as maps rendered by toString, hence the deviceKey= form.
        assertThat(held().get("devices").toString()).contains("deviceKey=" + devNo);
    }

    /** The Yufan jobs visit every Yufan device: leave none behind. */
    @AfterEach
    void leaveNoDevice() {
        // Rows are deleted by cid, covering every device and punch of this test's company.
        jdbc.update("DELETE FROM pti_device WHERE cid = ?", cid);
        jdbc.update("DELETE FROM pti_device_attlog_temp WHERE cid = ?", cid);
        deviceService.cleanCache("yufan", devNo);
    }

    @Test
    void consumedEmployeeCommandCreatesThePersonAndAuthorizesItOnTheDevice() {
        // Adding the employee queues a command; the consume job, given ["yufan"] as its parameter,
        // must then create the person and authorize it.
        Map<?, ?> saved = rest.postForObject("/pti/device/saveEmp", Map.of("cid", cid, "amType", "yufan", "devNo", devNo, "addEids", List.of(eid)), Map.class);
        assertThat(saved.get("success")).as(String.valueOf(saved)).isEqualTo(true);
        run("deviceConsumeCmdJobHandler", "[\"yufan\"]");
        // get(0) throws if no person row appears within the poll window, so a timeout fails with
        // an index error rather than an assertion.
        String guid = poll(() -> jdbc.queryForList("SELECT person_guid FROM pti_device_yufan_person WHERE cid = ? AND eid = ?", String.class, cid, eid)).get(0);
        // Authorizations map each device to a guid-to-"1" map. List.copyOf turns the values into a
        // List so poll() can wait for them.
        assertThat(poll(() -> List.copyOf(((Map<?, ?>) held().get("authorizations")).values()))).singleElement().isEqualTo(Map.of(guid, "1"));
        // The person record must carry the employee's full name and the eid as its tag.
        assertThat(((Map<?, ?>) held().get("persons")).get(guid).toString()).contains("name=Zhang San", "tag=" + eid);
    }

    @Test
    void photoTaskRegistersADecodablePhotoAndRecordsTheOneTheCheckRefuses() throws Exception {
        int other = eid + 1;
        employee(other, "Li Si");
        // Random pixels give a real 300 x 300 JPEG that decodes; the second entry is 40 KiB of
        // random bytes that is no image at all.
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, ThreadLocalRandom.current().nextInt(0xFFFFFF));
            }
        }
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpg);
        byte[] noise = new byte[40 * 1024];
        ThreadLocalRandom.current().nextBytes(noise);
        Path zip = Files.createTempFile("yufan" + cid, ".zip");
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("E" + eid + ".jpg"));
            out.write(jpg.toByteArray());
            out.putNextEntry(new ZipEntry("E" + other + ".jpg"));
            out.write(noise);
            // putNextEntry closes the previous entry itself, so only the last one needs an
            // explicit closeEntry.
            out.closeEntry();
        }
        // filePath is a local temp file, read by the application in this same process.
        rest.postForObject("/pti/device/file/face/upload/save", Map.of("cid", cid, "fileName", "faces.zip", "filePath", zip.toString(), "dataExt", "{}"), Map.class);
        run("deviceFileTaskJobHandler", "fileTask");
        // The task row must reach PROCESSED exactly once for this company.
        assertThat(poll(() -> jdbc.queryForList("SELECT task_status FROM pti_device_file_task WHERE cid = ? AND task_status = 'PROCESSED'", String.class, cid))).hasSize(1);
        // ORDER BY file_name gives a fixed order: with four-digit ids, E4321.jpg sorts before
        // E4322.jpg. The refused photo must record the check's error code in its message.
        assertThat(jdbc.queryForList("SELECT CONCAT(file_name, ':', handle_status, ':', IFNULL(message, '')) FROM pti_device_file_task_detail WHERE cid = ? ORDER BY file_name",
                String.class, cid)).containsExactly("E" + eid + ".jpg:SUCCESS:上传成功", "E" + other + ".jpg:FAILED:照片校验失败: WO_EXP-501");
        // Only the decodable photo may produce a person with a face under this app; the refused
        // one must create no person.
        assertThat(held().get("persons").toString()).contains("name=Zhang San", "faces=[{appId=" + appId).doesNotContain("Li Si");
    }

    /**
     * Saves through saveEmployee with a mutable hire map holding the code "E" plus the id and the
     * full name.
     */
    private void employee(int id, String name) {
        CommonEmployeeDTO dto = new CommonEmployeeDTO();
        dto.setEid(id);
        dto.setHireInfo(new HashMap<>(Map.of("employeeCode", "E" + id, "fullName", name)));
        hrStore.saveEmployee(cid, dto);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> held() {
        // Returns the app's stored state: devices, persons and authorizations keyed as the
        // endpoint reports them.
        return (Map<String, Object>) rest.getForObject("/stub/uniubi/admin/apps/" + appId, Map.class);
    }

    private void run(String handler, String param) {
        // Triggers a job handler by name with its parameter as a URL-encoded form post.
        rest.postForObject("/stub/xxl-job/run", form(Map.of("handler", handler, "param", param)), String.class);
    }
}
