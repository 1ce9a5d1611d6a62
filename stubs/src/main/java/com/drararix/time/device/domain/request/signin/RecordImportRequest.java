// Stand-in for the maker's remote-service class com.drararix.time.device.domain.request.signin.RecordImportRequest: called members only, written from the callers.
package com.drararix.time.device.domain.request.signin;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.time.device.cons.signin.AttendClockTypeEnum;
import com.drararix.time.device.domain.dto.sign.RecordImportDto;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class RecordImportRequest extends AbstractBase {
    private List<RecordImportDto> records;
    private AttendClockTypeEnum clockType;
}
