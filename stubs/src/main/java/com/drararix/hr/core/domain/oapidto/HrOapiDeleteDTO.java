// Stand-in for the maker's HR service class com.drararix.hr.core.domain.oapidto.HrOapiDeleteDTO: called members only, written from the callers.
package com.drararix.hr.core.domain.oapidto;

import lombok.Data;

import java.util.List;

@Data
public class HrOapiDeleteDTO {

    private Long categoryId;

    private List<String> bids;
}
