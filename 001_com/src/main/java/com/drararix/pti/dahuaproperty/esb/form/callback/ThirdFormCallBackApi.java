/*
 * Contract for applying a third-party form's callback, such as an approval result, to the matching
 * local form.
 */
package com.drararix.pti.dahuaproperty.esb.form.callback;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.form.dto.ThirdFormCallBackDto;

public interface ThirdFormCallBackApi {
    Response<?> callBackFormOpt(ThirdFormCallBackDto thirdFormCallBackDto);
}
