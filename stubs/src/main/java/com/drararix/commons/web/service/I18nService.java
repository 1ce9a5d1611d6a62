// Stand-in for the maker's library class com.drararix.commons.web.service.I18nService: called members only, written from the callers.
package com.drararix.commons.web.service;

import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;

/**
 * Messages by key from the application's MessageSource in the current locale; an unknown key
 * answers itself.
 */
@Service
public class I18nService {

    private final MessageSource messageSource;

    public I18nService(MessageSource messageSource) {
        this.messageSource = messageSource;
    }

    public String getMsg(String key) {
        return messageSource.getMessage(key, null, key, LocaleContextHolder.getLocale());
    }
}
