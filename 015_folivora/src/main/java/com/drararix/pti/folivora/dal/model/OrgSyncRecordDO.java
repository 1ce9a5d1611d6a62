/*
 * Persistence model for the org_sync_record table, holding a linked company id and the start and
 * end dates of a sync, without time of day.
 */
package com.drararix.pti.folivora.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import java.time.LocalDate;

import javax.persistence.Table;

@Data
@Table(name = "org_sync_record")
public class OrgSyncRecordDO extends BaseDO {

	/**
	 * 结束时间
	 */
	private LocalDate gmtEnd;
	/**
	 * 开始时间
	 */
	private LocalDate gmtStart;
	/**
	 * 关联公司id
	 */
	private String linkCompanyBid;

	/**
	 * Supplies BaseDO's table code, distinct from the one in OrgSyncErrDO.
	 */
	@Override
	protected String tableId() {
		return "1653";
	}
}
