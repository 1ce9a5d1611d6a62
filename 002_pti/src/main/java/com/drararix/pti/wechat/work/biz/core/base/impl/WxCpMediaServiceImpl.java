/*
 * Uploads and downloads enterprise WeChat media by passing WxJava request executors to
 * mainService.execute, together with the corp id and suite id. The stream upload writes the stream
 * to a temp file and delegates to the file upload. Both download methods save into the directory
 * named by the temp file path in WxCpConfig, and differ only in endpoint. uploadImg uses the same
 * upload executor against the image endpoint and keeps only the returned URL.
 */
package com.drararix.pti.wechat.work.biz.core.base.impl;

import com.drararix.pti.wechat.work.biz.core.base.WxCpMediaService;
import com.drararix.wx.configuration.WxCpConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import me.chanjar.weixin.common.bean.result.WxMediaUploadResult;
import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.common.util.fs.FileUtils;
import me.chanjar.weixin.common.util.http.BaseMediaDownloadRequestExecutor;
import me.chanjar.weixin.common.util.http.MediaUploadRequestExecutor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WxCpMediaServiceImpl implements WxCpMediaService {

  @Autowired
  private WxCpServiceApacheHttpClientImpl mainService;
  @Autowired
  private WxCpConfig wxCpConfig;

  @Override
  public WxMediaUploadResult upload(String cid, String suiteId, String mediaType, String fileType, InputStream inputStream)
      throws WxErrorException, IOException {
    // A random UUID serves as the temp file's name and fileType as its extension, so concurrent
    // uploads get distinct files.
    return upload(cid, suiteId, mediaType, FileUtils.createTmpFile(inputStream, UUID.randomUUID().toString(), fileType));
  }

  @Override
  public WxMediaUploadResult upload(String cid, String suiteId, String mediaType, File file) throws WxErrorException {
    // mediaType is appended to the query string as given; the executor sends the file as the
    // request body.
    return this.mainService.execute(cid, suiteId, MediaUploadRequestExecutor.create(this.mainService.getRequestHttp()),
        "https://qyapi.weixin.qq.com/cgi-bin/media/upload?type=" + mediaType, file);
  }

  @Override
  public File download(String cid, String suiteId, String mediaId) throws WxErrorException {
    // The media id is passed as the query parameter string, and the executor writes the downloaded
    // file into the configured temp directory.
    return this.mainService.execute(cid, suiteId, BaseMediaDownloadRequestExecutor.create(this.mainService.getRequestHttp(), new File(wxCpConfig.getTempFilePath())), "https://qyapi.weixin.qq.com/cgi-bin/media/get", "media_id=" + mediaId);
  }

  @Override
  public File getJssdkFile(String cid, String suiteId, String mediaId) throws WxErrorException {
    // Same as download, but against the jssdk media endpoint.
    return this.mainService.execute(cid, suiteId, BaseMediaDownloadRequestExecutor.create(this.mainService.getRequestHttp(), new File(wxCpConfig.getTempFilePath())), "https://qyapi.weixin.qq.com/cgi-bin/media/get/jssdk", "media_id=" + mediaId);
  }

  @Override
  public String uploadImg(String cid, String suiteId, File file) throws WxErrorException {
    WxMediaUploadResult result = this.mainService.execute(cid, suiteId, MediaUploadRequestExecutor.create(this.mainService.getRequestHttp()),
        "https://qyapi.weixin.qq.com/cgi-bin/media/uploadimg", file);
    // Only the URL from the upload result is returned; the rest of the result is dropped.
    return result.getUrl();
  }
}
