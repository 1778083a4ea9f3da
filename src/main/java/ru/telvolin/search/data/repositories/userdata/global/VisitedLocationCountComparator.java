/*
 * Orders visited locations by count, largest first, by negating the natural comparison of their
 * counts.
 */
package ru.telvolin.search.data.repositories.userdata.global;

import java.util.Comparator;

import ru.telvolin.search.data.models.location.VisitedLocation;

public final class VisitedLocationCountComparator implements Comparator {
    public static final VisitedLocationCountComparator INSTANCE = new VisitedLocationCountComparator();

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // For counts 3 and 5, compareTo gives a negative result and the negation makes it
        // positive, so 5 sorts first; a null count throws NullPointerException.
        return ((VisitedLocation) obj).getCount().compareTo(((VisitedLocation) obj2).getCount()) * (-1);
    }
}
