/*
 * Holds line, station and subsystem code lists typed as Long, with Lombok @Data accessors.
 */
package com.selvavel.subway_manager.query.strategy;

import lombok.Data;

import java.util.List;

@Data
public class StrategyLineQuery {
    private List<Long> lineCodes;
    private List<Long> stationCodes;
    private List<Long> subsystemCodes;
}
