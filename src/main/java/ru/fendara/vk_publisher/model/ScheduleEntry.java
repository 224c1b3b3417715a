/*
 * Persists one scheduled date against a slot number.
 */
package ru.fendara.vk_publisher.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class ScheduleEntry extends RealmObject {
    /**
     * position is the primary key, so each slot holds at most one stored date.
     */
    @PrimaryKey
    private int position;
    private Date date;

    /**
     * Empty constructor for Realm to build instances.
     */
    public ScheduleEntry() {

    }

    public ScheduleEntry(int position, Date date) {
        setPosition(position);
        setDate(date);
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
