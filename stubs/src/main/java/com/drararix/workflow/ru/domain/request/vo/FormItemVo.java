// Stand-in for the maker's remote-service class com.drararix.workflow.ru.domain.request.vo.FormItemVo: called members only, written from the callers.
package com.drararix.workflow.ru.domain.request.vo;

import lombok.Data;

@Data
public class FormItemVo {
    private String title;
    private String content;
}
