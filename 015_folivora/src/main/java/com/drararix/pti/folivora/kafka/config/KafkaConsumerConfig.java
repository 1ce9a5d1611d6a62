/*
 * Builds the listener container factory from the consumer settings under spring.kafka.*. Keys and
 * values stay raw bytes, so decoding each record is left to the listener.
 */
package com.drararix.pti.folivora.kafka.config;

import org.apache.kafka.common.serialization.ByteArrayDeserializer;
import org.springframework.boot.autoconfigure.kafka.KafkaProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.kafka.config.ConcurrentKafkaListenerContainerFactory;
import org.springframework.kafka.core.DefaultKafkaConsumerFactory;
import org.springframework.kafka.listener.ContainerProperties;

/**
 * The container factory CalculateConsumer names: batches of byte[] records on the consumer
 * settings of spring.kafka.*, acknowledged by the listener.
 */
@Configuration
public class KafkaConsumerConfig {

    @Bean
    public ConcurrentKafkaListenerContainerFactory<byte[], byte[]> ackContainerFactory(KafkaProperties kafkaProperties) {
        ConcurrentKafkaListenerContainerFactory<byte[], byte[]> factory = new ConcurrentKafkaListenerContainerFactory<>();
        factory.setConsumerFactory(new DefaultKafkaConsumerFactory<>(kafkaProperties.buildConsumerProperties(),
                new ByteArrayDeserializer(), new ByteArrayDeserializer()));
        // Batch mode hands the listener a list of records per poll, not one record at a time.
        factory.setBatchListener(true);
        // With MANUAL ack, offsets are committed only when the listener acknowledges; a batch left
        // unacknowledged is not committed.
        factory.getContainerProperties().setAckMode(ContainerProperties.AckMode.MANUAL);
        return factory;
    }
}
