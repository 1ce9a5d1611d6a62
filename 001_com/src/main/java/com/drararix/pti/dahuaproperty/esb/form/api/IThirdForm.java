/*
 * Contract for handling an incoming form message by tag, and for pushing mapped data out to a
 * third-party form typed by its result.
 */
package com.drararix.pti.dahuaproperty.esb.form.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.form.dto.OtherFormInfo;

public interface IThirdForm<T extends OtherFormInfo> {

    //同步流程的wq
    Response<?> formDefaultHandler(String tenantID, String tag, String content);

    /**
     * 第三方表单同步出去
     */
    Response<T> thirdFormSyncOut(Long wqCid,String tag,Object data);
}
