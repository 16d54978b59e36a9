/*
 * Runtime-visible type annotation whose to and desc values PushTagsTask and SendTagsTask read to
 * address and describe their IQ.
 */
package com.elvavan.cnmeach.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NameSpace {
    String desc() default "no description";
    String to() default "no to";
}
