/*
 * Empty interface declaring no methods, so implementing it adds no obligations.
 */
package com.drararix.pti.watsons.core.sync.service;

public interface IStorageService {
}
