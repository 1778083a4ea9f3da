package ru.telvolin.search.data.repositories.rules;

import io.reactivex.functions.Function;

import java.util.ArrayList;

import retrofit2.Response;

public final class RulesRemoveDeletedFunction implements Function {
   public final Rules rules;
   public final ArrayList list;

   public RulesRemoveDeletedFunction(Rules rules, ArrayList list) {
      this.rules = rules;
      this.list = list;
   }

   @Override
   public final Object apply(Object o) throws Exception {
      rules.removeDeleted(list, (Response)o);
      return list;
   }
}
