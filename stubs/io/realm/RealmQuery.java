package io.realm;

import org.bson.types.ObjectId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Stand-in for io.realm.RealmQuery (Realm Java) with the conditions the app's queries use. Each
 * condition narrows the candidates at once. A field path ("sura.suraNumber") follows the models'
 * fields of those names; through a list ("timings.verse.pageNumber") a row matches when any
 * linked object does, as in Realm.
 */
public class RealmQuery<E> {
    private final List<E> rows;

    RealmQuery(Collection<E> rows) {
        this.rows = new ArrayList<>(rows);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return filter(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equalNumber(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equalNumber(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, ObjectId value) {
        return filter(fieldName, v -> Objects.equals(v, value));
    }

    /** The app asks only for Case.INSENSITIVE. */
    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        // The casing argument is ignored, so the match always ignores case, whereas Realm minds
        // case for Case.SENSITIVE.
        return filter(fieldName, v -> v instanceof String
                && ((String) v).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT)));
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return filter(fieldName, v -> v instanceof Number && ((Number) v).longValue() > value);
    }

    /** Ascending by the field; rows without a value come first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName) {
        rows.sort(Comparator.comparing(row -> {
            List<Object> values = values(row, fieldName);
            return values.isEmpty() ? null : (Comparable) values.get(0);
        }, Comparator.nullsFirst(Comparator.naturalOrder())));
        return this;
    }

    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(rows);
    }

    // Integer and Long fields both hold whole numbers, so either kind of value can match them
    private RealmQuery<E> equalNumber(String fieldName, Number value) {
        return filter(fieldName, v -> value == null ? v == null
                : v instanceof Number && ((Number) v).longValue() == value.longValue());
    }

    /**
     * Realm throws when the value does not fit the field's type; here such rows simply fail to
     * match and are dropped.
     */
    private RealmQuery<E> filter(String fieldName, Predicate<Object> condition) {
        rows.removeIf(row -> values(row, fieldName).stream().noneMatch(condition));
        return this;
    }

    /** The values the path reaches from the row: none through a null link, several through a list. */
    private static List<Object> values(Object row, String path) {
        List<Object> values = new ArrayList<>();
        values.add(row);
        for (String name : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object value : values) {
                if (value == null) continue;
                Object child = Realm.get(value, name);
                if (child instanceof RealmList) next.addAll((RealmList<?>) child);
                else next.add(child);
            }
            values = next;
        }
        return values;
    }
}
