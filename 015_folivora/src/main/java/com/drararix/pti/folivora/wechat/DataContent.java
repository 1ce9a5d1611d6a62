/*
 * Holds the text of one robot markdown message as its single content field.
 */
package com.drararix.pti.folivora.wechat;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The robot's markdown body: {"content": text}.
 */
@Data
@AllArgsConstructor
public class DataContent {
    private String content;
}
