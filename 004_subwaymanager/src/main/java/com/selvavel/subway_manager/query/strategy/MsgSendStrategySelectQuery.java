/*
 * Holds search criteria as a name and four comma-style code strings, and turns each code string
 * into an integer list through MyStringUtils.strToIntegerList, while Lombok @Data adds the plain
 * accessors.
 */
package com.selvavel.subway_manager.query.strategy;

import com.selvavel.subway_platform.web.common.util.MyStringUtils;
import lombok.Data;

import java.util.List;

@Data
public class MsgSendStrategySelectQuery {

    private String name;
    /**
     * The code fields stay raw strings; callers wanting integers use the list methods below rather
     * than the generated getters.
     */
    private String lineCodes;
    private String subsystemCodes;
    private String alarmTypeCodes;
    private String alarmLevelCodes;

    /**
     * Parsing runs on every call, so the list follows the current field value and is never cached.
     */
    public List<Integer> listLineCode(){
        return MyStringUtils.strToIntegerList(lineCodes);
    }
    public List<Integer> lisSubsystemCode(){
        return MyStringUtils.strToIntegerList(subsystemCodes);
    }
    public List<Integer> listAlarmTypeCode(){
        return MyStringUtils.strToIntegerList(alarmTypeCodes);
    }
    public List<Integer> listAlarmLevelCode(){
        return MyStringUtils.strToIntegerList(alarmLevelCodes);
    }

}
