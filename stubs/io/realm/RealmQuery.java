/* Stand-in for Realm Java (io.realm): only Android native builds of Realm exist, so this in-memory version keeps the project running on the JVM. */
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

/** Filters a snapshot of a table (or of a RealmList) by field paths such as "page.id". */
public class RealmQuery<E> {
    private final Class<?> clazz;
    private final List<E> source;
    // each open group is a list of alternatives (split by or()), each alternative a list of conditions
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();

    RealmQuery(Class<?> clazz, Collection<E> source) {
        this.clazz = clazz;
        this.source = new ArrayList<>(source);
        beginGroup();
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        return add(fieldName, fieldValue -> RealmCache.same(fieldValue, value));
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return add(fieldName, fieldValue -> fieldValue != null && ((Date) fieldValue).after(value));
    }

    public RealmQuery<E> between(String fieldName, Date from, Date to) {
        return add(fieldName, fieldValue -> fieldValue != null && !((Date) fieldValue).before(from) && !((Date) fieldValue).after(to));
    }

    public RealmQuery<E> beginGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        groups.push(group);
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("endGroup() without a matching beginGroup()");
        }
        Predicate<Object> group = matcher(groups.pop());
        current().add(group);
        return this;
    }

    public RealmResults<E> findAll() {
        Predicate<Object> query = matcher(groups.getLast());
        List<E> rows = new ArrayList<>();
        for (E row : source) {
            if (query.test(row)) {
                rows.add(row);
            }
        }
        return new RealmResults<>(rows);
    }

    public E findFirst() {
        RealmResults<E> rows = findAll();
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        check(fieldName);
        RealmResults<E> rows = findAll();
        List<E> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> {
            Comparable x = (Comparable) RealmCache.value(a, fieldName);
            Comparable y = (Comparable) RealmCache.value(b, fieldName);
            int order = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
            return sortOrder == Sort.ASCENDING ? order : -order;
        });
        return new RealmResults<>(sorted);
    }

    public Number max(String fieldName) {
        check(fieldName);
        Number max = null;
        for (E row : findAll()) {
            Number value = (Number) RealmCache.value(row, fieldName);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) {
                max = value;
            }
        }
        return max;
    }

    private RealmQuery<E> add(String fieldName, Predicate<Object> condition) {
        check(fieldName);
        current().add(row -> condition.test(RealmCache.value(row, fieldName)));
        return this;
    }

    private List<Predicate<Object>> current() {
        List<List<Predicate<Object>>> group = groups.peek();
        return group.get(group.size() - 1);
    }

    private static Predicate<Object> matcher(List<List<Predicate<Object>>> group) {
        return row -> group.stream().anyMatch(all -> all.stream().allMatch(condition -> condition.test(row)));
    }

    /** Like Realm, refuses a field path the model does not have. */
    private void check(String fieldName) {
        Class<?> type = clazz;
        for (String name : fieldName.split("\\.")) {
            if (type == null) {
                return;
            }
            type = RealmCache.field(type, name).getType();
        }
    }
}
