package ru.telvolin.search.data.repositories.rules;

import io.reactivex.functions.Function;

import ru.telvolin.search.data.repositories.BasicCollection;

public final class _$$Lambda$Rules$e4pZSmtSc1s5j08WZLLLJ_61pWQ implements Function {
   public final Rules f$0;

   public _$$Lambda$Rules$e4pZSmtSc1s5j08WZLLLJ_61pWQ(Rules rules) {
      this.f$0 = rules;
   }

   @Override
   public final Object apply(Object o) {
      BasicCollection collection = this.f$0;
      Boolean result = (Boolean)o;
      collection.setLastUpdateTime();
      return result;
   }
}
