/*
 * Stores and reads the per-file detail rows of a file import task, each linked to its task by the
 * task bid and scoped by cid. Writes map business objects to data objects through the shared
 * MapStruct mapper and then delegate to the base service. Reads can look up one row by bid, list
 * rows in pages, or return every detail of one task.
 */
package com.drararix.pti.device.biz.core.file;

import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.pti.device.biz.bo.file.PtiDeviceFileTaskDetailBO;
import com.drararix.pti.device.biz.cons.FileHandleStatus;
import com.drararix.pti.device.biz.mapstruct.PtiDeviceFileMapStruct;
import com.drararix.pti.device.dal.dao.file.PtiDeviceFileDetailDao;
import com.drararix.pti.device.dal.model.file.PtiDeviceFileTaskDetailDO;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * PTI文件导入任务详情
 **/
@Service
public class PtiDeviceFileTaskDetailService extends BaseService<PtiDeviceFileDetailDao, PtiDeviceFileTaskDetailDO> {

    @Autowired
    private PtiDeviceFileMapStruct objMapStruct;

    /**
     * Builds a detail row from the given parts, storing the handle status as its enum constant
     * name, and returns what the base create gives back.
     */
    public PtiDeviceFileTaskDetailDO create(Long cid,String taskBid,String fileName,FileHandleStatus handleStatus,String message){
        PtiDeviceFileTaskDetailDO detailDO = new PtiDeviceFileTaskDetailDO();
        detailDO.setCid(cid);
        detailDO.setFileName(fileName);
        detailDO.setTaskBid(taskBid);
        detailDO.setHandleStatus(handleStatus.name());
        detailDO.setMessage(message);
        return super.create(detailDO);
    }

    public boolean update(PtiDeviceFileTaskDetailBO ptiDeviceFileTaskDetailBO) {
        return super.updateWithLockByBid(objMapStruct.transfer(ptiDeviceFileTaskDetailBO));
    }

    public boolean delete(PtiDeviceFileTaskDetailBO ptiDeviceFileTaskDetailBO) {
        return super.delete(ptiDeviceFileTaskDetailBO.getCid(), ptiDeviceFileTaskDetailBO.getBid());
    }

    public PtiDeviceFileTaskDetailDO findByBid(PtiDeviceFileTaskDetailBO ptiDeviceFileTaskDetailBO) {
        return super.findByBid(ptiDeviceFileTaskDetailBO.getCid(), ptiDeviceFileTaskDetailBO.getBid());
    }

    public List<PtiDeviceFileTaskDetailDO> findAll(PtiDeviceFileTaskDetailBO ptiDeviceFileTaskDetailBO) {
        // Paging is started directly before the list query it is meant to limit, and the page
        // index and size come from the same object that serves as the filter.
        PageHelper.startPage(ptiDeviceFileTaskDetailBO.getNowPageIndex(), ptiDeviceFileTaskDetailBO.getPageSize());
        return dao.list(objMapStruct.transfer(ptiDeviceFileTaskDetailBO));
    }

    public List<PtiDeviceFileTaskDetailDO> findByTaskBid(Long cid,String taskBid){
        // A cid of zero or below, or a blank task bid, returns the shared immutable empty list
        // without a database call, so callers must not add to that result.
        if(Argument.isNotPositive(cid) || Argument.isBlank(taskBid)){
            return Collections.EMPTY_LIST;
        }
        return dao.findByTaskBid(cid,taskBid);
    }
}
