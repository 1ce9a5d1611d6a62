/*
 * Pulls finished WeChat Work approvals for one template and time window and hands each approval
 * number to an importer chosen by the sync configuration's category id. sync asks WxOaService for
 * the approval numbers, then looks up or creates a WxSpDetailDO tracking record for each number
 * through WxSpService. It passes that record to the Buka or WaiChu importer. Records whose message
 * is already "success" are skipped, so rerunning the same window only reprocesses the rest. All
 * exceptions are caught and logged, so a caller never learns of a failure from this method.
 */
package com.drararix.pti.wechat.work.biz.core.sync;

import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.wechat.work.biz.bo.SyncWxApprovalRequestBO;
import com.drararix.pti.wechat.work.biz.core.WxSpService;
import com.drararix.pti.wechat.work.biz.core.third.WxOaService;
import com.drararix.pti.wechat.work.biz.enums.WxApprovalStatusEnum;
import com.drararix.pti.wechat.work.biz.facade.impl.formtowq.ZhongAoBukaService;
import com.drararix.pti.wechat.work.biz.facade.impl.formtowq.ZhongAoWaiChuService;
import com.drararix.pti.wechat.work.dal.model.SyncFromToWoquDO;
import com.drararix.pti.wechat.work.dal.model.WxSpDetailDO;
import com.drararix.pti.wechat.work.utils.DateUtils;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SyncWxFromForZatopService {
    private static final Logger log = LoggerFactory.getLogger(SyncWxFromForZatopService.class);
    @Autowired
    private WxOaService wxOaService;
    @Autowired
    private WxSpService wxSpService;
    @Autowired
    private ZhongAoBukaService zhongAoBukaService;
    @Autowired
    private ZhongAoWaiChuService zhongAoWaiChuService;

    private static final String WAICHU_TEMPLATE_ID = "Bs5Ksx1oEnfakXFn6WU9Wq3Uf38Hsn1axuuPJKyWb";
    private static final String BUKA_TEMPLATE_ID = "3TkaH5LUFcMvAhzNARCHuFyfA35RhzEQj7BfVFbA";
    private static final Long CATEGORY_ID_WAICHU = 1000211L;
    private static final Long CATEGORY_ID_BUKA = 10101L;
    private static final String WC_CODE = "DEWC";

    /**
     * requestBO supplies the corp, agent, template, creator and window. syncFromToWoquDO only
     * selects the importer and is passed on to it.
     */
    public void sync(SyncWxApprovalRequestBO requestBO, SyncFromToWoquDO syncFromToWoquDO) {
        try {
            // Both window bounds are strings that must match the pattern yyyy-MM-dd HH:mm:ss
            // before they become timestamps. A parse failure lands in the outer catch and the
            // whole run ends with one log line. Only approvals in the APPROVAL_FINISH status are
            // requested.
            List<String> spNoList = wxOaService.getApprovalInfo(requestBO.getCorpId(),
                    requestBO.getAgentId(),
                    DateUtils.date2TimeStamp(requestBO.getStarttime(), "yyyy-MM-dd HH:mm:ss"),
                    DateUtils.date2TimeStamp(requestBO.getEndTime(), "yyyy-MM-dd HH:mm:ss"),
                    requestBO.getTemplateId(),
                    WxApprovalStatusEnum.APPROVAL_FINISH,
                    requestBO.getCreatorUserId());
            // A null or empty list ends the run without any work.
            if (CollectionUtils.isNotEmpty(spNoList)) {
                for (String spNo : spNoList) {
                    // The per-number catch logs a failing approval and moves on to the next, so
                    // one bad approval does not stop the loop.
                    try {
                        WxSpDetailDO wxSpDetailDO = wxSpService.findByCorpIdAndSpNo(requestBO.getCid(), requestBO.getCorpId(), spNo);
                        // Any other message, including null, means the approval is processed
                        // again.
                        if (wxSpDetailDO != null && "success".equals(wxSpDetailDO.getMessage())) {
                            continue;
                        }
                        // A missing record is created and saved first, so the importers always
                        // receive a stored record. The agent id is stored as its suite id.
                        if (wxSpDetailDO == null) {
                            wxSpDetailDO = new WxSpDetailDO();
                            wxSpDetailDO.setCid(requestBO.getCid());
                            wxSpDetailDO.setCorpId(requestBO.getCorpId());
                            wxSpDetailDO.setSuiteId(requestBO.getAgentId());
                            wxSpDetailDO.setSpNo(spNo);
                            wxSpDetailDO = wxSpService.create(wxSpDetailDO);
                        }

                        // The two category checks are separate, but the ids differ, so at most one
                        // importer runs. A category matching neither leaves the new record created
                        // and nothing imported.
                        if (CATEGORY_ID_BUKA.equals(syncFromToWoquDO.getCategoryId())) {
                            zhongAoBukaService.importBukaToHrec(requestBO.getCid(), wxSpDetailDO, syncFromToWoquDO);
                        }
                        if (CATEGORY_ID_WAICHU.equals(syncFromToWoquDO.getCategoryId())) {
                            zhongAoWaiChuService.importWaichuToHrec(requestBO.getCid(), wxSpDetailDO, syncFromToWoquDO);
                        }

                    } catch (Exception e) {
                        log.error("SyncWxFromForZatopService.spNo:" + JsonUtil.toJson(e));
                    }
                }
            }

        } catch (Exception e) {
            // Reached for failures outside the loop, such as the approval query or the date
            // conversion.
            log.error("SyncWxFromForZatopService.sync:" + JsonUtil.toJson(e));
        }
    }

}
