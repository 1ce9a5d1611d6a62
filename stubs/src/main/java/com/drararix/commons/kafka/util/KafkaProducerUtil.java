// Stand-in for the maker's library class com.drararix.commons.kafka.util.KafkaProducerUtil: called members only, written from the callers; sends through spring-kafka's KafkaTemplate.
package com.drararix.commons.kafka.util;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.drararix.commons.core.header.WtHeader;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.ByteArraySerializer;
import org.apache.kafka.common.serialization.StringSerializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.boot.autoconfigure.kafka.KafkaProperties;
import org.springframework.kafka.core.DefaultKafkaProducerFactory;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.stereotype.Component;

/**
 * Sends raw bytes with a String key to a Kafka topic, on the producer settings of
 * {@code spring.kafka.*}; header values go into the record's headers.
 */
@Component
public class KafkaProducerUtil {

    private static final Logger log = LoggerFactory.getLogger(KafkaProducerUtil.class);

    private static KafkaTemplate<String, byte[]> template;

    public KafkaProducerUtil(ObjectProvider<KafkaProperties> kafkaProperties) {
        Map<String, Object> props = new HashMap<>();
        KafkaProperties properties = kafkaProperties.getIfAvailable();
        if (properties != null) {
            props.putAll(properties.buildProducerProperties());
        } else {
            props.put(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG, "localhost:9092");
        }
        template = new KafkaTemplate<>(
                new DefaultKafkaProducerFactory<>(props, new StringSerializer(), new ByteArraySerializer()));
    }

    public static void sendMessageWithByte(String topic, String key, byte[] value, WtHeader header) {
        if (template == null) {
            throw new IllegalStateException("KafkaProducerUtil used before its bean was created");
        }
        ProducerRecord<String, byte[]> record = new ProducerRecord<>(topic, key, value);
        if (header != null && header.getTraceId() != null) {
            record.headers().add("traceId", header.getTraceId().getBytes(StandardCharsets.UTF_8));
        }
        template.send(record).addCallback(
                result -> { },
                ex -> log.error("kafka send to {} failed: {}", topic, ex.getMessage()));
    }
}
