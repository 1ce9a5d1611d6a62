/*
 * Registers an empty Spring service implementing IStorageService, with no methods or state of its
 * own.
 */
package com.drararix.pti.watsons.core.sync.impl;

import com.drararix.pti.watsons.core.sync.service.IStorageService;

import org.springframework.stereotype.Service;

@Service
public class StorageServiceImpl implements IStorageService {
}
