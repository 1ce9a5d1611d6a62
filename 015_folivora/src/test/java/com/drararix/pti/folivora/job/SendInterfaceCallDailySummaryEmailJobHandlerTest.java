package com.drararix.pti.folivora.job;

import com.drararix.pti.PtiApplication;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * sendInterfaceCallDailySummaryEmailJobHandler over the counts and failure records of one day.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class SendInterfaceCallDailySummaryEmailJobHandlerTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void theDaysCountsAreMailedWithTheFailureReasonAndTheWorkbook() throws Exception {
        // Adds up to 29999 days to 2100-01-01, roughly 82 years of choices, so repeated runs seed
        // different days.
        String day = LocalDate.of(2100, 1, 1).plusDays(ThreadLocalRandom.current().nextInt(30000)).toString();
        // Two failures plus three successes give 5 calls and a failure rate of 2/5 = 40%, as the
        // mail's count line must show.
        count(day, "FAIL", 2);
        count(day, "SUCCESS", 3);
        // The one failure record whose reason, timeout, must appear in the interface's table row.
        jdbc.update("INSERT INTO log_record (bid, cid, transfer_time, third_interface_name, result, reason) VALUES ('r', '88', ?, '/user/get', 'FAIL', 'timeout')",
                day + " 09:30:00");
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("handler", "sendInterfaceCallDailySummaryEmailJobHandler");
        form.add("param", "{\"emailAddress\":[\"ops@example.com\"],\"gmtDay\":\"" + day + "\"}");
        rest.postForObject("/stub/xxl-job/run", form, Map.class);

        Map<?, ?> mail = null;
        // Polls up to 50 times at 200 ms, about 10 seconds. If no subject ever contains the day,
        // mail stays null and the first assertion fails with a NullPointerException.
        for (int i = 0; i < 50 && mail == null; i++) {
            Thread.sleep(200);
            mail = Arrays.stream(rest.getForObject("/stub/message/mails", Map[].class)).map(m -> (Map<?, ?>) m.get("request"))
                    .filter(m -> String.valueOf(m.get("subject")).contains(day)).findFirst().orElse(null);
        }
        assertThat(mail.get("toAddress")).isEqualTo(List.of("ops@example.com"));
        assertThat((String) mail.get("htmlBody")).contains("总调用次数：5; 成功次数：3; 失败次数：2;失败率：40%", "<td>/user/get</td><td>2</td><td>0</td><td>2</td><td>timeout</td>");
        assertThat((String) mail.get("attachment")).endsWith(".xlsx");
    }

    /**
     * Inserts one log_count row with the given day, result and total, always for cid 88 and
     * interface /user/get.
     */
    private void count(String day, String result, int total) {
        jdbc.update("INSERT INTO log_count (cid, bid, status, my_cid, transfer_time, third_compnay_name, result, total, third_interface_name, project_name, env)"
                + " VALUES (88, 'c', 0, '88', ?, '企微', ?, ?, '/user/get', 'pti-wechat-work', 'local')", day, result, total);
    }
}
