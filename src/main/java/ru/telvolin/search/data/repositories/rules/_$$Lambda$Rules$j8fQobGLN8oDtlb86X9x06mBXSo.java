package ru.telvolin.search.data.repositories.rules;

import io.reactivex.functions.Function;

import java.util.ArrayList;

import retrofit2.Response;

public final class _$$Lambda$Rules$j8fQobGLN8oDtlb86X9x06mBXSo implements Function {
   public final Rules f$0;
   public final ArrayList f$1;

   public _$$Lambda$Rules$j8fQobGLN8oDtlb86X9x06mBXSo(Rules rules, ArrayList list) {
      this.f$0 = rules;
      this.f$1 = list;
   }

   @Override
   public final Object apply(Object o) throws Exception {
      ArrayList list = this.f$1;
      this.f$0.removeDeleted(list, (Response)o);
      return list;
   }
}
