/*
 * Contract for sending a mapped form out to an external system, plus a default handler that takes
 * a group, a tag and a JSON form message.
 */
package com.drararix.pti.esb.form.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.form.dto.OtherFormInfo;

public interface IThirdForm<T extends OtherFormInfo> {

    Response<T> thirdFormSyncOut(Long cid, String bid, Object json);

    Response<?> formDefaultHandler(String group, String tag, String json);


}
