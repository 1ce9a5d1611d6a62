// Stand-in for the xxl-job 2.1.2 admin console's trigger: POST /stub/xxl-job/run?handler=..&param=.. calls the executor's ExecutorBiz.run over xxl-rpc, as the console does.
package com.drararix.stubs.xxljob;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import com.xxl.job.core.biz.ExecutorBiz;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.biz.model.TriggerParam;
import com.xxl.job.core.glue.GlueTypeEnum;
import com.xxl.rpc.remoting.invoker.call.CallType;
import com.xxl.rpc.remoting.invoker.reference.XxlRpcReferenceBean;
import com.xxl.rpc.remoting.invoker.route.LoadBalance;
import com.xxl.rpc.remoting.net.impl.netty_http.client.NettyHttpClient;
import com.xxl.rpc.serialize.impl.HessianSerializer;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Triggers a BEAN-mode job once. Each handler name keeps its own job id, so its runs share
 * one job thread on the executor, as one job of the console would.
 */
@RestController
@RequestMapping("/stub/xxl-job")
public class XxlJobConsoleStubController {

    private final String executorAddress;
    private final String accessToken;
    private final Map<String, Integer> jobIds = new ConcurrentHashMap<>();
    private final AtomicInteger nextJobId = new AtomicInteger();
    private final AtomicLong nextLogId = new AtomicLong(System.currentTimeMillis());
    private volatile ExecutorBiz executorBiz;

    public XxlJobConsoleStubController(@Value("${xxl.job.executor.port:9999}") int port,
                                       @Value("${xxl.job.accessToken:}") String accessToken) {
        this.executorAddress = "127.0.0.1:" + port;
        this.accessToken = accessToken;
    }

    @PostMapping("/run")
    public ReturnT<String> run(@RequestParam("handler") String handler,
                               @RequestParam(value = "param", required = false, defaultValue = "") String param) throws Exception {
        // Unlike the console, these ids are not database rows. The job id is a counter per handler
        // name, starting at 1 and kept for that name while the stub runs. The log id counts up
        // from the start time in milliseconds. Block strategy and timeout are never set, whereas
        // the console sends the job's own.
        TriggerParam trigger = new TriggerParam();
        trigger.setJobId(jobIds.computeIfAbsent(handler, h -> nextJobId.incrementAndGet()));
        trigger.setExecutorHandler(handler);
        trigger.setExecutorParams(param);
        trigger.setGlueType(GlueTypeEnum.BEAN.name());
        trigger.setLogId(nextLogId.incrementAndGet());
        trigger.setLogDateTime(System.currentTimeMillis());
        trigger.setBroadcastIndex(0);
        trigger.setBroadcastTotal(1);
        return executorBiz().run(trigger);
    }

    private ExecutorBiz executorBiz() throws Exception {
        if (executorBiz == null) {
            synchronized (this) {
                if (executorBiz == null) {
                    XxlRpcReferenceBean reference = new XxlRpcReferenceBean();
                    reference.setClient(NettyHttpClient.class);
                    reference.setSerializer(HessianSerializer.class);
                    reference.setCallType(CallType.SYNC);
                    reference.setLoadBalance(LoadBalance.ROUND);
                    reference.setIface(ExecutorBiz.class);
                    reference.setTimeout(3000);
                    reference.setAddress(executorAddress);
                    reference.setAccessToken(accessToken);
                    executorBiz = (ExecutorBiz) reference.getObject();
                }
            }
        }
        return executorBiz;
    }
}
