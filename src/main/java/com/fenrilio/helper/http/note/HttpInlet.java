/*
 * Runtime, inherited class annotation holding the request path that AsyPost appends to the
 * HttpServer address.
 */
package com.fenrilio.helper.http.note;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求的路径
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HttpInlet {
	String value();
}
