/*
 * Lombok entity mapped to the dongzhi_data table, storing a sync date, the called url, JSON
 * request and response text and an outcome flag.
 */
package com.drararix.pti.folivora.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import java.time.LocalDate;

import javax.persistence.Table;

/**
* @ClassName: DongZhiDataDO
* @Description: 接口日志表
*/
@Table(name = "dongzhi_data")
@Data
public class DongZhiDataDO extends BaseDO {

	/**
	* 该条信息的同步日期
	*/
	private LocalDate syncDate;
	/**
	* 调用的接口地址
	*/
	private String url;
	/**
	* 请求的参数（json字符串）
	*/
	private String urlParam;
	/**
	* 接口返回信息（json字符串）
	*/
	private String urlResult;
	/**
	* 成功或失败
	*/
	private String urlType;


	/**
	 * Fixed table id string for this entity.
	 */
	protected String tableId() {
		return "1655";
	}
}
