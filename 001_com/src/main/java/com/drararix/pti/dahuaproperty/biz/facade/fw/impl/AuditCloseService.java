/*
 * Handles an approval callback whose id matched no Dahua task by mapping it to an ESB form
 * relation and forwarding a pass or reject operation to the third-party form callback API. The
 * approval status is translated first: 3 becomes pass and 1 becomes reject. Any other status, or
 * an id with no stored relation, ends with a success response and nothing is forwarded. The
 * relation lookup tries one fixed key pair and falls back to a second only when the first finds
 * nothing.
 */
package com.drararix.pti.dahuaproperty.biz.facade.fw.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.core.db.annotation.DS;
import com.drararix.pti.dahuaproperty.domain.req.DahuaRequest;
import com.drararix.pti.dahuaproperty.esb.form.callback.ThirdFormCallBackApi;
import com.drararix.pti.esb.form.dal.dao.EsbFormRelationDao;
import com.drararix.pti.esb.form.dal.model.EsbFormRelationDO;
import com.drararix.pti.esb.form.dto.ThirdFormCallBackDto;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 和esb对接用的
 */
@Component
@Slf4j
@DS("pickup")
public class AuditCloseService {

    @Autowired
    private EsbFormRelationDao esbFormRelationDao;
    @Autowired
    private ThirdFormCallBackApi thirdFormCallBackApi;

    /**
     * A blank id is the only case that returns an error before any lookup.
     */
    public Response<?> handler(DahuaRequest dahuaRequest){
        String taskId = dahuaRequest.getOaRequestId(); // 名字起错了，这里是ESB过来的工单id
        if (Argument.isBlank(taskId)) {
            return Response.error("oaId为空");
        }
        String opt = null;

        Integer approveStatus = dahuaRequest.getApproveStatus();
        if (Argument.integerEqual(3,approveStatus)){ //审批通过
            opt="pass";
        }
        if (Argument.integerEqual(1,approveStatus)){
            opt="reject";
        }

        // An unrecognised status, such as 2, is answered with success rather than error, so the
        // caller reports the callback as handled.
        if (opt == null) {
            log.error("审批状态不对，不进行处理,{}", taskId);
            return Response.success(null);
        }



        // 查询工单关系

        EsbFormRelationDO relationByOther = esbFormRelationDao.findRelationByOther(60000066L, "60000066", taskId);
        // The second key pair is queried only when the first yields no relation, so if both would
        // match, the first one wins.
        if(Argument.isNull(relationByOther)){
            relationByOther= esbFormRelationDao.findRelationByOther(50001279L,"50001279", taskId);
        }

        if (Argument.isNull(relationByOther)) {
            log.error("ESB_____oaRequestId没有找到对应关系,不进行处理,{}", taskId);
            return Response.success();
        }

        ThirdFormCallBackDto thirdFormCallBackDto=new ThirdFormCallBackDto();
        thirdFormCallBackDto.setCid(relationByOther.getCid());
        thirdFormCallBackDto.setGroup(relationByOther.getGroup());
        // Long.parseLong throws NumberFormatException when the stored category id is not numeric.
        // Nothing catches it here, so it propagates to the caller.
        thirdFormCallBackDto.setCategoryId(Long.parseLong(relationByOther.getWqFormCategoryId()));
        thirdFormCallBackDto.setFormDataBid(relationByOther.getWqFormBid());
        thirdFormCallBackDto.setOtherId(taskId); // oa审批id
        thirdFormCallBackDto.setOpt(opt);

        // The API response is returned as is. The caller uses its success flag and message to
        // build the reply.
        return thirdFormCallBackApi.callBackFormOpt(thirdFormCallBackDto);

    }

}
