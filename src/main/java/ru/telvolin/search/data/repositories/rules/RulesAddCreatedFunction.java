/*
 * RxJava mapping step that adds each emitted Rule to the held Rules collection and passes that
 * same Rule on unchanged.
 */
package ru.telvolin.search.data.repositories.rules;

import io.reactivex.functions.Function;

import ru.telvolin.search.data.models.rule.Rule;

public final class RulesAddCreatedFunction implements Function {
   public final Rules rules;

   public RulesAddCreatedFunction(Rules rules) {
      this.rules = rules;
   }

   @Override
   public final Object apply(Object o) {
      Rule rule = (Rule)o;
      rules.add(rule);
      return rule;
   }
}
