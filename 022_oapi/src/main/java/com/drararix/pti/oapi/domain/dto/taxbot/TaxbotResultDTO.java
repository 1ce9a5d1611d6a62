package com.drararix.pti.oapi.domain.dto.taxbot;

import lombok.Data;

import java.io.Serializable;

/**
 * Status fields are Integer and may be null, but yhzhyzzt is int, so unset reads 0.
 */
@Data
public class TaxbotResultDTO implements Serializable {

	//姓名
	private String xm;
	//证照类型
	private String zzlx;
	//证照号码
	private String zzhm;
	//自然人登记序号
	private String zrrdjxh;
	//自然人档案号
	private String zrrdah;
	//纳税人识别号
	private String zrrnsrsbh;
	//当日状态
	private Integer drzt;
	//申报状态
	private Integer sbzt;
	//认证状态
	private Integer rzzt;
	//申报失败原因
	private String sbyy;
	//开户银行
	private String khyh;
	//银行账号
	private String yhzh;
	//开户银行省
	private String khyh_sheng;
	//银行账号验证状态
	private int yhzhyzzt;
	//银行账号验证信息
	private String yhzhyzxx;
}
