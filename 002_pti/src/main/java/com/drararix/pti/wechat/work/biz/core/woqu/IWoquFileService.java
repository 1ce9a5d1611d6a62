package com.drararix.pti.wechat.work.biz.core.woqu;

import java.io.File;

/**
 * uploadFile takes a primitive long cid, so a null Long fails on unboxing. uploadImg and
 * uploadImgFullpath take a Long cid and an Integer eid. uploadImg returns a relative path and
 * uploadImgFullpath a full one, so the two results are not interchangeable.
 */
public interface IWoquFileService {

    /**
     * 公司上传文件
     *
     * @param cid
     * @param file
     * @return
     */
    String uploadFile(long cid, File file);

    /**
     * 上传头像工具类
     *
     * @param path 微信头像地址
     * @param cid  公司ID
     * @param eid  员工ID
     * @return 上传后的头像相对路径
     */
    String uploadImg(String path, Long cid, Integer eid);

    /**
     * 上传头像工具类
     *
     * @param path 微信头像地址
     * @param cid  公司ID
     * @param eid  员工ID
     * @return 上传后的头像相全路径
     */
    String uploadImgFullpath(String path, Long cid, Integer eid);
}
