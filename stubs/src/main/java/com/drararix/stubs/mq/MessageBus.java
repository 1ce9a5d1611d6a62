// Stand-in for the broker behind the maker's MQ library (com.drararix.commons.mq): an in-process bus that delivers each sent message to the matching @MessageListener beans.
package com.drararix.stubs.mq;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import com.drararix.commons.mq.annotation.MessageListener;
import com.drararix.commons.mq.annotation.MessageModel;
import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.mq.client.AbstractConsumeMessage;
import com.drararix.commons.web.result.IResult;
import com.drararix.commons.core.util.EnvUtil;
import com.drararix.stubs.trace.TraceIdFilter;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.core.ResolvableType;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.stereotype.Component;

/**
 * Delivers a message, on worker threads, to every listener whose topic matches and whose
 * expression takes the tag: once per consumer group (CLUSTERING), or to each listener
 * (BROADCASTING). A listener that answers unsuccessfully or throws gets the message again,
 * at most {@code stub.mq.max-reconsume} more times. Each delivery runs under a fresh log trace id.
 */
@Component
public class MessageBus implements SmartInitializingSingleton, DisposableBean {

    private static final Logger log = LoggerFactory.getLogger(MessageBus.class);

    private static volatile MessageBus instance;

    private final ApplicationContext context;
    private final ObjectMapper mapper;
    private final int maxReconsume;
    private final long retryDelayMillis;
    private final ScheduledExecutorService workers;
    private final CountDownLatch ready = new CountDownLatch(1);
    private volatile List<Listener> listeners = new ArrayList<>();

    public MessageBus(ApplicationContext context, ObjectProvider<ObjectMapper> objectMapper,
                      @Value("${stub.mq.max-reconsume:3}") int maxReconsume,
                      @Value("${stub.mq.retry-delay-millis:1000}") long retryDelayMillis) {
        this.context = context;
        this.mapper = objectMapper.getIfAvailable(() -> new ObjectMapper().findAndRegisterModules())
                .copy().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        this.maxReconsume = maxReconsume;
        this.retryDelayMillis = retryDelayMillis;
        AtomicInteger n = new AtomicInteger();
        this.workers = Executors.newScheduledThreadPool(8, r -> {
            Thread t = new Thread(r, "mq-bus-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        instance = this;
    }

    public static MessageBus get() {
        if (instance == null) {
            throw new IllegalStateException("MQ bus not started");
        }
        return instance;
    }

    @Override
    public void afterSingletonsInstantiated() {
        List<Listener> found = new ArrayList<>();
        for (Map.Entry<String, AbstractConsumeMessage> e : context.getBeansOfType(AbstractConsumeMessage.class).entrySet()) {
            Class<?> type = AopUtils.getTargetClass(e.getValue());
            MessageListener ann = AnnotatedElementUtils.findMergedAnnotation(type, MessageListener.class);
            if (ann == null) {
                ann = context.findAnnotationOnBean(e.getKey(), MessageListener.class);
            }
            if (ann == null) {
                continue;
            }
            Type bodyType = ResolvableType.forClass(type).as(AbstractConsumeMessage.class).getGeneric(0).getType();
            found.add(new Listener(e.getKey(), e.getValue(), ann, bodyType));
            log.info("MQ listener {}: group={} topic={} expression={} model={}",
                    e.getKey(), ann.consumerGroup(), ann.topic(), ann.expression(), ann.messageModel());
        }
        listeners = found;
        ready.countDown();
    }

    /** Queues the message and returns its id; body is sent as is when a String, else as JSON. */
    public String send(String topic, String tag, String key, Object body) {
        String text;
        try {
            text = body == null || body instanceof String ? (String) body : mapper.writeValueAsString(body);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("message body cannot be written as JSON", e);
        }
        String msgId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        workers.execute(() -> dispatch(new MessageHolder<>(msgId, topic, tag, key, text)));
        return msgId;
    }

    private void dispatch(MessageHolder<String> message) {
        try {
            ready.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        Set<String> servedGroups = new HashSet<>();
        int delivered = 0;
        for (Listener l : listeners) {
            if (l.accepts(message.getTopic(), message.getTag())
                    && (l.model == MessageModel.BROADCASTING || servedGroups.add(l.group))) {
                delivered++;
                deliver(l, message, 0);
            }
        }
        if (delivered == 0) {
            log.info("MQ message {} {}:{} has no listener", message.getMsgId(), message.getTopic(), message.getTag());
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(Listener l, MessageHolder<String> message, int attempt) {
        Object body;
        try {
            body = l.decode(message.getObject());
        } catch (Exception e) {
            log.error("MQ message {} cannot be read as {} for {}: {}", message.getMsgId(), l.bodyType, l.name, e.getMessage());
            return;
        }
        boolean again;
        MDC.put(EnvUtil.TRACE_ID, TraceIdFilter.newTraceId());
        try {
            IResult<?> result = l.bean.recvMessage(new MessageHolder<>(message.getMsgId(), message.getTopic(),
                    message.getTag(), message.getKey(), body));
            again = result != null && !result.isSuccess();
        } catch (Exception e) {
            log.error("MQ listener {} failed on message {}", l.name, message.getMsgId(), e);
            again = true;
        } finally {
            MDC.remove(EnvUtil.TRACE_ID);
        }
        if (again && attempt < maxReconsume) {
            workers.schedule(() -> deliver(l, message, attempt + 1), retryDelayMillis * (attempt + 1), TimeUnit.MILLISECONDS);
        } else if (again) {
            log.warn("MQ message {} given up by {} after {} redeliveries", message.getMsgId(), l.name, attempt);
        }
    }

    @Override
    public void destroy() {
        workers.shutdownNow();
    }

    private final class Listener {
        final String name;
        final AbstractConsumeMessage bean;
        final String group;
        final String topic;
        final Set<String> tags;
        final MessageModel model;
        final Type bodyType;

        Listener(String name, AbstractConsumeMessage bean, MessageListener ann, Type bodyType) {
            this.name = name;
            this.bean = bean;
            this.group = ann.consumerGroup();
            this.topic = ann.topic();
            String expression = ann.expression() == null ? "" : ann.expression().trim();
            this.tags = expression.isEmpty() || "*".equals(expression) ? null
                    : Arrays.stream(expression.split("\\|\\|")).map(String::trim).collect(Collectors.toSet());
            this.model = ann.messageModel();
            this.bodyType = bodyType;
        }

        boolean accepts(String topic, String tag) {
            return this.topic.equals(topic) && (tags == null || tags.contains(tag));
        }

        Object decode(String text) throws JsonProcessingException {
            if (text == null || bodyType == String.class || bodyType == Object.class || bodyType == null) {
                return text;
            }
            return mapper.readValue(text, mapper.constructType(bodyType));
        }
    }
}
