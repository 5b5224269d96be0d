/*
 * Subclass of Property that adds no fields or methods of its own.
 */
package databaseutils;

public class Id extends Property
{

}
