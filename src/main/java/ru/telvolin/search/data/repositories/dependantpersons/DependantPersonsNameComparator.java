/*
 * Orders DependantPerson objects by name through the shared INSTANCE. Null names sort before any
 * non-null name, and two null names count as equal.
 */
package ru.telvolin.search.data.repositories.dependantpersons;

import java.util.Comparator;

import ru.telvolin.search.data.models.dependantperson.DependantPerson;

public final class DependantPersonsNameComparator implements Comparator {
    public static final DependantPersonsNameComparator INSTANCE = new DependantPersonsNameComparator();

    @Override
    public final int compare(Object first, Object second) {
        DependantPerson o1 = (DependantPerson) first;
        DependantPerson o2 = (DependantPerson) second;
        String lhs = o1.getName();
        String rhs = o2.getName();
        // Non-null names use String.compareTo, which is case-sensitive. For example, "Zoe" sorts
        // before "anna".
        return lhs == null ? (rhs == null ? 0 : -1) : (rhs == null ? 1 : lhs.compareTo(rhs));
    }

}
