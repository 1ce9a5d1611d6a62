/*
 * Row of the workrecord_log table; it adds no fields to those of BaseDO.
 */
package com.drararix.pti.dingding.inner.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@Table(name = "workrecord_log")
@EqualsAndHashCode(callSuper = false)
public class WorkrecordLogDO extends BaseDO {
}
