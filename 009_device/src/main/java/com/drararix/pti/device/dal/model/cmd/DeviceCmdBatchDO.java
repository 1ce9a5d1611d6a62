/*
 * Maps one row of pti_device_cmd_batch: the attendance-machine type and serial number a command
 * batch targets, who operated it, and whether it was MANUAL or AUTO.
 */
package com.drararix.pti.device.dal.model.cmd;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import javax.persistence.Table;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@Table(name="pti_device_cmd_batch")
public class DeviceCmdBatchDO extends BaseDO{



   /**
    * 考勤机类型，动力时代/钉钉/中控云...
    */ 
   private String amType;



   /**
    * 产品序列号
    */ 
   private String devNo;



   /**
    * Wrapper types let operatorUid and operatorEid stay null.
    */
   private Long operatorUid;



   private Integer operatorEid;



   /**
    * MANUAL,AUTO
    */ 
   private String sourceType;



	@Override
	protected String tableId() {
		return "2395";
	}
}
