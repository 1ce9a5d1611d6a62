/*
 * Persists and purges sync error log rows for linked companies. The saveEmpError, saveDeptError
 * and saveError overloads each fill a CorpSyncLogDO with whatever identifiers their inputs supply
 * and stamp the SyncLogEnum name as the type. They then hand the row to the private save, which
 * takes the code and message from the exception and writes it. The delete methods list matching
 * rows with a probe object and hard-delete each one by bid. Apart from list and delCorpSyncLog,
 * every public method catches all exceptions and only logs them, so a logging or cleanup failure
 * never reaches the caller.
 */
package com.drararix.pti.dingding.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.dingding.biz.cons.SyncDirectionEnum;
import com.drararix.pti.dingding.cons.SyncLogEnum;
import com.drararix.pti.dingding.dal.dao.CorpSyncLogDao;
import com.drararix.pti.dingding.dal.model.CorpSyncLogDO;
import com.drararix.pti.dingding.dd.req.signin.AttendanceListRecordReq;
import com.drararix.pti.dingding.domain.dto.OtherDeptDTO;
import com.drararix.pti.dingding.domain.dto.OtherEmpDTO;
import com.drararix.pti.dingding.domain.dto.WqDeptDTO;
import com.drararix.pti.dingding.domain.dto.WqEmpDTO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.domain.vo.LinkDeptVO;
import com.drararix.pti.dingding.domain.vo.LinkEmpVO;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.WqException;
import com.drararix.pti.dingding.util.DingUtils;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class CorpSyncLogService extends BaseService<CorpSyncLogDao, CorpSyncLogDO> {

    private static final Logger log = LoggerFactory.getLogger(CorpSyncLogService.class);

    /**
     * Upper bound, in characters, on the stored message; save keeps only the first 4096
     * characters, so a 5000-character stack trace keeps characters 0 to 4095.
     */
    private final Integer errMsgLength = 4096;

    @Resource
    private DingUtils dingUtils;

    public List<CorpSyncLogDO> list(CorpSyncLogDO corpSyncLogDO) {
        return dao.list(corpSyncLogDO);
    }

    public int delCorpSyncLog(Integer id) {
        return dao.del(id);
    }

    /**
     * Returns at once on a null cid, so no query runs without the company key.
     */
    public void deleteByCid(Long cid) {
        try {
            if (cid == null) {
                return;
            }
            CorpSyncLogDO corpSyncLogDO = new CorpSyncLogDO();
            corpSyncLogDO.setCid(cid);
            List<CorpSyncLogDO> list = dao.list(corpSyncLogDO);
            if (list == null) {
                return;
            }

            // Makes one doRealDelete call per row, by cid and the row's bid. If a call fails
            // midway, the earlier rows stay deleted, the rest remain, and the error is only
            // logged.
            list.stream().forEach(corpSyncLogDO1 -> {
                dao.doRealDelete(cid, corpSyncLogDO1.getBid());
            });
        } catch (Exception e) {
            log.error("syncCorpOut_deleteByCid_error:{}", ExceptionUtils.getStackTrace(e));
        }
    }

    /**
     * Filters by both cid and linkCid but guards only linkCid, so a null cid still runs the query;
     * each row is deleted with its own stored cid rather than the argument.
     */
    public void deleteByLinkCid(Long cid, String linkCid) {
        try {
            if (linkCid == null) {
                return;
            }
            CorpSyncLogDO corpSyncLogDO = new CorpSyncLogDO();
            corpSyncLogDO.setCid(cid);
            corpSyncLogDO.setLinkCid(linkCid);
            List<CorpSyncLogDO> list = dao.list(corpSyncLogDO);
            if (list == null) {
                return;
            }

            list.stream().forEach(corpSyncLogDO1 -> {
                dao.doRealDelete(corpSyncLogDO1.getCid(), corpSyncLogDO1.getBid());
            });
        } catch (Exception e) {
            log.error("syncCorpOut_deleteByCid_error:{}", ExceptionUtils.getStackTrace(e));
        }
    }

    /**
     * Deletes the rows for one did within a cid; did is not checked, so a null did goes into the
     * probe as is.
     */
    public void deleteByCidDid(Long cid, Integer did) {
        try {
            if (cid == null) {
                return;
            }
            CorpSyncLogDO corpSyncLogDO = new CorpSyncLogDO();
            corpSyncLogDO.setCid(cid);
            corpSyncLogDO.setDid(did);
            List<CorpSyncLogDO> list = dao.list(corpSyncLogDO);
            if (list == null) {
                return;
            }

            list.stream().forEach(corpSyncLogDO1 -> {
                dao.doRealDelete(cid, corpSyncLogDO1.getBid());
            });
        } catch (Exception e) {
            log.error("syncCorpOut_deleteByCid_error:{}", ExceptionUtils.getStackTrace(e));
        }
    }

    /**
     * Same pattern as deleteByCidDid, keyed by eid instead of did.
     */
    public void deleteByCidEid(Long cid, Integer eid) {
        try {
            if (cid == null) {
                return;
            }
            CorpSyncLogDO corpSyncLogDO = new CorpSyncLogDO();
            corpSyncLogDO.setCid(cid);
            corpSyncLogDO.setEid(eid);
            List<CorpSyncLogDO> list = dao.list(corpSyncLogDO);
            if (list == null) {
                return;
            }

            list.stream().forEach(corpSyncLogDO1 -> {
                dao.doRealDelete(cid, corpSyncLogDO1.getBid());
            });
        } catch (Exception e) {
            log.error("syncCorpOut_deleteByCid_error:{}", ExceptionUtils.getStackTrace(e));
        }
    }


    /**
     * 记录员工同步错误，员工名按同步方向取喔趣或钉钉一侧
     */
    public void saveEmpError(LinkCorpVO linkCorpVO, LinkEmpVO linkEmpVO, SyncLogEnum syncLogEnum, Exception e) {
        try {

            // did, linkDid and dname are never assigned in this method and are stored as null for
            // employee errors.
            Integer did = null;
            Integer eid = null;
            String linkDid = null;
            String linkEid = null;
            String dname = null;
            String ename = null;

            // linkEmpVO is dereferenced without a check, so a null one throws here and is caught
            // below, and no row is written.
            WqEmpDTO wqEmpDTO = linkEmpVO.getWqEmpDTO();
            if (wqEmpDTO != null) {
                eid = wqEmpDTO.getEid();
            }

            OtherEmpDTO otherEmpDTO = linkEmpVO.getOtherEmpDTO();
            if (otherEmpDTO != null) {
                linkEid = otherEmpDTO.getLinkEid();
            }

            // Any direction other than WOQU_AS_MAIN, including null, takes the name from the other
            // side; DING_AS_MAIN, for example, stores otherEmpDTO's link name.
            SyncDirectionEnum syncDirectionEnum = linkCorpVO.getSyncDirectionEnum();
            if (syncDirectionEnum == SyncDirectionEnum.WOQU_AS_MAIN) {
                ename = wqEmpDTO != null ? wqEmpDTO.getName() : null;
            } else {
                ename = otherEmpDTO != null ? otherEmpDTO.getLinkEname() : null;
            }

            CorpSyncLogDO corpSyncLogDO = new CorpSyncLogDO();

            corpSyncLogDO.setCid(linkCorpVO.getCid());
            corpSyncLogDO.setLinkCid(linkCorpVO.getLinkCid());

            corpSyncLogDO.setDid(did);
            corpSyncLogDO.setEid(eid);

            corpSyncLogDO.setLinkDid(linkDid);
            corpSyncLogDO.setLinkEid(linkEid);

            // The company name always comes from the linked side, whatever the sync direction.
            corpSyncLogDO.setCname(linkCorpVO.getLinkCname());
            corpSyncLogDO.setDname(dname);
            corpSyncLogDO.setEname(ename);

            // Stores the constant's name() string, not a display label.
            corpSyncLogDO.setTypeEnum(syncLogEnum.name());

            // The original exception passes through to the private save; the outer catch covers
            // failures while reading the inputs, such as a null linkCorpVO.
            save(corpSyncLogDO, e);
        } catch (Exception e1) {
            log.error("sync_emp_savesynclog_error:{}", ExceptionUtils.getStackTrace(e1));
        }
    }


    /**
     * 记录部门同步错误，部门名按同步方向取喔趣或钉钉一侧
     */
    public void saveDeptError(LinkCorpVO linkCorpVO, LinkDeptVO linkDeptVO, SyncLogEnum syncLogEnum, Exception e) {
        try {
            Integer did = null;
            Integer eid = null;
            String linkDid = null;
            String linkEid = null;
            String dname = null;
            String ename = null;

            // Unlike the employee variant, this one accepts a null linkDeptVO and still writes a
            // row holding only the company fields and the error.
            if (linkDeptVO != null) {
                WqDeptDTO wqDeptDTO = linkDeptVO.getWqDeptDTO();
                if (wqDeptDTO != null) {
                    did = wqDeptDTO.getDid();
                }
                OtherDeptDTO otherDeptDTO = linkDeptVO.getOtherDeptDTO();
                if (otherDeptDTO != null) {
                    linkDid = otherDeptDTO.getLinkDid();
                }

                SyncDirectionEnum syncDirectionEnum = linkCorpVO.getSyncDirectionEnum();
                if (syncDirectionEnum == SyncDirectionEnum.WOQU_AS_MAIN) {
                    dname = wqDeptDTO != null ? wqDeptDTO.getName() : null;
                } else {
                    dname = otherDeptDTO != null ? otherDeptDTO.getLinkDname() : null;
                }
            }

            CorpSyncLogDO corpSyncLogDO = new CorpSyncLogDO();

            corpSyncLogDO.setCid(linkCorpVO.getCid());
            corpSyncLogDO.setLinkCid(linkCorpVO.getLinkCid());

            corpSyncLogDO.setDid(did);
            corpSyncLogDO.setEid(eid);

            corpSyncLogDO.setLinkDid(linkDid);
            corpSyncLogDO.setLinkEid(linkEid);

            corpSyncLogDO.setCname(linkCorpVO.getLinkCname());
            corpSyncLogDO.setDname(dname);
            corpSyncLogDO.setEname(ename);

            corpSyncLogDO.setTypeEnum(syncLogEnum.name());

            save(corpSyncLogDO, e);
        } catch (Exception e1) {
            log.error("sync_emp_savesynclog_error:{}", ExceptionUtils.getStackTrace(e1));
        }
    }

    /**
     * Company-level error: only cid, company name, type and error are set, and linkCid and all
     * department and employee fields stay unset.
     */
    public void saveError(LinkCorpVO linkCorpVO, SyncLogEnum syncLogEnum, Exception e) {
        try {
            CorpSyncLogDO corpSyncLogDO = new CorpSyncLogDO();

            corpSyncLogDO.setCid(linkCorpVO.getCid());

            corpSyncLogDO.setCname(linkCorpVO.getLinkCname());

            corpSyncLogDO.setTypeEnum(syncLogEnum.name());

            save(corpSyncLogDO, e);
        } catch (Exception e1) {
            log.error("sync_emp_savesynclog_error:{}", ExceptionUtils.getStackTrace(e1));
        }
    }


    /**
     * Takes the company keys from the request and the eid, employee code, name and phone from
     * wqEmpDTO. A null wqEmpDTO throws and is caught, so nothing is saved.
     */
    public void saveError(AttendanceListRecordReq attendanceListRecordReq, WqEmpDTO wqEmpDTO, SyncLogEnum syncLogEnum, Exception e) {
        try {
            CorpSyncLogDO corpSyncLogDO = new CorpSyncLogDO();

            corpSyncLogDO.setCid(attendanceListRecordReq.getCid());
            corpSyncLogDO.setLinkCid(attendanceListRecordReq.getLinkCid());
            corpSyncLogDO.setEid(wqEmpDTO.getEid());
            corpSyncLogDO.setEmployeeCode(wqEmpDTO.getEmployeeCode());
            corpSyncLogDO.setEname(wqEmpDTO.getName());
            corpSyncLogDO.setPhone(wqEmpDTO.getMobileNumber());

            corpSyncLogDO.setTypeEnum(syncLogEnum.name());

            save(corpSyncLogDO, e);
        } catch (Exception e1) {
            log.error("sync_emp_savesynclog_error:{}", ExceptionUtils.getStackTrace(e1));
        }
    }

    /**
     * Request-level attendance error with only cid, linkCid, type and error set.
     */
    public void saveError(AttendanceListRecordReq attendanceListRecordReq, SyncLogEnum syncLogEnum, Exception e) {
        try {
            CorpSyncLogDO corpSyncLogDO = new CorpSyncLogDO();

            corpSyncLogDO.setCid(attendanceListRecordReq.getCid());
            corpSyncLogDO.setLinkCid(attendanceListRecordReq.getLinkCid());

            corpSyncLogDO.setTypeEnum(syncLogEnum.name());

            save(corpSyncLogDO, e);
        } catch (Exception e1) {
            log.error("sync_emp_savesynclog_error:{}", ExceptionUtils.getStackTrace(e1));
        }
    }

    /**
     * 按异常类型取错误码和错误信息，信息超长时截断后保存
     */
    private void save(CorpSyncLogDO corpSyncLogDO, Exception e) {
        try {
            String errCode = null;
            String errMsg = null;
            // DingException and WqException supply their own code and message. Any other exception
            // leaves the code null and stores the full stack trace as the message.
            if (e instanceof DingException) {
                errCode = ((DingException) e).getCode();
                errMsg = ((DingException) e).getMsg();
            } else if (e instanceof WqException) {
                errCode = ((WqException) e).getCode();
                errMsg = ((WqException) e).getMsg();
            } else {
                errMsg = ExceptionUtils.getStackTrace(e);
            }
            // A null message skips the length cap and is stored as null.
            if (errMsg != null && errMsg.length() > errMsgLength) {
                errMsg = errMsg.substring(0, errMsgLength);
            }
            corpSyncLogDO.setLogCode(errCode);
            corpSyncLogDO.setLogMsg(errMsg);
            // Calls the inherited single-argument BaseService save, not this overload recursively;
            // a failure here is logged and never reaches the public caller.
            save(corpSyncLogDO);
        } catch (Exception e1) {
            log.error("sync_emp_savesynclog_error:{}", ExceptionUtils.getStackTrace(e1));
        }
    }

}
