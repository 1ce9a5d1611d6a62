/*
 * Groovy hook that passes an approval record (a WxSpDetailDO) and its cid to the approval sync
 * service's importToHrec. A wrong argument type throws BizException. Failures inside the import
 * are only logged, and the hook reports true either way.
 */
package com.drararix.pti.wechat.work.groovy;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.wechat.work.biz.core.sync.SyncWxApprovalService;
import com.drararix.pti.wechat.work.biz.core.third.WxOaService;
import com.drararix.pti.wechat.work.dal.model.WxSpDetailDO;
import com.drararix.shared.groovy.GroovyInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 企微审批数据同步至我趣
 */
public class SyncFromToWoqu60000130ServiceImpl implements GroovyInterface {

    @Autowired
    private WxOaService wxOaService;


    @Autowired
    private SyncWxApprovalService syncWxApprovalService;


    private static final Logger log = LoggerFactory.getLogger(SyncFromToWoqu60000130ServiceImpl.class);

    @Override
    public Object run(Object o) {
        if (!(o instanceof WxSpDetailDO)) {
            throw new BizException("参数类型非法");
        }
        try {
            WxSpDetailDO wxSpDetailDO = (WxSpDetailDO)o;
            Long cid = wxSpDetailDO.getCid();
            syncWxApprovalService.importToHrec(cid,wxSpDetailDO);
         } catch (Exception e) {
             // The exception is serialized to JSON and logged, so the caller never learns that the
             // import failed.
             log.error("run-sync:" + JsonUtil.toJson(e));
        }
        return true;
    }
}
