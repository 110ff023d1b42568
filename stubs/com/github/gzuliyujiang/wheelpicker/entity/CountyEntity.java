/*
 * Stand-in for the AndroidPicker library's address entities (com.github.gzuliyujiang.wheelpicker):
 * a county or district.
 */
package com.github.gzuliyujiang.wheelpicker.entity;

public class CountyEntity {
    private final String name;

    public CountyEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
