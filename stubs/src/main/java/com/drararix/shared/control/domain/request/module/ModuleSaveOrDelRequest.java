// Stand-in for the maker's library class com.drararix.shared.control.domain.request.module.ModuleSaveOrDelRequest: called members only, written from the callers.
package com.drararix.shared.control.domain.request.module;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.shared.control.api.commons.cons.ModuleCompanySaveOrDelEnum;
import java.util.*;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ModuleSaveOrDelRequest extends AbstractBase {
    private List<String> moduleKeys;
    private ModuleCompanySaveOrDelEnum saveOrDelEnum;
}
