// Stand-in for the maker's log shipping: lines of the "log_record_topic" logger go to the Kafka topic loginfo-record-topic as {msg, env}, sent by the served Kafka client.
package com.drararix.stubs.kafka;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.AppenderBase;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.ByteArraySerializer;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Attached to the logger while the program runs, when Kafka servers are set. A send waits at most
 * two seconds for the broker, so logging never holds up its caller for long.
 */
@Component
public class KafkaLogAppender extends AppenderBase<ILoggingEvent> implements InitializingBean, DisposableBean {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static final String LOGGER = "log_record_topic";

    private static final String TOPIC = "loginfo-record-topic";

    @Value("${spring.kafka.bootstrap-servers:}")
    private String servers;

    @Value("${commons.env:}")
    private String env;


    private KafkaProducer<byte[], byte[]> producer;

    @Override
    public void afterPropertiesSet() {
        if (servers.isEmpty()) {
            return;
        }
        Map<String, Object> props = new HashMap<>();
        props.put(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG, servers);
        props.put(ProducerConfig.MAX_BLOCK_MS_CONFIG, 2000);
        producer = new KafkaProducer<>(props, new ByteArraySerializer(), new ByteArraySerializer());
        setName("kafka-log-record");
        setContext((ch.qos.logback.classic.LoggerContext) LoggerFactory.getILoggerFactory());
        start();
        ((Logger) LoggerFactory.getLogger(LOGGER)).addAppender(this);
    }

    @Override
    protected void append(ILoggingEvent event) {
        Map<String, String> line = new LinkedHashMap<>();
        line.put("msg", event.getFormattedMessage());
        line.put("env", env);
        try {
            producer.send(new ProducerRecord<>(TOPIC, MAPPER.writeValueAsBytes(line)));
        } catch (JsonProcessingException | RuntimeException e) {
            addError("log record not sent to " + TOPIC, e);
        }
    }

    @Override
    public void destroy() {
        if (producer != null) {
            ((Logger) LoggerFactory.getLogger(LOGGER)).detachAppender(this);
            stop();
            producer.close();
        }
    }
}
