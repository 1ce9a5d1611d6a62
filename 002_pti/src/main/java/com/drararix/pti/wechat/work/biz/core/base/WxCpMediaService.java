/*
 * Declares media operations scoped to one company and application: every method takes cid and
 * suiteId to select them. Uploads take either an InputStream with an explicit fileType or a File,
 * and downloads return a File for a mediaId.
 */
package com.drararix.pti.wechat.work.biz.core.base;

import me.chanjar.weixin.common.bean.result.WxMediaUploadResult;
import me.chanjar.weixin.common.error.WxErrorException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 企微素材管理：上传、下载临时素材，高清语音素材，上传图片
 */
public interface WxCpMediaService {

    WxMediaUploadResult upload(String cid, String suiteId, String mediaType, String fileType, InputStream inputStream)
            throws WxErrorException, IOException;

    /**
     * The File overload declares only WxErrorException, while the stream overload above also
     * declares IOException.
     */
    WxMediaUploadResult upload(String cid, String suiteId, String mediaType, File file) throws WxErrorException;

    File download(String cid, String suiteId, String mediaId) throws WxErrorException;

    File getJssdkFile(String cid, String suiteId, String mediaId) throws WxErrorException;

    String uploadImg(String cid, String suiteId, File file) throws WxErrorException;
}
