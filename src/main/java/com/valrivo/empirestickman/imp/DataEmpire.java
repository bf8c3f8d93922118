/*
 * Plain mutable holder with only an integer id for an empire.
 */
package com.valrivo.empirestickman.imp;

public class DataEmpire {
    public int id;
}
