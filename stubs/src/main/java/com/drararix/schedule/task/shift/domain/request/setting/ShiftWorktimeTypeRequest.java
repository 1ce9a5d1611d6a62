// Stand-in for the maker's remote-service class com.drararix.schedule.task.shift.domain.request.setting.ShiftWorktimeTypeRequest: called members only, written from the callers.
package com.drararix.schedule.task.shift.domain.request.setting;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ShiftWorktimeTypeRequest extends AbstractBase {
}
