/*
 * Maps one row of the pti_device_brand table: a device brand, its default attendance-machine type,
 * how it integrates and its third-party host.
 */
package com.drararix.pti.device.dal.model.brand;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import javax.persistence.Table;

/**
 * Lombok's equals and hashCode compare only the fields declared in this class, not those inherited
 * from BaseDO.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@Table(name="pti_device_brand")
public class DeviceBrandDO extends BaseDO{



   /**
    * 品牌名称
    */ 
   private String brandName;



   /**
    * 品牌关键字
    */ 
   private String brandKey;



   /**
    * 默认考勤机类型
    */ 
   private String defaultAmType;



   /**
    * 品牌描述
    */ 
   private String brandDesc;



   /**
    * 集成类型：sdk拉取 sdk推送  http推送
    */ 
   private String integrationType;



   /**
    * 第三方站点
    */ 
   private String host;



	/**
	 * Returns this class's fixed table identifier to BaseDO.
	 */
	@Override
	protected String tableId() {
		return "1907";
	}
}
