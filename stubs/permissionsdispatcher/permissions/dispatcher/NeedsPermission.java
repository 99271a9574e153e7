/*
 * Stand-in for PermissionsDispatcher 2.x's runtime (its support-library release is not served
 * here): marks the method that needs the listed permissions. Nothing reads it at run time; the
 * committed MobileVerificationActivityPermissionsDispatcher does the work.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    String[] value();
}
