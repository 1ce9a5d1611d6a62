/*
 * Single entry point for an external system to report approval or rejection of a form.
 */
package com.drararix.pti.esb.form.callback;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.form.dto.ThirdFormCallBackDto;

public interface ThirdFormCallBackApi {

    Response<?> callBackFormOpt(ThirdFormCallBackDto callBackDto);


}
