/*
 * Plain mutable holder of a house's id, type and health integers.
 */
package com.valrivo.empirestickman.imp;

public class DataHouse {
    public int id;
    public int type;
    public int health;
}
