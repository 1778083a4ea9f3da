/*
 * Holds a BehaviorSubject and an Activity for a MaterialSearchView query-text listener; both are
 * fixed at construction and exposed as public fields.
 */
package ru.telvolin.search.presentation.utils;

import android.app.Activity;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import io.reactivex.subjects.BehaviorSubject;

public final class RxUtil$1 implements MaterialSearchView.OnQueryTextListener {
    public final BehaviorSubject subject;
    public final Activity activity;

    public RxUtil$1(BehaviorSubject subject, Activity activity) {
        this.subject = subject;
        this.activity = activity;
    }
}
