package com.drararix.pti.oapi.domain.request;

/**
 * Base of the tax-filing robot requests; each subclass declares its own token and acceptId.
 */
public abstract class XiaoAiOapiRequest extends OapiRequest {
}
