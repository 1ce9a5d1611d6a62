/*
 * Consumes batches of records from the log topic and runs each record as a task on a thread pool.
 * It commits the batch only after every task has finished. Each task decodes the record bytes as
 * UTF-8 JSON into a wrapper, parses the wrapper's msg into a log entry, copies the env, sets a
 * blank cid to "0" and passes the entry to HandleInfoService. init must run before consume,
 * because it builds the executor that consume submits to.
 */
package com.drararix.pti.folivora.kafka.consumer;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.core.util.EnvUtil;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.folivora.kafka.dto.LogKafkaDTO;
import com.drararix.pti.folivora.kafka.log.LogInfo;
import com.drararix.pti.folivora.kafka.service.HandleInfoService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.kafka.annotation.KafkaListener;
import org.springframework.kafka.support.Acknowledgment;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;

@Component
public class CalculateConsumer {

    private static final Logger log = LoggerFactory.getLogger(CalculateConsumer.class);

    private ThreadPoolTaskExecutor scheduleTimeConsumeThread;

    @Value("${calculate.cal-result.thread-core:10}")
    private int consumerThreadCore;

    @Value("${calculate.cal-result.thread-max:20}")
    private int consumerThreadMax;

    @Value("${calculate.cal-result.queue-capacity:64}")
    private int queueCapacity;

    @Resource
    private HandleInfoService handleInfoService;

    /**
     * 业务日志消费来自消费的日志
     */
    @KafkaListener(groupId = "${kafka.consumer.group.id:GID_C_PTI_FOLOVORA}",
                    autoStartup = "${kafka.listen.auto.start:true}",
                    topics = "loginfo-record-topic",
                    containerFactory = "ackContainerFactory")
    public void consume(ConsumerRecords<byte[], byte[]> consumerRecords, Acknowledgment acknowledgment) {
        // Acknowledges the batch only after every record has been handled, so records still
        // queued when the application stops are not committed.
        List<Future<?>> futures = new ArrayList<>();
        for (ConsumerRecord<byte[], byte[]> record : consumerRecords) {
            // The trace id is read on the listener thread at submit time and passed in, because
            // MDC is thread-local and the pool threads do not share it.
            futures.add(scheduleTimeConsumeThread.submit(() -> execute(record, EnvUtil.getCurrentTraceId())));
        }
        // Waits for the tasks in submission order. execute catches every Exception, so a task
        // fails here only with an Error, and that failure skips the acknowledge below.
        for (Future<?> future : futures) {
            try {
                future.get();
            } catch (InterruptedException e) {
                // Restores the interrupt flag before rethrowing, so the container can still see
                // the interruption.
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            } catch (ExecutionException e) {
                throw new IllegalStateException(e.getCause());
            }
        }
        acknowledgment.acknowledge();
    }

    private void execute(ConsumerRecord<byte[], byte[]> record, String traceId) {
        log.error("CalculateConsumer-execute-start:" + System.currentTimeMillis());
        // Sets the trace id on the worker thread, so the log lines of this task carry the
        // listener's trace id.
        MDC.put("traceId", traceId);

        byte[] bytes = record.value();

        try {
            // A record with a null value throws here and goes to the catch block.
            String str = new String(bytes, "UTF-8");
            log.error("业务操作日志数据 str = {}", str);
            LogKafkaDTO sharedDataMqDTO = JSONObject.parseObject(str, LogKafkaDTO.class);

            // msg holds a second JSON document and is parsed on its own. A failure at either parse
            // drops the record, but the record is still committed with the batch.
            LogInfo logInfo = JSONObject.parseObject(sharedDataMqDTO.getMsg(), LogInfo.class);
            logInfo.setEnv(sharedDataMqDTO.getEnv());
            if (Argument.isBlank(logInfo.getCid())) {
                logInfo.setCid("0");
            }
            handleInfoService.handle(logInfo);
            log.error("业务操作日志数据 str = {}", str);
        } catch (Exception e) {
            // Failures are logged and swallowed, so one bad record does not stop the rest of the
            // batch.
            log.error("业务操作日志数据转换出错，错误信息={}", e);

        }
    }


    @PostConstruct
    public void init() {

        scheduleTimeConsumeThread = new ThreadPoolTaskExecutor();
        scheduleTimeConsumeThread.setCorePoolSize(consumerThreadCore);
        scheduleTimeConsumeThread.setAllowCoreThreadTimeOut(true);
        scheduleTimeConsumeThread.setAwaitTerminationSeconds(120);
        scheduleTimeConsumeThread.setMaxPoolSize(consumerThreadMax);
        scheduleTimeConsumeThread.setQueueCapacity(queueCapacity);
        scheduleTimeConsumeThread.setThreadNamePrefix("calculate.cal-result-thread-");
        // With the defaults and no task finishing, a batch of 100 records runs 10 on core threads
        // and queues the next 64. It then starts 10 more threads up to the max of 20, and the last
        // 16 run on the listener thread, which slows intake.
        scheduleTimeConsumeThread.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
        scheduleTimeConsumeThread.initialize();
    }
}
