/*
 * Marks a class or interface with a string check value; runtime retention lets reflection read it,
 * and subclasses inherit it.
 */
package com.fenrilio.helper.sign;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SignedMarker {
	/**
	 * @return 签名校验值
	 */
    String value() default "80c318b2d8954dda5164ceb48192276b";
}
