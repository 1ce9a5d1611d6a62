/*
 * Calls MessageFacade.sendMessage against endpoints served by the running application itself, on
 * the port fixed by DEFINED_PORT, and checks only the boolean it returns. A well-formed robot
 * message must yield true, while a malformed one and a reply from an unrelated local endpoint must
 * both yield false.
 */
package com.drararix.pti.message;

import static org.assertj.core.api.Assertions.assertThat;

import com.drararix.pti.PtiApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * The senders behind MessageFacade: the robot message reaches the WeCom robot stand-in, and a
 * reply with an error code or none counts as not sent.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class MessageSendTest {

    @Autowired
    private MessageFacade messageFacade;

    @Value("${server.port}")
    private int port;

    @Test
    void robotMessageIsSentOnlyWhenTheRobotAnswersErrcodeZero() {
        // The robot webhook stub path on this application's own port, with key msg-test.
        String robot = "http://localhost:" + port + "/stub/wecom-robot/cgi-bin/webhook/send?key=msg-test";
        assertThat(messageFacade.sendMessage(new QywxMessage(robot, "{\"msgtype\":\"text\",\"text\":{\"content\":\"hi\"}}"))).isTrue();
        // Without msgtype the stub is expected to answer with a nonzero errcode, so the send
        // counts as failed.
        assertThat(messageFacade.sendMessage(new QywxMessage(robot, "{\"text\":{\"content\":\"no type\"}}"))).isFalse();
        // a 2xx reply that carries no errcode (here: another local server's JSON)
        assertThat(messageFacade.sendMessage(new QywxMessage("http://localhost:" + port + "/stub/es/_bulk", "{}"))).isFalse();
    }
}
