// Stand-in for the maker's library class com.drararix.commons.user.WebUser: called members only, written from the callers.
package com.drararix.commons.user;

import com.drararix.commons.util.JsonUtil;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import java.util.Optional;

/**
 * The signed-in user of the current HTTP request, read from its "X-Auth-User" header (a JSON
 * object with cid, eid, uid, name, language); null outside a request or without the header.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class WebUser {

    public static final String HEADER = "X-Auth-User";

    private Long cid;

    private Integer eid;

    private Long uid;

    private String name;

    private String language;

    /** The header text the user was read from. */
    @JsonIgnore
    private String rawInfo;

    public static WebUser getCurrentUser() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        if (!(attributes instanceof ServletRequestAttributes)) {
            return null;
        }
        String info = ((ServletRequestAttributes) attributes).getRequest().getHeader(HEADER);
        if (info == null || info.trim().isEmpty()) {
            return null;
        }
        WebUser user = JsonUtil.toObj(info, WebUser.class);
        user.setRawInfo(info);
        return user;
    }

    /** The raw "X-Auth-User" header, for handing on to other calls. */
    public Optional<String> getInfo() {
        return Optional.ofNullable(rawInfo);
    }
}
