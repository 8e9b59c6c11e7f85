/*
 * Holds one Integer line code, with getters, setters, equals and toString supplied by Lombok
 * @Data.
 */
package com.selvavel.subway_manager.query.device;

import lombok.Data;

@Data
public class DeviceStatQuery {
    private Integer lineCode;
}
