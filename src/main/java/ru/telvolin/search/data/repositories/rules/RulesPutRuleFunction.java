package ru.telvolin.search.data.repositories.rules;

import io.reactivex.functions.Function;

import ru.telvolin.search.data.models.rule.Rule;

public final class RulesPutRuleFunction implements Function {
   public final Rules rules;
   public final Rule rule;

   public RulesPutRuleFunction(Rules rules, Rule rule) {
      this.rules = rules;
      this.rule = rule;
   }

   @Override
   public final Object apply(Object o) {
      return rules.getMMtsRegisteredClient().poiApi.putMonitoringRules(rule.getRuleId(), rule.getAsJsonObject());
   }
}
