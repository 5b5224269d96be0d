/*
 * Declares an empty public class with no fields or methods.
 */
package norvilio.longcai.com.suyunbean;

public class ShouFeiDown {
}
