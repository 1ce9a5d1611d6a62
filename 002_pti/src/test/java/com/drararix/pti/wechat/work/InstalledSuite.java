/*
 * Test helper that writes, through JdbcTemplate, the rows a contact-suite install leaves behind,
 * so each WeChat Work test starts from an installed corp. install writes the company application,
 * the install row, the suite ticket and a permanent code. installOnly stops before the permanent
 * code, so a caller can write its own. ordinaryApp adds a second suite with an agent id. Row bids
 * are a short prefix plus the cid, so tests using different cids never collide on them.
 */
package com.drararix.pti.wechat.work;

import org.springframework.jdbc.core.JdbcTemplate;

/** The rows the contact suite's install leaves behind, shared by the WeChat Work tests. */
final class InstalledSuite {

    static final String SUITE = "wwsuite0001";

    private InstalledSuite() {
    }

    /** The company's install, its permanent code and the suite's ticket: what the suite's auth callback leaves behind. */
    static void install(JdbcTemplate jdbc, long cid, String corpId) {
        // The application row ties this cid to the contact suite with status 1, before the install
        // row and permanent code that reference the same corp.
        jdbc.update("INSERT INTO company_application (cid, bid, status, suite_id) VALUES (?, ?, 1, ?)", cid, "ca" + cid, SUITE);
        installOnly(jdbc, cid, corpId);
        jdbc.update("INSERT INTO wx_permanent_code (cid, bid, status, corpid, suiteid, permanent_code) VALUES (?, ?, 1, ?, ?, ?)",
                cid, "pc" + cid, corpId, SUITE, "perm" + cid);
    }

    /** The install row and the suite's ticket alone. */
    static void installOnly(JdbcTemplate jdbc, long cid, String corpId) {
        jdbc.update("INSERT INTO application_install (cid, bid, status, suit_id, corp_id, corp_name, install) VALUES (?, ?, 1, ?, ?, 'Corp', 1)",
                cid, "ai" + cid, SUITE, corpId);
        // The suite ticket is keyed only by suite id and shared by every test on the database, so
        // it is inserted once and later calls find it already there.
        if (jdbc.queryForObject("SELECT COUNT(*) FROM wx_suite_ticket WHERE suite_id = ?", Integer.class, SUITE) == 0) {
            jdbc.update("INSERT INTO wx_suite_ticket (bid, status, suite_id, suite_ticket) VALUES ('st1', 1, ?, 'ticket1')", SUITE);
        }
    }

    /** An ordinary (non-contact) suite installed in the same corp, so app messages have an application to go through. */
    static void ordinaryApp(JdbcTemplate jdbc, long cid, String corpId) {
        jdbc.update("INSERT INTO application_install (cid, bid, status, suit_id, corp_id, corp_name, install) VALUES (?, ?, 1, 'wwsuite0002', ?, 'Corp', 1)",
                cid, "an" + cid, corpId);
        // Agent id 1000002 is what the agent-config test expects back as agentid, and the
        // app-message tests send through this application.
        jdbc.update("INSERT INTO wx_permanent_code (cid, bid, status, corpid, suiteid, permanent_code, agentid) VALUES (?, ?, 1, ?, 'wwsuite0002', ?, 1000002)",
                cid, "pn" + cid, corpId, "perm2" + cid);
        // Same once-only rule as the contact suite's ticket, here for the second suite's ticket.
        if (jdbc.queryForObject("SELECT COUNT(*) FROM wx_suite_ticket WHERE suite_id = 'wwsuite0002'", Integer.class) == 0) {
            jdbc.update("INSERT INTO wx_suite_ticket (bid, status, suite_id, suite_ticket) VALUES ('st2', 1, 'wwsuite0002', 'ticket2')");
        }
    }
}
