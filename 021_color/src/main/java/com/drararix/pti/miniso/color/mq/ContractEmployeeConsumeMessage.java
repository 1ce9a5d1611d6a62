/*
 * Consumes employee change messages from the HR data topic and forwards them to the store system.
 * recvMessage keeps only messages for the configured cid and records each one in the message log.
 * It then asks transEmpService whether the employee changed and uploads the employee with syncEmp.
 * Only after that succeeds does it expand the store-link change into items, each sent on its own
 * new thread after a two-minute wait. The log record moves from UNSEND to SENDING and then to
 * SUCCESS or FAIL, and is deleted when nothing changed. A failed employee upload or any exception
 * in the try block returns a reconsume result, while store-link outcomes only update the record.
 */
package com.drararix.pti.miniso.color.mq;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.mq.annotation.MessageListener;
import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.mq.client.AbstractConsumeMessage;
import com.drararix.commons.mq.result.ReturnResult;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.miniso.color.biz.bo.MinisoMqDataBO;
import com.drararix.pti.miniso.color.biz.core.MinisoMqDataService;
import com.drararix.pti.miniso.color.bo.Employee;
import com.drararix.pti.miniso.color.commons.cons.MqDataStatusEnum;
import com.drararix.pti.miniso.color.core.miniso.MinisoEmployeeService;
import com.drararix.pti.miniso.color.core.trans.TransEmpService;
import com.drararix.pti.miniso.color.core.trans.TransEmpSupportService;
import com.drararix.pti.miniso.color.dal.model.MinisoMqDataDO;
import com.drararix.pti.miniso.color.dto.wq.WqEmpChangeDTO;
import com.drararix.pti.miniso.color.dto.wq.WqEmpSupportChangeDTO;
import com.drararix.pti.miniso.color.facade.resend.MinisoMqDataFacade;
import com.drararix.pti.miniso.color.mq.dto.WqEmpSupportDTO;
import com.drararix.pti.miniso.color.vo.miniso.ResponseResult;
import com.drararix.shared.data.domain.mq.SharedDataMqRequest;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Subscribed with consumer group GID_C_PTI_MINISO_COLOR to topic HR_DATA_TOPIC, receiving only tag
 * expression DDEMP.
 */
@Component
@MessageListener(consumerGroup = "GID_C_PTI_MINISO_COLOR", topic = "HR_DATA_TOPIC", expression = "DDEMP")
public class ContractEmployeeConsumeMessage extends AbstractConsumeMessage<String> {

    private static final Logger log = LoggerFactory.getLogger(ContractEmployeeConsumeMessage.class);

    @Resource
    private TransEmpService transEmpService;

    @Resource
    private MinisoEmployeeService minisoEmployeeService;

    @Resource
    private TransEmpSupportService transEmpSupportService;

    /**
     * Company id from configuration; messages whose paramCid differs are acknowledged and dropped.
     */
    @Value("${miniso.cid}")
    private Long cid;

    @Resource
    private MinisoMqDataFacade minisoMqDataFacade;

    @Resource
    private MinisoMqDataService minisoMqDataService;

    private int corePoolSize = 5;
    private int maximumPoolSize = 10;
    private long keepAliveTime = 300;
    private TimeUnit timeUnit = TimeUnit.SECONDS;
    private int arrayBlockingQueueSize = 2048;

    private ExecutorService executorService = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit,
            new ArrayBlockingQueue<>(arrayBlockingQueueSize, true),
            r -> {
                Thread thread = new Thread();
                thread.setName("pti-miniso-emp-support-" + UUID.randomUUID().toString());
                return thread;
            }, new ThreadPoolExecutor.CallerRunsPolicy());

    @Override
    public IResult recvMessage(MessageHolder<String> mesasgeHolder) {
        log.error("ContractEmployeeConsumeMessage消费参数" + JSONObject.toJSONString(mesasgeHolder));
        // Parsing, the cid copy and the company filter all run before the try block, so a
        // malformed body throws out of recvMessage without any log row being created.
        SharedDataMqRequest sharedDataMqRequest = JSONObject.parseObject(mesasgeHolder.getObject(), SharedDataMqRequest.class);
        // The request's cid is overwritten with paramCid before transEmpData reads it.
        sharedDataMqRequest.setCid(sharedDataMqRequest.getParamCid());
        // 只处理配置公司的消息
        if (!cid.equals(sharedDataMqRequest.getParamCid())) {
            return ReturnResult.successResult();
        }

        // 先记录日志
        MinisoMqDataDO minisoMqDataDO = minisoMqDataFacade.create(new MinisoMqDataBO(mesasgeHolder, "HR_DATA_TOPIC",
                MqDataStatusEnum.UNSEND, 0, ""));
        // The row was just created with send count 0 and status UNSEND; it is moved to SENDING
        // before any processing starts.
        minisoMqDataFacade.update(minisoMqDataDO, MqDataStatusEnum.SENDING, "");

        // Starts as false, so when transEmpData returns no employee the message is reconsumed and
        // its record is left at SENDING.
        Boolean result = false;
        try {
            // 解析消息
            WqEmpChangeDTO wqEmpChangeDTO = transEmpService.transEmpData(sharedDataMqRequest);
            // 判断数据与之前上传的数据对比是否有变化，如果有变化执行后续逻辑，如果没有变化则删除记录并返回
            if (!wqEmpChangeDTO.getFlag()) {
                // Unchanged data is marked UNSEND and its row deleted, so only changed employees
                // remain in the log.
                minisoMqDataFacade.update(minisoMqDataDO, MqDataStatusEnum.UNSEND, "无相关信息变化，不需要推给pos");
                minisoMqDataService.delete(minisoMqDataDO.getCid(), minisoMqDataDO.getBid());
                return ReturnResult.successResult();
            }
            Employee employee = wqEmpChangeDTO.getEmployee();

            if (employee != null) {
                // 解析用户信息没有问题
                // 调用主动重传员工接口
                ResponseResult responseResult = minisoEmployeeService.syncEmp(employee);
                // A null success flag would throw on unboxing in the ternary below, and the catch
                // would then mark the record FAIL and reconsume.
                result = responseResult.getSuccess();
                minisoMqDataFacade.update(minisoMqDataDO,
                        result ? MqDataStatusEnum.SUCCESS : MqDataStatusEnum.FAIL, responseResult.getMessage());
            }

            // 调用主动重传员工接口失败,重新消费
            if (!result) {
                return ReturnResult.reconsumeResult();
            }

            // Store links are handled only after the employee upload has succeeded, because a
            // failure already returned above.
            WqEmpSupportDTO wqEmpSupportDTO = wqEmpChangeDTO.getWqEmpSupportDTO();
            // 处理员工关联门店的事宜
            if (wqEmpSupportDTO != null) {
                // 解析成功
                List<WqEmpSupportChangeDTO> wqEmpSupportChangeDTOs = transEmpSupportService.transEmpMoveData(wqEmpSupportDTO);
                if (CollectionUtils.isNotEmpty(wqEmpSupportChangeDTOs)) {
                    for (WqEmpSupportChangeDTO wqEmpSupportChangeDTO : wqEmpSupportChangeDTOs) {
                        // MDC is thread-local, so the trace id is read here and handed to the new
                        // thread.
                        String traceId = MDC.get("traceId");
                        // Each change gets its own unpooled thread; recvMessage returns success
                        // without waiting, so store-link failures never trigger reconsumption.
                        new Thread(() -> execute(traceId, minisoMqDataDO, wqEmpSupportChangeDTO)).start();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from parsing onward marks the record FAIL with the exception message
            // and requests reconsumption.
            log.error("名创优品处理异常:{}", JSONObject.toJSONString(e));
            minisoMqDataFacade.update(minisoMqDataDO, MqDataStatusEnum.FAIL,
                    "名创优品处理异常" + JSONObject.toJSONString(e.getMessage()));
            return ReturnResult.reconsumeResult();
        }
        return ReturnResult.successResult();
    }

    /**
     * Runs on its own thread for one store-link change and reports only through the log record,
     * which every thread for the same message updates.
     */
    public void execute(String traceId, MinisoMqDataDO minisoMqDataDO, WqEmpSupportChangeDTO wqEmpSupportChangeDTO) {
        MDC.put("traceId", traceId);
        log.error("MinisoEmployeeService syncEmpSupport 门店员工上传入参阻塞开始");
        try {
            // Waits 1000*60*2 = 120000 ms, two minutes, before uploading; an interrupt is logged
            // and the upload still goes ahead.
            Thread.sleep(1000*60*2);
        } catch (InterruptedException e) {
            e.printStackTrace();
            log.error("MinisoEmployeeService syncEmpSupport 门店员工上传入参阻塞异常： msg: {} stackTrace: {}",
                    e.getMessage(), e.getStackTrace());
        }
        log.error("MinisoEmployeeService syncEmpSupport 门店员工上传入参阻塞结束");
        ResponseResult responseResults = minisoEmployeeService.syncEmpSupport(wqEmpSupportChangeDTO);
        // The record takes this link's result; on failure it is updated a second time with the
        // reply message behind a fixed prefix.
        minisoMqDataFacade.update(minisoMqDataDO, responseResults.getSuccess() ? MqDataStatusEnum.SUCCESS : MqDataStatusEnum.FAIL, responseResults.getMessage());
        if (!responseResults.getSuccess()) {
            String msg = new StringBuffer("海鼎接口失败: ").append(responseResults.getMessage()).toString();
            minisoMqDataFacade.update(minisoMqDataDO, MqDataStatusEnum.FAIL, msg);
        }
    }
}
