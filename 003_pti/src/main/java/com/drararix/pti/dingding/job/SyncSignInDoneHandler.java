/*
 * Scheduled job that calls AsyncSignInService.signinDone for a set of company ids. When the job
 * parameter is non-empty it is read as a comma-separated list of ids, and each id is processed
 * without further checks. Otherwise the link companies of type DING_DEV are loaded, and each is
 * processed only if its SYNC_SIGN_IN_DONE profile value is "Y". A fresh traceId is put in the MDC
 * at the start so that the job log and application log lines of one run can be matched, and the
 * elapsed time is logged at the end.
 */
package com.drararix.pti.dingding.job;

import cn.hutool.core.util.IdUtil;

import com.drararix.pti.dingding.biz.core.LinkCompanyService;
import com.drararix.pti.dingding.biz.facade.wanquan.AsyncSignInService;
import com.drararix.pti.dingding.cons.CompanyProfileNameEnum;
import com.drararix.pti.dingding.cons.LinkTypeEnum;
import com.drararix.pti.dingding.dal.model.LinkCompanyDO;
import com.drararix.pti.dingding.inner.biz.core.LinkCompanyProfileService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.stereotype.Component;

@JobHandler("syncSignInDoneHandler")
@Component
public class SyncSignInDoneHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(SyncSignInDoneHandler.class);

    @Resource
    private AsyncSignInService asyncSignInService;
    @Resource
    private LinkCompanyProfileService linkCompanyProfileService;
    @Resource
    private LinkCompanyService linkCompanyService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        MDC.put("traceId", IdUtil.objectId());
        long startTime = System.currentTimeMillis();
        XxlJobLogger.log("syncSignInDoneHandler start execut ..., traceId:{}", MDC.get("traceId"));
        if (StringUtils.isNotEmpty(param)) {
            String[] cidStrArray = param.split(",");
            for (String cidStr : cidStrArray) {
                // Long.valueOf rejects spaces, so "1, 2" throws NumberFormatException on " 2"
                // after id 1 has already been processed, and the exception ends the run.
                Long cid = Long.valueOf(cidStr);
                asyncSignInService.signinDone(cid);
            }
        } else {
            LinkCompanyDO linkCompanyDO = new LinkCompanyDO();
            linkCompanyDO.setTypeEnum(LinkTypeEnum.DING_DEV.name());
            List<LinkCompanyDO> linkCompanyDOList = linkCompanyService.list(linkCompanyDO);
            for (LinkCompanyDO linkCompany : linkCompanyDOList) {
                Long cid = linkCompany.getCid();
                String syncInDoneStart = linkCompanyProfileService.getLinkCompanyProfileDO( cid,
                        CompanyProfileNameEnum.SYNC_SIGN_IN_DONE.name(), "N");
                log.info("syncSignInDoneJob_profile _value:{}", syncInDoneStart);
                // Only an exact "Y" triggers the sync; any other value, including the "N" passed
                // as the last argument above, is logged as off and the company is skipped.
                if ("Y".equals(syncInDoneStart)) {
                    asyncSignInService.signinDone(cid);
                }else{
                    log.error("syncSignInDoneJob_SyncSignInDone_off,cid:{}", cid);
                }

            }
        }
        XxlJobLogger.log("end execut, traceId:{}", MDC.get("traceId"));
        long endTime = System.currentTimeMillis();
        // Integer division truncates to whole seconds, so a 1999 ms run logs "1s".
        log.info("syncSignInDoneHandler use time：{}", ((endTime - startTime) / 1000) + "s");
        // SUCCESS is returned whenever no exception escapes, even if no company was processed.
        return ReturnT.SUCCESS;
    }
}
