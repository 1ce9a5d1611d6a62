/*
 * Submits a form audit for a cid, with a status and applicant details.
 */
package com.drararix.pti.wechat.work.remote;

public interface IWoquAgencyRemote {

	public Boolean formAudit(Long cid, Integer status, String openCid, String fullName,
							 String resource, String mobile);
}
