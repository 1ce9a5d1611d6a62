/*
 * Fetches a token, plus organisations, employee info, company info and procedures for a corpId, as
 * strings.
 */
package com.drararix.pti.wechat.work.remote;

public interface INcRemote {

	public String getToken();
	public String listOrgan(String corpId, Integer pageNo, Integer size);
	public String listEmpInfo(String corpId, Integer pageNo, Integer size);
	public String getCompanyInfo(String corpId);
	public String listProcedure(String corpId);
}
