/*
 * Hands out two fixed lists of Long cid values as a Spring service. Each call builds a new mutable
 * list, so a caller can change its copy without affecting later calls.
 */
package com.drararix.pti.wechat.work.utils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class RuiJingAndBreakTalkCid {

    /**
     * The raw List holds Long elements, so a contains check must pass a Long; an int literal boxes
     * to Integer and never matches.
     */
    public List RuiJingCid(){
            List<Long> ruiJingCid = new ArrayList<>();
            ruiJingCid.add(80059232L);
            ruiJingCid.add(80060352L);
            ruiJingCid.add(80060736L);
            ruiJingCid.add(80065472L);
            ruiJingCid.add(80067296L);
            return ruiJingCid;
    }

    public List BreakTalkCid(){

            List<Long> breakTalkCid = new ArrayList<>();
            breakTalkCid.add(50001087L);
            breakTalkCid.add(50001119L);
            return breakTalkCid;
    }
}
