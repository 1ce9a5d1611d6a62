/*
 * Abstract base giving subclasses an injected RestTemplate, DongzhiDataService and Environment,
 * plus a helper that performs an HTTP GET and wraps the body in a DzDataResultDTO.
 */
package com.drararix.pti.folivora.remote;

import com.drararix.pti.folivora.biz.core.data.DongzhiDataService;
import com.drararix.pti.folivora.remote.dto.DzDataResultDTO;

import java.time.LocalDate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.web.client.RestTemplate;

/**
 * @ClassName HrSky
 * @Description 当前实现类的依赖
 */
public abstract class HrSky {

    @Autowired
    protected RestTemplate restTemplate;

    @Autowired
    protected DongzhiDataService dongzhiDataService;

    @Autowired
    protected Environment environment;


    /**
     * 获取数据接口返回值
     * @param url 调用地址
     */
    public DzDataResultDTO getRemoteReponseStr(String url) {
        LocalDate.now();
        DzDataResultDTO dzDataResultDTO = new DzDataResultDTO();
        dzDataResultDTO.setRemote(false);

        // 远程调用,获取返回str
        String reponseStr = restTemplate.getForObject(url, String.class);

        // The flag is set to true only after getForObject returns; if the call throws, the
        // exception propagates and no DTO is returned.
        dzDataResultDTO.setRemote(true);
        dzDataResultDTO.setReponseStr(reponseStr);
        return dzDataResultDTO;
    }
}
