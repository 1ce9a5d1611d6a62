// Stand-in for the maker's remote-service class com.drararix.accumulative.domain.AccmBaseRequest: called members only, written from the callers.
package com.drararix.accumulative.domain;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AccmBaseRequest extends AbstractBase {
}
