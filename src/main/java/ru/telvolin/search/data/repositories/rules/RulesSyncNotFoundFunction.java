package ru.telvolin.search.data.repositories.rules;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import retrofit2.HttpException;

import ru.telvolin.search.presentation.utils.ExceptionUtil;

public final class RulesSyncNotFoundFunction implements Function {
   public static final RulesSyncNotFoundFunction INSTANCE = new RulesSyncNotFoundFunction();

   @Override
   public final Object apply(Object o) throws Exception {
      Throwable error = (Throwable)o;
      // A 404 means there is nothing on the server yet: treat it as an empty list
      if (!(error instanceof HttpException) || ((HttpException)error).code() != 404) {
         throw ExceptionUtil.convertToException(error);
      }

      return Observable.just(new ArrayList());
   }
}
