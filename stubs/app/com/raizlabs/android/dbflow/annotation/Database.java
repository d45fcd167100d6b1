// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served on Maven Central): the
// @Database annotation. Nothing reads it at run time; the hand-written AppDatabase_Database
// beside AppDatabase takes the name and version from its constants.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Database {
    String name() default "";

    int version();
}
