/*
 * Runs organisation and employee sync jobs in the background. Each method hands the given
 * LinkCorpVO to the sync implementation passed in and logs any exception with the VO and its stack
 * trace. Because every exception is caught and the methods return void, callers get no result and
 * no failure signal.
 */
package com.drararix.pti.dingding.sync.impl;

import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.exp.LinkException;
import com.drararix.pti.dingding.sync.interfaces.IOrgEmpSyncIn;
import com.drararix.pti.dingding.sync.interfaces.IOrgEmpSyncOut;
import com.drararix.pti.dingding.sync.interfaces.custom.ICustomEmpSyncOut;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class AsyncOptService {

    private static final Logger log = LoggerFactory.getLogger(AsyncOptService.class);

    /**
     * When called through the Spring proxy with async support enabled, the call returns at once
     * and the import runs on an executor thread. A call from inside this class would bypass the
     * proxy and run synchronously.
     */
    @Async
    public void syncCorpIn(IOrgEmpSyncIn orgEmpSyncIn, LinkCorpVO linkCorpVO){
        try{
            orgEmpSyncIn.syncCorpIn(linkCorpVO);
        } catch (LinkException e) {
            //自己封装的异常
            log.error("orgEmpSyncIn.syncCorpIn error,linkCorpVO" + linkCorpVO.toString() + ":{}", ExceptionUtils.getStackTrace(e));
        } catch (Exception e){
            //未知异常
            log.error("orgEmpSyncIn.syncCorpIn error,linkCorpVO" + linkCorpVO.toString() + ":{}", ExceptionUtils.getStackTrace(e));
        }
    }

    @Async
    public void syncCorpOut(IOrgEmpSyncOut orgEmpSyncOut, LinkCorpVO linkCorpVO){
        try{
            orgEmpSyncOut.syncCorpOut(linkCorpVO);
        } catch (LinkException e){
            //自己封装的异常
            log.error("orgEmpSyncOut.syncCorpOut error,linkCorpVO" + linkCorpVO.toString() + ":{}", ExceptionUtils.getStackTrace(e));
        } catch (Exception e){
            //未知异常
            log.error("orgEmpSyncIn.syncCorpOut error,linkCorpVO" + linkCorpVO.toString() + ":{}", ExceptionUtils.getStackTrace(e));
        }
    }

    /**
     * Same catch-and-log wrapper as syncCorpOut, but it delegates to syncCorpOutOnlyOrg, so a
     * failure shows up only in the error log.
     */
    @Async
    public void syncCorpOutOnlyOrg(IOrgEmpSyncOut orgEmpSyncOut, LinkCorpVO linkCorpVO){
        try{
            orgEmpSyncOut.syncCorpOutOnlyOrg(linkCorpVO);
        } catch (LinkException e){
            //自己封装的异常
            log.error("orgEmpSyncOut.syncCorpOut error,linkCorpVO" + linkCorpVO.toString() + ":{}", ExceptionUtils.getStackTrace(e));
        } catch (Exception e){
            //未知异常
            log.error("orgEmpSyncIn.syncCorpOut error,linkCorpVO" + linkCorpVO.toString() + ":{}", ExceptionUtils.getStackTrace(e));
        }
    }



    /**
     * Delegates to the custom employee sync. As in the other methods, a LinkException and any
     * other Exception are logged the same way and never reach the caller.
     */
    @Async
    public void createEmpLink(ICustomEmpSyncOut customEmpSyncOut, LinkCorpVO linkCorpVO){
        try{
            customEmpSyncOut.createEmpLink(linkCorpVO);
        } catch (LinkException e){
            //自己封装的异常
            log.error("AsyncOptService.createEmpLink error,linkCorpVO" + linkCorpVO.toString() + ":{}", ExceptionUtils.getStackTrace(e));
        } catch (Exception e){
            //未知异常
            log.error("AsyncOptService.createEmpLink error,linkCorpVO" + linkCorpVO.toString() + ":{}", ExceptionUtils.getStackTrace(e));
        }
    }
}
