package ru.telvolin.search.data.repositories.rules;

import io.reactivex.functions.Function;

import ru.telvolin.search.data.models.rule.Rule;
import ru.telvolin.search.data.repositories.BasicCollection;

public final class _$$Lambda$Rules$QnR617OuQCDsyf_vqtJ0vztTP1g implements Function {
   public final Rules f$0;
   public final Rule f$1;

   public _$$Lambda$Rules$QnR617OuQCDsyf_vqtJ0vztTP1g(Rules rules, Rule rule) {
      this.f$0 = rules;
      this.f$1 = rule;
   }

   @Override
   public final Object apply(Object o) {
      BasicCollection collection = this.f$0;
      Rule rule = this.f$1;
      return collection.getMMtsRegisteredClient().poiApi.putMonitoringRules(rule.getRuleId(), rule.getAsJsonObject());
   }
}
