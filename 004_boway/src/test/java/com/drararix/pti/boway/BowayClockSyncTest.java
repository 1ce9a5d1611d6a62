/*
 * Checks the clock sync end to end. It saves an employee under a random code in the HR store,
 * inserts a punch for that code into TimeRecords, and triggers the sync job twice through the
 * job-run endpoint. It then checks that a link_kq row ties the record's generated key to the
 * employee, and that the time store holds exactly one sign-in for it. The second trigger is what
 * proves the import does not repeat.
 */
package com.drararix.pti.boway;

import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.pti.PtiApplication;
import com.drararix.pti.boway.configuration.BowayConfig;
import com.drararix.time.device.api.TimeDeviceStore;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.UUID;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * Clock records of the customer's SQL Server (its stand-in's TimeRecords table) imported as sign-ins by the
 * syncBowayJobHandler trigger.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class BowayClockSyncTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private HrMemoryStore hr;
    @Autowired
    private TimeDeviceStore time;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private BowayConfig boway;

    @Test
    void aPunchOfTheLastWeekIsImportedOnce() throws Exception {
        // The employee must belong to the company the sync works for, so the cid is taken from
        // BowayConfig.
        Long cid = Long.valueOf(boway.getBowayCid());
        // A fresh eight-character suffix keeps this punch apart from rows left in the shared table
        // by earlier runs.
        String code = "K" + UUID.randomUUID().toString().substring(0, 8);
        CommonEmployeeDTO employee = new CommonEmployeeDTO();
        employee.getHireInfo().put("employeeCode", code);
        Integer eid = hr.saveEmployee(cid, employee).eid;
        // Two hours back lies well inside the last week named by the test. Nanos are cleared so
        // the value still compares equal after the round trip through the database.
        LocalDateTime punch = LocalDateTime.now().minusHours(2).withNano(0);
        GeneratedKeyHolder key = new GeneratedKeyHolder();
        jdbc.update(c -> {
            PreparedStatement s = c.prepareStatement("INSERT INTO TimeRecords (emp_id, sign_time, dCollectTime) VALUES (?, ?, ?)",
                    Statement.RETURN_GENERATED_KEYS);
            s.setString(1, code);
            s.setObject(2, punch);
            s.setObject(3, punch);
            return s;
        }, key);
        // The generated key of the inserted row is the outer id that the sync records, so both
        // later lookups go by it.
        String outerId = String.valueOf(key.getKey());

        run();
        Map<String, Object> link = null;
        // The job may finish after the trigger returns, so the link is polled up to 100 times, 100
        // ms apart, for about ten seconds.
        for (int i = 0; i < 100 && link == null; i++, Thread.sleep(100)) {
            link = jdbc.queryForList("SELECT * FROM link_kq WHERE cid = ? AND outer_id = ?", cid, outerId).stream().findFirst().orElse(null);
        }
        // The link must name both the saved eid and the punch's employee code.
        assertThat(link).containsEntry("eid", eid).containsEntry("emp_code", code);
        // This second run goes over the same punch. The fixed one-second sleep gives it time to
        // finish before the sign-ins are counted.
        run();
        Thread.sleep(1000);
        assertThat(time.signIns).filteredOn(s -> outerId.equals(s.getOuterId())).hasSize(1)
                .allMatch(s -> eid.equals(s.getEid()) && punch.equals(s.getSignTime()));
    }

    private void run() {
        // The form names the handler to run with an empty param. The reply must contain 200, or
        // the test fails at once.
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("handler", "syncBowayJobHandler");
        form.add("param", "");
        assertThat(rest.postForObject("/stub/xxl-job/run", form, String.class)).contains("200");
    }
}
