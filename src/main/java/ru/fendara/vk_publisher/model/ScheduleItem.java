/*
 * Holds a set of weekday numbers and a list of Date times, with an int id as Realm primary key.
 * Edits go to the plain lists daysOfWeek and schedule. The RealmList fields hold the same values
 * wrapped in IntValue and Timestamp objects. copyToRealmList rebuilds the RealmLists from the
 * plain lists, and getScheduleItemFromDbModel goes the other way.
 */
package ru.fendara.vk_publisher.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.ScheduleItemRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class ScheduleItem extends RealmObject implements ScheduleItemRealmProxyInterface {

    @PrimaryKey
    private int id;

    private List<Integer> daysOfWeek;
    private List<Date> schedule;

    private RealmList<IntValue> daysOfWeekRealmList;
    private RealmList<Timestamp> scheduleRealmList;

    /**
     * Both lists must be non-null. Each entry is wrapped into a fresh RealmList, so the item
     * starts with plain and Realm lists that match.
     */
    public ScheduleItem(List<Integer> daysOfWeek, List<Date> schedule) {
        // lets a Realm proxy subclass set up its object context
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.daysOfWeek = daysOfWeek;
        this.schedule = schedule;
        realmSet$daysOfWeekRealmList(new RealmList<>());
        for (Integer day : daysOfWeek) {
            realmGet$daysOfWeekRealmList().add(new IntValue(day));
        }
        realmSet$scheduleRealmList(new RealmList<>());
        for (Date timestamp: schedule) {
            realmGet$scheduleRealmList().add(new Timestamp(timestamp));
        }
    }

    /**
     * The RealmList fields stay null here until copyToRealmList fills them.
     */
    public ScheduleItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        daysOfWeek = new ArrayList<>();
        schedule = new ArrayList<>();
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    /**
     * A null list is replaced by an empty one, so this getter and getSchedule never return null.
     */
    public List<Integer> getDaysOfWeek() {
        if (daysOfWeek == null) {
            daysOfWeek = new ArrayList<>();
        }
        return daysOfWeek;
    }

    public void setDaysOfWeek(List<Integer> daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public List<Date> getSchedule() {
        if (schedule == null) {
            schedule = new ArrayList<>();
        }
        return schedule;
    }

    public void setSchedule(List<Date> schedule) {
        this.schedule = schedule;
    }

    /**
     * Builds a new ScheduleItem with the same id and plain lists unwrapped from dbScheduleItem's
     * RealmLists; for example, IntValue entries 1 and 3 become [1, 3]. The result's RealmLists
     * stay null until copyToRealmList runs. dbScheduleItem and both its lists must be non-null.
     */
    public static ScheduleItem getScheduleItemFromDbModel(ScheduleItem dbScheduleItem) {
        RealmList<IntValue> daysOfWeek = dbScheduleItem.getDaysOfWeekRealmList();
        RealmList<Timestamp> schedule = dbScheduleItem.getScheduleRealmList();
        ScheduleItem scheduleItem = new ScheduleItem();
        scheduleItem.setId(dbScheduleItem.getId());
        List<Integer> scheduleDays = new ArrayList<>();
        for (IntValue day : daysOfWeek) {
            scheduleDays.add(day.getValue());
        }
        List<Date> scheduleTime = new ArrayList<>();
        for (Timestamp time : schedule) {
            scheduleTime.add(time.getDate());
        }
        scheduleItem.setDaysOfWeek(scheduleDays);
        scheduleItem.setSchedule(scheduleTime);
        return scheduleItem;
    }

    public RealmList<IntValue> getDaysOfWeekRealmList() {
        return realmGet$daysOfWeekRealmList();
    }

    public void setDaysOfWeekRealmList(RealmList<IntValue> daysOfWeekRealmList) {
        realmSet$daysOfWeekRealmList(daysOfWeekRealmList);
    }

    public RealmList<Timestamp> getScheduleRealmList() {
        return realmGet$scheduleRealmList();
    }

    public void setScheduleRealmList(RealmList<Timestamp> scheduleRealmList) {
        realmSet$scheduleRealmList(scheduleRealmList);
    }

    /**
     * Adding a day that is already present does nothing, so through this method each day appears
     * at most once.
     */
    public void addDayOfWeek(Integer day) {
        if (!daysOfWeek.contains(day)) {
            daysOfWeek.add(day);
        }
    }

    /**
     * Appends one half-hour slot after the latest time, on today's date with the current seconds
     * and milliseconds kept. From a last time of 10:20 the result is 10:30, from 10:40 it is
     * 11:00, from 10:55 it is 11:30, and from 23:40 it wraps to 0:00. It also sorts schedule in
     * place.
     */
    public void addTime() {
        Calendar calendar = Calendar.getInstance();
        // With no times yet, the first one is midnight today.
        if (schedule.size() == 0) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
        } else {
            Collections.sort(schedule);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(schedule.get(schedule.size() - 1));
            int hour = calendar2.get(Calendar.HOUR_OF_DAY);
            int minute = calendar2.get(Calendar.MINUTE);

            // Minutes 25 to 54 move to the next full hour. Otherwise the result is half past, in
            // the same hour when the minute is under 30 and in the next hour when it is 55 or
            // more.
            if (minute >= 25 && minute <= 54) {
                calendar.set(Calendar.MINUTE, 0);
                if (hour < 23) {
                    calendar.set(Calendar.HOUR_OF_DAY, ++hour);
                } else {
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                }
            } else {
                calendar.set(Calendar.MINUTE, 30);
                if (minute < 30) {
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                } else {
                    calendar.set(Calendar.HOUR_OF_DAY, hour < 23 ? ++hour : 0);
                }
            }
        }
        schedule.add(calendar.getTime());
    }

    /**
     * removeAll drops every equal entry, not only the first.
     */
    public void removeDayOfWeek(Integer day) {
        if (daysOfWeek.contains(day)) {
            List<Integer> toDeleteArray = new ArrayList<>();
            toDeleteArray.add(day);
            daysOfWeek.removeAll(toDeleteArray);
        }
    }

    /**
     * Replaces both RealmLists with fresh ones built from the plain lists. Edits made through
     * addTime, addDayOfWeek or the setters reach the Realm fields only after this call.
     */
    public void copyToRealmList() {
        realmSet$scheduleRealmList(new RealmList<>());
        realmSet$daysOfWeekRealmList(new RealmList<>());
        for (Date date : schedule) {
            realmGet$scheduleRealmList().add(new Timestamp(date));
        }
        for (Integer integer : daysOfWeek) {
            realmGet$daysOfWeekRealmList().add(new IntValue(integer));
        }
    }

    public boolean hasDayOfWeek(int day) {
        return daysOfWeek.contains(day);
    }

    @Override
    public RealmList realmGet$daysOfWeekRealmList() {
        return daysOfWeekRealmList;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public RealmList realmGet$scheduleRealmList() {
        return scheduleRealmList;
    }

    public void realmSet$daysOfWeekRealmList(RealmList daysOfWeekRealmList) {
        this.daysOfWeekRealmList = daysOfWeekRealmList;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    public void realmSet$scheduleRealmList(RealmList scheduleRealmList) {
        this.scheduleRealmList = scheduleRealmList;
    }
}
