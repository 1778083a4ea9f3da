/*
 * Stateless comparator, shared through INSTANCE, that orders Poi objects by comparing their names
 * with compareTo.
 */
package ru.telvolin.search.data.repositories.pois;

import java.util.Comparator;

import ru.telvolin.search.data.models.poi.Poi;

class PoiNameComparator implements Comparator {
    static final PoiNameComparator INSTANCE = new PoiNameComparator();
    @Override
    public int compare(Object o1, Object o2) {
        Poi p1 = (Poi)o1;
        Poi p2 = (Poi)o2;
        return p1.getName().compareTo(p2.getName());
    }
}
