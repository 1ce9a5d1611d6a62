// Stand-in for the maker's remote-service class com.drararix.accumulative.domain.request.holiday.HolidayItemRequest: called members only, written from the callers.
package com.drararix.accumulative.domain.request.holiday;

import com.drararix.commons.core.base.AbstractBase;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class HolidayItemRequest extends AbstractBase {
    private String code;
    private List<String> typeList;
}
