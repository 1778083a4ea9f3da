/*
 * Stateless RxJava mapping step that removes rules with no geofence from an ArrayList in place and
 * emits that same list.
 */
package ru.telvolin.search.data.repositories.rules;

import io.reactivex.functions.Function;

import java.util.ArrayList;

import ru.telvolin.search.data.models.rule.Rule;

public final class RulesUpdatingGeofenceFilterFunction implements Function {
   public static final RulesUpdatingGeofenceFilterFunction INSTANCE = new RulesUpdatingGeofenceFilterFunction();

   @Override
   public final Object apply(Object o) {
      ArrayList rules = (ArrayList)o;
      // Keep only rules bound to a geofence
      for (int index = rules.size() - 1; index != -1; index--) {
         // Going from the last index down, each removal leaves earlier positions unchanged; an
         // empty list runs zero iterations.
         if (((Rule)rules.get(index)).getGeofenceId() == null) {
            rules.remove(index);
         }
      }
      return rules;
   }
}
