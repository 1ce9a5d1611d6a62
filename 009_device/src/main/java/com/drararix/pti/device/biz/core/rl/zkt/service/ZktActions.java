/*
 * Keeps a logger and a private constant array, ZKT_FULL_SUPPORT, that groups the ZktCons values
 * FP, FACE and PHOTO.
 */
package com.drararix.pti.device.biz.core.rl.zkt.service;

import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktCons;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZktActions implements ZktCons {
    private static final Logger log = LoggerFactory.getLogger(ZktActions.class);

    private static final String[] ZKT_FULL_SUPPORT = new String[]{FP, FACE, PHOTO};
}
