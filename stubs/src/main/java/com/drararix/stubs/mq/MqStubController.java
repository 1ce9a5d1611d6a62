// Stand-in for outside producers of the maker's MQ: POST /stub/mq/{topic}/{tag} with the message as body puts it on the in-process bus.
package com.drararix.stubs.mq;

import com.drararix.commons.mq.bean.ResultHolder;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/stub/mq")
public class MqStubController {

    private final MessageBus messageBus;

    public MqStubController(MessageBus messageBus) {
        this.messageBus = messageBus;
    }

    @PostMapping("/{topic}/{tag}")
    public ResultHolder send(@PathVariable("topic") String topic, @PathVariable("tag") String tag,
                             @RequestParam(value = "key", required = false) String key,
                             @RequestBody String body) {
        return new ResultHolder(messageBus.send(topic, tag, key, body));
    }
}
