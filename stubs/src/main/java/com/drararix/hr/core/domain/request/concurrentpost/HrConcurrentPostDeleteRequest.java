// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.concurrentpost.HrConcurrentPostDeleteRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.concurrentpost;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class HrConcurrentPostDeleteRequest extends AbstractBase {

    private List<String> bids;
}
