// Stand-in for the maker's remote-service class com.drararix.accumulative.domain.request.account.AccountDefineHolidayRequest: called members only, written from the callers.
package com.drararix.accumulative.domain.request.account;

import com.drararix.commons.core.base.AbstractBase;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AccountDefineHolidayRequest extends AbstractBase {
    private String accountOrHoliday;
    private List<String> typeList;
}
