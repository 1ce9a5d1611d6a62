/*
 * Converts employee card DTOs into EmpCardInfo objects, keeping each eid and wrapping every card
 * number string in a CardData, in input order.
 */
package com.drararix.pti.device.biz.mapstruct;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.rl.common.CardData;
import com.drararix.pti.device.biz.core.rl.common.EmpCardInfo;
import com.drararix.pti.device.domain.dto.core.EmpCardDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class AmObjMapStruct {

    public List<EmpCardInfo> transfer(List<EmpCardDTO> cardList) {
        // Null or empty input returns the shared immutable empty list, so callers must not add to
        // it.
        if(Argument.isEmpty(cardList)){
            return Collections.EMPTY_LIST;
        }
        List<EmpCardInfo> cardInfoList = new ArrayList<>();
        for(EmpCardDTO item : cardList){
            EmpCardInfo cardInfo =new EmpCardInfo();
            cardInfo.setEid(item.getEid());
            List<String> cardNoList = item.getCardNoList();
            List<CardData> cardDataList = new ArrayList<>();
            // Each item needs a non-null card number list. For eid 7 with ["A1","B2"], the result
            // holds two CardData entries in that order.
            cardNoList.forEach(cardNo -> {
                CardData cardData =new CardData(cardNo);
                cardDataList.add(cardData);
            });
            cardInfo.setCardNoList(cardDataList);

            cardInfoList.add(cardInfo);
        }

        return cardInfoList;
    }
}
