/*
 * Uploads images by URL, or a local file, for a cid and returns a String result.
 */
package com.drararix.pti.wechat.work.remote;

import java.io.File;

public interface IWoquFileRemote {

	public String uploadImg(String fileUrl, Long cid, Integer type);

    public String uploadImgFullpath(String fileUrl, Long cid, Integer type);

	public String uploadStaticFile(long cid, File img);
}
