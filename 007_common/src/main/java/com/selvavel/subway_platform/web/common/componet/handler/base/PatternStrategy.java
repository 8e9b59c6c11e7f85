/*
 * Contract for checking a value against an array of Pattern annotations.
 */
package com.selvavel.subway_platform.web.common.componet.handler.base;

import com.selvavel.subway_platform.web.common.componet.annotation.Pattern;

public interface PatternStrategy {

    void pattern(Pattern[] patterns, Object value);
}
