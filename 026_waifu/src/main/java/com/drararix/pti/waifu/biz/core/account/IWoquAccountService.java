/*
 * Declares the lookup of a user's eid by cid and uid.
 */
package com.drararix.pti.waifu.biz.core.account;

public interface IWoquAccountService {
    Integer findEid(Long cid,Long uid);
}
