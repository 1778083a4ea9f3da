package ru.telvolin.search.presentation.di.app;

import android.app.Application;
import android.content.Context;

import okhttp3.OkHttpClient;

import ru.telvolin.search.presentation.di.activity.ActivityComponent;
import ru.telvolin.search.presentation.receivers.BootReceiver;
import ru.telvolin.search.presentation.receivers.NotificationWatchersApplyClickReceiver;
import ru.telvolin.search.presentation.screens.core.BaseFragment;

public interface AppComponent {

    ActivityComponent addActivityComponent();

    void inject(BaseFragment fragment);

    void inject(BootReceiver receiver);

    void inject(NotificationWatchersApplyClickReceiver receiver);

    interface Factory {
        AppComponent create(Context context, Application application, OkHttpClient.Builder builder);
    }
}
