package com.drararix.pti.oapi.domain.request.kq;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiAttendanceApplyApi.thirdImport; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiRecordImportRequest extends OapiRequest {
}
