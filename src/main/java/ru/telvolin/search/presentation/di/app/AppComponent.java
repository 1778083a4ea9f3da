/*
 * Root application graph. The nested Factory builds it from a Context, the Application and an
 * OkHttpClient.Builder. It injects the base fragment, two receivers and two workers, and it hands
 * out the ActivityComponent through which every screen graph is reached.
 */
package ru.telvolin.search.presentation.di.app;

import android.app.Application;
import android.content.Context;

import okhttp3.OkHttpClient;

import ru.telvolin.search.presentation.di.activity.ActivityComponent;
import ru.telvolin.search.presentation.receivers.BootReceiver;
import ru.telvolin.search.presentation.receivers.NotificationWatchersApplyClickReceiver;
import ru.telvolin.search.presentation.screens.core.BaseFragment;
import ru.telvolin.search.presentation.services.FcmWorker;
import ru.telvolin.search.presentation.services.MonitoringWorker;

public interface AppComponent {

    ActivityComponent addActivityComponent();

    void inject(BaseFragment fragment);

    void inject(BootReceiver receiver);

    void inject(NotificationWatchersApplyClickReceiver receiver);

    void inject(MonitoringWorker worker);

    void inject(FcmWorker worker);

    /**
     * create takes all three external inputs at once, and no other way to build the root graph is
     * declared.
     */
    interface Factory {
        AppComponent create(Context context, Application application, OkHttpClient.Builder builder);
    }
}
