package ru.telvolin.search.data.repositories.rules;

import io.reactivex.functions.Function;


public final class RulesSetUpdateTimeFunction implements Function {
   public final Rules rules;

   public RulesSetUpdateTimeFunction(Rules rules) {
      this.rules = rules;
   }

   @Override
   public final Object apply(Object o) {
      rules.setLastUpdateTime();
      return o;
   }
}
