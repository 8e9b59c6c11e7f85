/*
 * Declares an empty class with no fields or methods.
 */
package com.selvavel.subway_manager.dto.sys.health;

public class ServiceHeathDto {
}
