/*
 * Validates a command batch request, converts it to a record, stamps the operator from the current
 * web user and inserts it through the base service, returning the created record.
 */
package com.drararix.pti.device.biz.core.cmd;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.user.WebUser;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.device.biz.bo.cmd.DeviceCmdBatchBO;
import com.drararix.pti.device.biz.mapstruct.BeanMapStruct;
import com.drararix.pti.device.dal.dao.cmd.PtiDeviceCmdBatchDao;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdBatchDO;

import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

@Service("deviceCmdBatchService")
public class DeviceCmdBatchService extends BaseService<PtiDeviceCmdBatchDao, DeviceCmdBatchDO> {

    private static final Logger log = LoggerFactory.getLogger(DeviceCmdBatchService.class);

    @Autowired
    private PtiDeviceCmdBatchDao dao;

    @Autowired
    private BeanMapStruct mapStruct;


    public DeviceCmdBatchDO generateData(@Validated @NotNull(message = "数据为空") DeviceCmdBatchBO cmdBatchBO) {

        // The null check repeats the @NotNull constraint because that annotation is only enforced
        // when Spring method validation runs; amType and devNo must also be non-blank.
        if (cmdBatchBO == null || Argument.isBlank(cmdBatchBO.getAmType()) || Argument.isBlank(cmdBatchBO.getDevNo())) {
            throw new BizException("参数异常");
        }

        DeviceCmdBatchDO cmdBatchDO = mapStruct.transfer(cmdBatchBO);
        cmdBatchDO.bid();
        WebUser currentUser = WebUser.getCurrentUser();
        // With no logged-in user, or when uid or eid is null, the operator fields fall back to 0
        // rather than staying null. Example: a user with uid 42 and no eid gives operatorUid 42
        // and operatorEid 0.
        if (currentUser == null) {
            cmdBatchDO.setOperatorUid(0L);
            cmdBatchDO.setOperatorEid(0);
        } else {
            cmdBatchDO.setOperatorUid(currentUser.getUid() != null ? currentUser.getUid().longValue() : 0L);
            cmdBatchDO.setOperatorEid(currentUser.getEid() != null ? currentUser.getEid().intValue() : 0);
        }
        return super.create(cmdBatchDO);
    }

}
