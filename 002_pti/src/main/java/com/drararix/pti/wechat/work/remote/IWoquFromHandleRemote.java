/*
 * Saves and deletes take a level and fromCode, while reads need only a company id and key; every
 * result is wrapped in a Response.
 */
package com.drararix.pti.wechat.work.remote;

import com.drararix.commons.web.response.Response;

public interface IWoquFromHandleRemote {
    Response<String> saveMessageFrom(Long companyId, Integer level, String fromCode, String key, String fromData);
    Response<String> getMessageFrom(Long companyId, String key);
    Response<Boolean> deleteMessageFrom(Long companyId, Integer level, String fromCode, String key);
}
