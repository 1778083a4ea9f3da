package ru.telvolin.search.data.repositories.rules;

import io.reactivex.functions.Function;

import ru.telvolin.search.data.models.rule.Rule;

public final class _$$Lambda$Rules$TS1_9t0rOKqNVJ62qEJZRwiDpcU implements Function {
   public final Rules f$0;

   public _$$Lambda$Rules$TS1_9t0rOKqNVJ62qEJZRwiDpcU(Rules rules) {
      this.f$0 = rules;
   }

   @Override
   public final Object apply(Object o) {
      Rule rule = (Rule)o;
      this.f$0.add(rule);
      return rule;
   }
}
