/*
 * Records users received from an IDM sync. A batch of incoming user objects is turned into enabled
 * rows for one company, all tagged with a single trace id, and inserted in one call. A single row
 * can also be saved together with a sync result code and message. delHistoryData prunes rows
 * created more than a month ago.
 */
package com.drararix.pti.dahuaproperty.biz.core.idm;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.cons.StatusEnum;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.dahuaproperty.biz.bo.third.IdmUserBO;
import com.drararix.pti.dahuaproperty.commons.cons.IdmSyncResultEnum;
import com.drararix.pti.dahuaproperty.dal.dao.IdmUserDao;
import com.drararix.pti.dahuaproperty.dal.model.IdmUserDO;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class IdmUserService extends BaseService<IdmUserDao, IdmUserDO> {
    private static final Logger log = LoggerFactory.getLogger(IdmUserService.class);
    @Autowired
    private IdmUserDao idmUserDao;

    @Override
    public IdmUserDO save(IdmUserDO idmUserDO) {
        return super.save(idmUserDO);
    }

    /**
     * Copies the code and message of the given sync result onto the row, then persists it through
     * save.
     */
    public IdmUserDO saveCode(IdmUserDO idmUserDO, IdmSyncResultEnum idmSyncResultEnum) {
        idmUserDO.setCode(idmSyncResultEnum.getCode());
        idmUserDO.setMessage(idmSyncResultEnum.getMessage());
        return save(idmUserDO);
    }

    public List<IdmUserDO> save(Long cid, List<IdmUserBO> idmUserBOList) {
        // A null or empty batch returns an immutable empty list and inserts nothing.
        if (CollectionUtils.isEmpty(idmUserBOList)) {
            return Collections.emptyList();
        }
        List<IdmUserDO> idmUserDOList = new ArrayList<>();
        // The log context's traceId ties the batch to the current request; when none is set, a
        // fresh hutool ObjectId is made instead, and every row of this batch shares that one
        // value.
        String traceId = MDC.get("traceId");
        if (traceId == null) {
            traceId = IdUtil.objectId();
        }
        for (IdmUserBO idmUserBO : idmUserBOList) {
            IdmUserDO idmUserDO = new IdmUserDO();
            idmUserDO.setCid(cid);
            idmUserDO.bid();
            idmUserDO.setStatus(StatusEnum.ENABLE.getValue());
            idmUserDO.setTraceId(traceId);
            idmUserDO.setName(idmUserBO.getName());
            idmUserDO.setUserid(idmUserBO.getUserid());
            idmUserDO.setEmployeeNumber(idmUserBO.getEmployeeNumber());
            idmUserDO.setMobile(idmUserBO.getMobile());
            idmUserDO.setOrgNumber(idmUserBO.getOrgNumber());
            idmUserDO.setOrgName(idmUserBO.getOrgName());
            idmUserDO.setModifyTime(idmUserBO.getModifyTime());
            idmUserDOList.add(idmUserDO);
        }
        super.insertList(idmUserDOList);
        return idmUserDOList;
    }

    public int delHistoryData() {
        // The cutoff is one calendar month before the current time, computed anew on each call;
        // the int from the DAO is returned as is.
        return idmUserDao.deleteBeforeGmtCreate(LocalDateTime.now().minusMonths(1));
    }
}
