// Stand-in for the maker's library class com.drararix.shared.control.domain.dto.privilege.check.PrivilegeEmployeeCheckDTO: called members only, written from the callers.
package com.drararix.shared.control.domain.dto.privilege.check;

import org.roaringbitmap.model.BitMap;
import lombok.Data;

@Data
public class PrivilegeEmployeeCheckDTO {
    private BitMap eidBitMap;
}
