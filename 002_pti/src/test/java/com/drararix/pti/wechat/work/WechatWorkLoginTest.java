/*
 * Integration tests that run the WeChat Work web sign-in end to end over real HTTP, against stub
 * WeChat Work and account endpoints served by the same running application. Before each test, a
 * fresh tenant id and corp id are drawn, the suite is installed for that corp, and an application
 * config row is added. Each test then gets a stub access token, creates a member, mints an OAuth
 * code, calls /oauthLogin and follows its redirect to /fake/login. The tests check the status, the
 * redirect target and the session the application records.
 */
package com.drararix.pti.wechat.work;

import com.drararix.pti.PtiApplication;
import com.drararix.shared.user.api.UserStore;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * WeChat Work's web login into the suite's app (wwsuite0001 of the settings): WeChat Work sends the member to /oauthLogin
 * with a code, which leads on to /fake/login and a signed-in session.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class WechatWorkLoginTest {

    private static final String SUITE = InstalledSuite.SUITE;

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private UserStore userStore;

    /**
     * Drawn anew for each test from 10,000,000 up to 79,999,999, so rows this test inserts are
     * unlikely to clash with rows from other runs against the same database.
     */
    private long cid;
    private String corpId;

    @BeforeEach
    void installSuite() {
        cid = ThreadLocalRandom.current().nextLong(10_000_000, 80_000_000);
        corpId = "oc" + cid;
        InstalledSuite.installOnly(jdbc, cid, corpId);
        // callback_domain is the test server's root, so /oauthLogin redirects back to this
        // server's /fake/login. mobile_home_url is the per-tenant page a successful login must end
        // on.
        jdbc.update("INSERT INTO application_config (cid, bid, status, suite_id, callback_domain, mobile_home_url) VALUES (?, ?, 1, ?, ?, ?)",
                cid, "cf" + cid, SUITE, rest.getRootUri(), "http://localhost/home" + cid);
    }

    /**
     * Rebuilds a relative path and query from the absolute redirect so TestRestTemplate resolves
     * it against its own root. Raw parts keep the existing percent-encoding, so the code and ru
     * are not encoded twice.
     */
    private ResponseEntity<String> get(URI location) {
        return rest.getForEntity(location.getRawPath() + "?" + location.getRawQuery(), String.class);
    }

    @Test
    void linkedMemberIsSignedInAsItsEmployee() {
        String token = (String) rest.getForObject("/stub/wxwork/cgi-bin/gettoken?corpid=" + corpId + "&corpsecret=s", Map.class).get("access_token");
        rest.postForObject("/stub/wxwork/cgi-bin/user/create?access_token=" + token, Map.of("userid", "zhangsan", "name", "Zhang San", "department", List.of(1)), Map.class);
        // Links the member's userid in this corp to employee 7. The account created next for eid 7
        // supplies the uid the session must belong to.
        jdbc.update("INSERT INTO link_emp (cid, bid, status, link_cid, link_eid, eid) VALUES (?, ?, 1, ?, 'zhangsan', 7)", cid, "le" + cid, corpId);
        List<Map<String, Object>> accounts = rest.postForObject("/stub/accounts/" + cid, List.of(Map.of("eid", 7, "account", "zs" + cid)), List.class);
        long uid = ((Number) accounts.get(0).get("uid")).longValue();
        String code = (String) rest.postForObject("/stub/wxwork/oauth/code/" + corpId + "/zhangsan", null, Map.class).get("code");

        // Although ru=/home is passed, the final redirect is expected at the configured
        // mobile_home_url, not at ru.
        ResponseEntity<String> oauth = rest.getForEntity("/oauthLogin?suiteId=" + SUITE + "&ru=/home&code=" + code, String.class);
        assertThat(oauth.getStatusCodeValue()).isEqualTo(302);
        assertThat(oauth.getHeaders().getLocation().toString()).startsWith(rest.getRootUri() + "/fake/login?code=");
        ResponseEntity<String> login = get(oauth.getHeaders().getLocation());
        assertThat(login.getStatusCodeValue()).isEqualTo(302);
        assertThat(login.getHeaders().getLocation()).hasToString("http://localhost/home" + cid);
        // Takes the token cookie's value, e.g. "token=abc; Path=/" gives "abc".
        String session = login.getHeaders().getFirst(HttpHeaders.SET_COOKIE).replaceFirst("token=([^;]+).*", "$1");
        assertThat(userStore.sessions.get(session)).isEqualTo(uid);
    }

    @Test
    void signInLinkLeadingOffTheConfiguredHomeHostIsRefused() {
        String token = (String) rest.getForObject("/stub/wxwork/cgi-bin/gettoken?corpid=" + corpId + "&corpsecret=s", Map.class).get("access_token");
        rest.postForObject("/stub/wxwork/cgi-bin/user/create?access_token=" + token, Map.of("userid", "lisi", "name", "Li Si", "department", List.of(1)), Map.class);
        // No link_emp row here: the account is tied to the member only through weixinId.
        rest.postForObject("/stub/accounts/" + cid, List.of(Map.of("eid", 8, "weixinId", "lisi")), List.class);
        String code = (String) rest.postForObject("/stub/wxwork/oauth/code/" + corpId + "/lisi", null, Map.class).get("code");
        URI link = rest.getForEntity("/oauthLogin?suiteId=" + SUITE + "&code=" + code, String.class).getHeaders().getLocation();

        // Everything from ru= to the end of the link is replaced with a URL on another host, so
        // the refusal must come from the host check.
        ResponseEntity<String> login = get(URI.create(link.toString().replaceFirst("ru=.*", "ru=http://elsewhere.example/home")));
        assertThat(login.getStatusCodeValue()).isEqualTo(403);
        assertThat(login.getHeaders().getLocation()).isNull();
    }

    @Test
    void unknownCodesAreRefused() {
        // An unknown code still gets a 302, but never to /fake/login. Calling /fake/login directly
        // with that code is then refused.
        ResponseEntity<String> oauth = rest.getForEntity("/oauthLogin?suiteId=" + SUITE + "&code=forged" + cid, String.class);
        assertThat(oauth.getStatusCodeValue()).isEqualTo(302);
        assertThat(oauth.getHeaders().getLocation().toString()).doesNotContain("/fake/login");
        assertThat(rest.getForEntity("/fake/login?code=forged" + cid + "&ru=/home", String.class).getStatusCodeValue()).isEqualTo(403);
    }
}
