/*
 * Stand-in for PermissionsDispatcher 2.x's runtime (its support-library release is not served
 * here): marks a class whose permission requests go through a generated dispatcher.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
