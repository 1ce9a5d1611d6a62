/*
 * Implements the file mapper by building a new target object per call and copying named properties
 * one at a time, so only the fields written out in each method are transferred. Templates, tasks
 * and task details go from BO to DO, tasks and templates come back out from DO as DTO forms, and a
 * list of task DTOs becomes facade task data through a protected per-element converter. Every
 * method returns null for a null argument, and the list method keeps null entries as null.
 */
package com.drararix.pti.device.biz.mapstruct;

import com.drararix.pti.device.biz.bo.file.PtiDeviceFileTaskBO;
import com.drararix.pti.device.biz.bo.file.PtiDeviceFileTaskDetailBO;
import com.drararix.pti.device.biz.bo.file.PtiDeviceFileTemplateBO;
import com.drararix.pti.device.biz.facade.file.dto.PtiDeviceFileTaskData;
import com.drararix.pti.device.dal.model.file.PtiDeviceFileTaskDO;
import com.drararix.pti.device.dal.model.file.PtiDeviceFileTaskDetailDO;
import com.drararix.pti.device.dal.model.file.PtiDeviceFileTemplateDO;
import com.drararix.pti.device.domain.dto.file.PtiDeviceFileTaskDto;
import com.drararix.pti.device.domain.dto.file.PtiDeviceFileTemplateBto;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class PtiDeviceFileMapStructImpl implements PtiDeviceFileMapStruct {

	@Override
	public PtiDeviceFileTemplateDO transfer(PtiDeviceFileTemplateBO ptiDeviceFileTemplateBO) {
		if ( ptiDeviceFileTemplateBO == null ) {
			return null;
		}

		// Both bid and lockVersion are carried over, so the DO keeps the identifier and lock value
		// set on the BO.
		PtiDeviceFileTemplateDO ptiDeviceFileTemplateDO = new PtiDeviceFileTemplateDO();

		ptiDeviceFileTemplateDO.setBid( ptiDeviceFileTemplateBO.getBid() );
		ptiDeviceFileTemplateDO.setCid( ptiDeviceFileTemplateBO.getCid() );
		ptiDeviceFileTemplateDO.setLockVersion( ptiDeviceFileTemplateBO.getLockVersion() );
		ptiDeviceFileTemplateDO.setType( ptiDeviceFileTemplateBO.getType() );
		ptiDeviceFileTemplateDO.setTemplateName( ptiDeviceFileTemplateBO.getTemplateName() );
		ptiDeviceFileTemplateDO.setFilePath( ptiDeviceFileTemplateBO.getFilePath() );
		ptiDeviceFileTemplateDO.setOperatorUid( ptiDeviceFileTemplateBO.getOperatorUid() );
		ptiDeviceFileTemplateDO.setOperatorEid( ptiDeviceFileTemplateBO.getOperatorEid() );

		return ptiDeviceFileTemplateDO;
	}

	@Override
	public PtiDeviceFileTaskDO transfer(PtiDeviceFileTaskBO ptiDeviceFileTaskBO) {
		if ( ptiDeviceFileTaskBO == null ) {
			return null;
		}

		// Only cid, task type, file name, file path and the operator ids are copied; bid, task
		// status and message are not set by this method.
		PtiDeviceFileTaskDO ptiDeviceFileTaskDO = new PtiDeviceFileTaskDO();

		ptiDeviceFileTaskDO.setCid( ptiDeviceFileTaskBO.getCid() );
		ptiDeviceFileTaskDO.setTaskType( ptiDeviceFileTaskBO.getTaskType() );
		ptiDeviceFileTaskDO.setFileName( ptiDeviceFileTaskBO.getFileName() );
		ptiDeviceFileTaskDO.setFilePath( ptiDeviceFileTaskBO.getFilePath() );
		ptiDeviceFileTaskDO.setOperatorUid( ptiDeviceFileTaskBO.getOperatorUid() );
		ptiDeviceFileTaskDO.setOperatorEid( ptiDeviceFileTaskBO.getOperatorEid() );

		return ptiDeviceFileTaskDO;
	}

	@Override
	public PtiDeviceFileTaskDetailDO transfer(PtiDeviceFileTaskDetailBO ptiDeviceFileTaskDetailBO) {
		if ( ptiDeviceFileTaskDetailBO == null ) {
			return null;
		}

		PtiDeviceFileTaskDetailDO ptiDeviceFileTaskDetailDO = new PtiDeviceFileTaskDetailDO();

		// Copies bid, lock version, taskBid, file name, message and handle status, so the detail
		// DO carries the taskBid value from the BO.
		ptiDeviceFileTaskDetailDO.setBid( ptiDeviceFileTaskDetailBO.getBid() );
		ptiDeviceFileTaskDetailDO.setCid( ptiDeviceFileTaskDetailBO.getCid() );
		ptiDeviceFileTaskDetailDO.setLockVersion( ptiDeviceFileTaskDetailBO.getLockVersion() );
		ptiDeviceFileTaskDetailDO.setTaskBid( ptiDeviceFileTaskDetailBO.getTaskBid() );
		ptiDeviceFileTaskDetailDO.setFileName( ptiDeviceFileTaskDetailBO.getFileName() );
		ptiDeviceFileTaskDetailDO.setMessage( ptiDeviceFileTaskDetailBO.getMessage() );
		ptiDeviceFileTaskDetailDO.setHandleStatus( ptiDeviceFileTaskDetailBO.getHandleStatus() );

		return ptiDeviceFileTaskDetailDO;
	}

	@Override
	public PtiDeviceFileTaskDto transfer(PtiDeviceFileTaskDO ts) {
		if ( ts == null ) {
			return null;
		}

		// Seven fields are copied here; operatorName, gmtTaskFinished, taskStatusDesc, the record
		// counts and download are not written, yet transferList later reads them from the DTO, so
		// code that wants them in the facade data has to set them on the DTO in between.
		PtiDeviceFileTaskDto ptiDeviceFileTaskDto = new PtiDeviceFileTaskDto();

		ptiDeviceFileTaskDto.setBid( ts.getBid() );
		ptiDeviceFileTaskDto.setOperatorEid( ts.getOperatorEid() );
		ptiDeviceFileTaskDto.setGmtCreate( ts.getGmtCreate() );
		ptiDeviceFileTaskDto.setOperatorUid( ts.getOperatorUid() );
		ptiDeviceFileTaskDto.setFileName( ts.getFileName() );
		ptiDeviceFileTaskDto.setTaskStatus( ts.getTaskStatus() );
		ptiDeviceFileTaskDto.setMessage( ts.getMessage() );

		return ptiDeviceFileTaskDto;
	}

	@Override
	public PtiDeviceFileTemplateBto transfer(PtiDeviceFileTemplateDO ptiDeviceFileTemplateDO) {
		if ( ptiDeviceFileTemplateDO == null ) {
			return null;
		}

		// The Bto gets only the operator ids, cid, type, template name and file path; bid and
		// lockVersion are not copied.
		PtiDeviceFileTemplateBto ptiDeviceFileTemplateBto = new PtiDeviceFileTemplateBto();

		ptiDeviceFileTemplateBto.setOperatorEid( ptiDeviceFileTemplateDO.getOperatorEid() );
		ptiDeviceFileTemplateBto.setOperatorUid( ptiDeviceFileTemplateDO.getOperatorUid() );
		ptiDeviceFileTemplateBto.setCid( ptiDeviceFileTemplateDO.getCid() );
		ptiDeviceFileTemplateBto.setType( ptiDeviceFileTemplateDO.getType() );
		ptiDeviceFileTemplateBto.setTemplateName( ptiDeviceFileTemplateDO.getTemplateName() );
		ptiDeviceFileTemplateBto.setFilePath( ptiDeviceFileTemplateDO.getFilePath() );

		return ptiDeviceFileTemplateBto;
	}

	@Override
	public List<PtiDeviceFileTaskData> transferList(List<PtiDeviceFileTaskDto> fileTasks) {
		if ( fileTasks == null ) {
			return null;
		}

		// The result matches the input in size and order; for example two DTOs produce two data
		// objects, and a null DTO in the list becomes a null entry because the per-element
		// converter returns null.
		List<PtiDeviceFileTaskData> list = new ArrayList<PtiDeviceFileTaskData>( fileTasks.size() );
		for ( PtiDeviceFileTaskDto ptiDeviceFileTaskDto : fileTasks ) {
			list.add( ptiDeviceFileTaskDtoToPtiDeviceFileTaskData( ptiDeviceFileTaskDto ) );
		}

		return list;
	}

	protected PtiDeviceFileTaskData ptiDeviceFileTaskDtoToPtiDeviceFileTaskData(PtiDeviceFileTaskDto ptiDeviceFileTaskDto) {
		if ( ptiDeviceFileTaskDto == null ) {
			return null;
		}

		PtiDeviceFileTaskData ptiDeviceFileTaskData = new PtiDeviceFileTaskData();

		// All thirteen listed properties are copied one to one, including the status description
		// and the success and failed record counts that the DO-to-DTO transfer leaves unset.
		ptiDeviceFileTaskData.setBid( ptiDeviceFileTaskDto.getBid() );
		ptiDeviceFileTaskData.setOperatorEid( ptiDeviceFileTaskDto.getOperatorEid() );
		ptiDeviceFileTaskData.setOperatorName( ptiDeviceFileTaskDto.getOperatorName() );
		ptiDeviceFileTaskData.setGmtCreate( ptiDeviceFileTaskDto.getGmtCreate() );
		ptiDeviceFileTaskData.setOperatorUid( ptiDeviceFileTaskDto.getOperatorUid() );
		ptiDeviceFileTaskData.setFileName( ptiDeviceFileTaskDto.getFileName() );
		ptiDeviceFileTaskData.setTaskStatus( ptiDeviceFileTaskDto.getTaskStatus() );
		ptiDeviceFileTaskData.setGmtTaskFinished( ptiDeviceFileTaskDto.getGmtTaskFinished() );
		ptiDeviceFileTaskData.setTaskStatusDesc( ptiDeviceFileTaskDto.getTaskStatusDesc() );
		ptiDeviceFileTaskData.setSuccessRecordCount( ptiDeviceFileTaskDto.getSuccessRecordCount() );
		ptiDeviceFileTaskData.setFailedRecordCount( ptiDeviceFileTaskDto.getFailedRecordCount() );
		// download is read through the boolean-style isDownload accessor while the other fields
		// use get accessors.
		ptiDeviceFileTaskData.setDownload( ptiDeviceFileTaskDto.isDownload() );
		ptiDeviceFileTaskData.setMessage( ptiDeviceFileTaskDto.getMessage() );

		return ptiDeviceFileTaskData;
	}
}
