/*
 * Declares an empty class with no fields, constructors or methods.
 */
package norvilio.longcai.com.view;

public class SwipeMenu {
}
