/*
 * Persists a single Date as a Realm object with no key, so equal dates may be stored more than
 * once.
 */
package ru.fendara.vk_publisher.model;

import io.realm.RealmObject;

import java.util.Date;

public class Timestamp extends RealmObject {
    private Date date;

    public Timestamp() {

    }

    public Timestamp(Date date) {
        setDate(date);
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
