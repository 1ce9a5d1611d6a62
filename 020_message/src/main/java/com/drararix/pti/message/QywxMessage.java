/*
 * Payload posted as a raw JSON body to a webhook URL; valid() requires both strings to be
 * non-blank, and the JSON itself is not parsed here.
 */
package com.drararix.pti.message;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Getter
@ToString
@Builder
@AllArgsConstructor
public class QywxMessage implements Message {

    private final String webHookUrl;
    private final String contentJson;

    @Override
    public boolean valid() {
        return StringUtils.isNoneBlank(webHookUrl, contentJson);
    }
}
