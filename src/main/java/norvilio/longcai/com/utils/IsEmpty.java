/*
 * Declares a public class that has no members.
 */
package norvilio.longcai.com.utils;

public class IsEmpty {

}
