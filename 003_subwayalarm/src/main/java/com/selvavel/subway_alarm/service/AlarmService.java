package com.selvavel.subway_alarm.service;

import org.springframework.stereotype.Service;

/**
 * Service bean with no fields; receiveAlarm takes no input and returns nothing.
 */
@Service
public class AlarmService {

    public void receiveAlarm() {
    }
}
