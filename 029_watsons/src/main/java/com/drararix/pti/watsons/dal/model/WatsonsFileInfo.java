/*
 * Stored in watsons_file_info on top of the BaseDO columns: the file's name, path, fileBid, size
 * and a fetch time kept as a string.
 */
package com.drararix.pti.watsons.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import java.io.Serializable;

import javax.persistence.Table;

import lombok.Data;

/**
 * One file fetched from the customer's SFTP server.
 */
@Data
@Table(name = "watsons_file_info")
public class WatsonsFileInfo extends BaseDO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String fileName;
    private String filePath;
    private String fileBid;
    private Long fileSize;
    private String dateTime;
}
