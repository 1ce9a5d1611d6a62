/*
 * Converts advanced-setting data between its DTO and DO forms in both directions, copying bid,
 * cid, the offline-notice flag and the offline notice type list. Each public transfer overload
 * builds a fresh target and hands the list to a protected helper, which allocates a new ArrayList
 * and runs every element through a per-element converter. Null is passed through at every level
 * instead of being replaced by empty objects, and the class is registered as a Spring component
 * implementing NoticeBeanMapStruct.
 */
package com.drararix.pti.device.biz.mapstruct;

import com.drararix.pti.device.dal.model.notice.PtiDeviceNoticeTypeDO;
import com.drararix.pti.device.dal.model.setting.PtiDeviceAdvancedSettingDO;
import com.drararix.pti.device.domain.dto.setting.AdvancedSettingDTO;
import com.drararix.pti.device.domain.dto.setting.PtiDeviceNoticeTypeDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class NoticeBeanMapStructImpl implements NoticeBeanMapStruct {

	@Override
	public PtiDeviceAdvancedSettingDO transfer(AdvancedSettingDTO advancedSettingDTO) {
		// A null DTO yields null rather than an empty DO, so callers must check the result before
		// reading fields.
		if ( advancedSettingDTO == null ) {
			return null;
		}

		PtiDeviceAdvancedSettingDO ptiDeviceAdvancedSettingDO = new PtiDeviceAdvancedSettingDO();

		ptiDeviceAdvancedSettingDO.setBid( advancedSettingDTO.getBid() );
		ptiDeviceAdvancedSettingDO.setCid( advancedSettingDTO.getCid() );
		ptiDeviceAdvancedSettingDO.setIsOfflineNotice( advancedSettingDTO.getIsOfflineNotice() );
		// The DO receives a newly built list, not the DTO's own list, so adding to or removing
		// from one afterwards does not change the other; the element objects are newly created as
		// well.
		ptiDeviceAdvancedSettingDO.setOfflineNoticeTypeList( ptiDeviceNoticeTypeDTOListToPtiDeviceNoticeTypeDOList( advancedSettingDTO
						.getOfflineNoticeTypeList() ) );

		return ptiDeviceAdvancedSettingDO;
	}

	@Override
	public AdvancedSettingDTO transfer(PtiDeviceAdvancedSettingDO advancedSettingDO) {
		// Java picks between the two transfer overloads by the argument's static type, so a call
		// with a bare null literal will not compile without a cast.
		if ( advancedSettingDO == null ) {
			return null;
		}

		AdvancedSettingDTO advancedSettingDTO = new AdvancedSettingDTO();

		advancedSettingDTO.setCid( advancedSettingDO.getCid() );
		advancedSettingDTO.setBid( advancedSettingDO.getBid() );
		advancedSettingDTO.setIsOfflineNotice( advancedSettingDO.getIsOfflineNotice() );
		advancedSettingDTO.setOfflineNoticeTypeList( ptiDeviceNoticeTypeDOListToPtiDeviceNoticeTypeDTOList( advancedSettingDO
						.getOfflineNoticeTypeList() ) );

		return advancedSettingDTO;
	}

	protected PtiDeviceNoticeTypeDO ptiDeviceNoticeTypeDTOToPtiDeviceNoticeTypeDO(
					PtiDeviceNoticeTypeDTO ptiDeviceNoticeTypeDTO) {
		if ( ptiDeviceNoticeTypeDTO == null ) {
			return null;
		}

		PtiDeviceNoticeTypeDO ptiDeviceNoticeTypeDO = new PtiDeviceNoticeTypeDO();

		ptiDeviceNoticeTypeDO.setNoticeType( ptiDeviceNoticeTypeDTO.getNoticeType() );
		ptiDeviceNoticeTypeDO.setMsgType( ptiDeviceNoticeTypeDTO.getMsgType() );
		ptiDeviceNoticeTypeDO.setIsEnabled( ptiDeviceNoticeTypeDTO.getIsEnabled() );

		return ptiDeviceNoticeTypeDO;
	}

	protected List<PtiDeviceNoticeTypeDO> ptiDeviceNoticeTypeDTOListToPtiDeviceNoticeTypeDOList(
					List<PtiDeviceNoticeTypeDTO> list) {
		if ( list == null ) {
			return null;
		}

		// Presizing to list.size() avoids regrowth; the output keeps the input's order and length,
		// e.g. [A, null, B] becomes [A', null, B'] because the element converter returns null for
		// a null entry.
		List<PtiDeviceNoticeTypeDO> list1 = new ArrayList<PtiDeviceNoticeTypeDO>( list.size() );
		for ( PtiDeviceNoticeTypeDTO ptiDeviceNoticeTypeDTO : list ) {
			list1.add( ptiDeviceNoticeTypeDTOToPtiDeviceNoticeTypeDO( ptiDeviceNoticeTypeDTO ) );
		}

		return list1;
	}

	protected PtiDeviceNoticeTypeDTO ptiDeviceNoticeTypeDOToPtiDeviceNoticeTypeDTO(
					PtiDeviceNoticeTypeDO ptiDeviceNoticeTypeDO) {
		if ( ptiDeviceNoticeTypeDO == null ) {
			return null;
		}

		PtiDeviceNoticeTypeDTO ptiDeviceNoticeTypeDTO = new PtiDeviceNoticeTypeDTO();

		ptiDeviceNoticeTypeDTO.setNoticeType( ptiDeviceNoticeTypeDO.getNoticeType() );
		ptiDeviceNoticeTypeDTO.setMsgType( ptiDeviceNoticeTypeDO.getMsgType() );
		ptiDeviceNoticeTypeDTO.setIsEnabled( ptiDeviceNoticeTypeDO.getIsEnabled() );

		return ptiDeviceNoticeTypeDTO;
	}

	protected List<PtiDeviceNoticeTypeDTO> ptiDeviceNoticeTypeDOListToPtiDeviceNoticeTypeDTOList(
					List<PtiDeviceNoticeTypeDO> list) {
		// A null list maps to null while an empty list maps to a new empty list, so the two cases
		// stay distinct after conversion.
		if ( list == null ) {
			return null;
		}

		List<PtiDeviceNoticeTypeDTO> list1 = new ArrayList<PtiDeviceNoticeTypeDTO>( list.size() );
		for ( PtiDeviceNoticeTypeDO ptiDeviceNoticeTypeDO : list ) {
			list1.add( ptiDeviceNoticeTypeDOToPtiDeviceNoticeTypeDTO( ptiDeviceNoticeTypeDO ) );
		}

		return list1;
	}
}
