// Stand-in for the maker's HR service class com.drararix.hr.core.domain.dto.dict.DictDto: called members only, written from the callers.
package com.drararix.hr.core.domain.dto.dict;

import lombok.Data;

@Data
public class DictDto {
}
