/*
 * Stores a single nullable Integer as a Realm object so that a number can be kept in the database.
 */
package ru.fendara.vk_publisher.model;

import io.realm.RealmObject;

public class IntValue extends RealmObject {
    private Integer value;

    /**
     * Realm needs this empty constructor to create instances.
     */
    public IntValue() {

    }

    public IntValue(Integer value) {
        setValue(value);
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }
}
