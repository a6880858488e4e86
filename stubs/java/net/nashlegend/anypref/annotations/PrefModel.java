/*
 * Stand-in for the @PrefModel annotation of AnyPref (net.nashlegend.anypref.annotations): names the preferences
 * file that AnyPref.getPrefs(Class) opens for the annotated class.
 */
package net.nashlegend.anypref.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PrefModel {
    String value() default "";
}
