/*
 * Writes three call records as JSON through the log_record_topic logger and waits for log_count to
 * sum to 3 for a random cid. It then checks that day's FAIL row and that only the failures reached
 * log_record.
 */
package com.drararix.pti.folivora.kafka.consumer;

import com.drararix.pti.PtiApplication;
import org.junit.jupiter.api.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Supplier;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * Call records logged as the producers' MqLogUtils log them, shipped through the embedded broker to
 * the loginfo-record-topic listener.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class CalculateConsumerTest {

    /**
     * Lines logged under this name are the records the consumer receives.
     */
    private static final Logger RECORDS = LoggerFactory.getLogger("log_record_topic");

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void failuresAreRecordedAndEveryResultIsCountedPerDay() throws Exception {
        // A random seven-digit cid keeps rows from other runs out of the sums.
        String cid = String.valueOf(ThreadLocalRandom.current().nextInt(1_000_000, 9_999_999));
        RECORDS.info(record(cid, "2026-03-01 10:00:00", "FAIL", "timeout"));
        RECORDS.info(record(cid, "2026-03-01 18:30:00", "FAIL", "timeout"));
        RECORDS.info(record(cid, "2026-03-01 19:00:00", "SUCCESS", null));

        // COALESCE gives 0 before any row arrives; a null SUM would throw when unboxed in the
        // comparison.
        await(() -> jdbc.queryForObject("SELECT COALESCE(SUM(total), 0) FROM log_count WHERE my_cid = ?", Integer.class, cid) == 3);
        Map<String, Object> fail = jdbc.queryForMap("SELECT * FROM log_count WHERE my_cid = ? AND result = 'FAIL'", cid);
        // Both failures fall on 2026-03-01, so they share one row with total 2 and the day as
        // transfer_time.
        assertThat(fail).containsEntry("total", 2).containsEntry("transfer_time", "2026-03-01").containsEntry("env", "local");
        assertThat(jdbc.queryForList("SELECT transfer_time FROM log_record WHERE cid = ? ORDER BY transfer_time", String.class, cid))
                .containsExactly("2026-03-01 10:00:00", "2026-03-01 18:30:00");
    }

    /**
     * Builds a record JSON string and leaves out the reason field when reason is null.
     */
    private static String record(String cid, String time, String result, String reason) {
        return "{\"cid\":\"" + cid + "\",\"transferTime\":\"" + time + "\",\"projectName\":\"pti-device\",\"thirdCompnayName\":\"海康\","
                + "\"thirdInterfaceName\":\"/api/person/add\",\"result\":\"" + result + "\"" + (reason == null ? "" : ",\"reason\":\"" + reason + "\"") + "}";
    }

    private static void await(Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.get(); i++) {
            Thread.sleep(200);
        }
        assertThat(done.get()).isTrue();
    }
}
