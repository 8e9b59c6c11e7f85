/*
 * Generic single-method contract that turns an input of type E into a result of type T.
 */
package com.selvavel.subway_platform.web.common.componet.handler.base;

public interface InfoCheckStrategy<T,E> {

    T handle(E e);
}
