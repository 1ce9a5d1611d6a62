/*
 * Immutable email payload built through a generated builder; valid() requires a non-blank sender,
 * subject and body and a non-null, non-empty recipient array, whose entries are not checked.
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
public class EmailMessage implements Message {

    private final String from;
    private final String[] toAddress;
    private final String subject;
    private final String htmlBody;

    @Override
    public boolean valid() {
        if (StringUtils.isAnyBlank(this.subject, this.from, this.htmlBody)) {
            return false;
        }
        return this.toAddress != null && this.toAddress.length > 0;
    }
}
