/*
 * Plain holder pairing a reflected field with its column name and type text.
 */
package databaseutils;

import java.lang.reflect.Field;

/**
 * 一个字段对应的一列
 */
public class Property {
    public String column;
    public String type;
    public Field field;
}
