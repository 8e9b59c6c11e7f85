/*
 * Contract for checking a named field's value against a set of CheckType rules.
 */
package com.selvavel.subway_platform.web.common.componet.handler.base;

import com.selvavel.subway_platform.web.common.componet.annotation.CheckType;

public interface RulesCheckStrategy {

    void check(String name, String desc, CheckType[] checkTypes, Object value);
}
