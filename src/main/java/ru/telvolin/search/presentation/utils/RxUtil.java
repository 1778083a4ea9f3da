package ru.telvolin.search.presentation.utils;

import android.app.Activity;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import io.reactivex.subjects.BehaviorSubject;

import ru.telvolin.search.data.room.dao.ConfigDao;

public class RxUtil {

    // Passes every query text to the subject; a submitted query also hides the keyboard.
    public static MaterialSearchView.OnQueryTextListener searchViewQueryTextListener(final BehaviorSubject<String> subject, final Activity activity) {
        return new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                subject.onNext(query);
                ConfigDao.DefaultImpls.hide(activity);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                subject.onNext(newText);
                return true;
            }
        };
    }
}
