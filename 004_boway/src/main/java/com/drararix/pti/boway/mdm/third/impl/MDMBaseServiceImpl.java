/*
 * Maps a listTag onto configured values so the entity services can target one of two endpoint
 * sets: null or 0 selects the default set, and any other value selects the unlist set.
 */
package com.drararix.pti.boway.mdm.third.impl;

import com.drararix.pti.boway.mdm.configuration.MdmConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MDMBaseServiceImpl {
    private static final Logger log = LoggerFactory.getLogger(MDMBaseServiceImpl.class);

    /**
     * Source of every URL and config name returned here; subclasses reach it only through these
     * methods.
     */
    @Autowired
    private MdmConfig mdmConfig;

    /**
     * Gives the POST target; listTag 1 or -1 both yield the unlist URL, since only null and 0
     * count as default.
     */
    public String queryMdmUrl(Integer listTag) {
        if (listTag == null || listTag == 0) {
            return mdmConfig.getMdmUrl();
        }
        return  mdmConfig.getUnlistMdmUrl();
    }

    public String queryPositionUrl(Integer listTag) {
        if (listTag == null || listTag == 0) {
            return mdmConfig.getPositionConfigName();
        }
        return  mdmConfig.getUnlistPositionConfigName();
    }

    public String queryDeptUrl(Integer listTag) {
        if (listTag == null || listTag == 0) {
            return mdmConfig.getDeptConfigName();
        }
        return  mdmConfig.getUnlistDeptConfigName();
    }

    public String queryPersonUrl(Integer listTag) {
        if (listTag == null || listTag == 0) {
            return mdmConfig.getPersonConfigName();
        }
        return  mdmConfig.getUnlistPersonConfigName();
    }

}
