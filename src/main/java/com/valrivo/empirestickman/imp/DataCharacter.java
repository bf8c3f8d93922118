/*
 * Plain mutable holder of a character's id, type, health, atk and def.
 */
package com.valrivo.empirestickman.imp;

public class DataCharacter {
    public int id;
    public int type;
    public int health;
    public int atk;
    public int def;
}
