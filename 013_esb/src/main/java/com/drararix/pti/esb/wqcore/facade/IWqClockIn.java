/*
 * Clock-in facade with two calls, signIn and thirdImport, each taking its own request DTO and
 * returning a Response around the matching response DTO; it inherits the no-op execute from
 * IWqBase.
 */
package com.drararix.pti.esb.wqcore.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.wqcore.base.IWqBase;
import com.drararix.pti.esb.wqcore.model.dto.req.clockin.WqSignInDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.clockin.WqThirdImportDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.clockin.WqSignInRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.clockin.WqThirdImportRespDTO;

/**
 * @description: 效云打卡相关接口
 **/
public interface IWqClockIn extends IWqBase {

    Response<WqSignInRespDTO> signIn(WqSignInDTO signInDTO);

    Response<WqThirdImportRespDTO> thirdImport(WqThirdImportDTO thirdImportDTO);
}
