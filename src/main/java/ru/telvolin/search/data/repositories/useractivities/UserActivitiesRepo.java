package ru.telvolin.search.data.repositories.useractivities;

import android.content.Context;

import ru.telvolin.search.data.models.activities.identifier.Identifier;
import ru.telvolin.search.data.models.activities.teledata.Teledata;
import ru.telvolin.search.data.network.MtsRegisteredClient;
import ru.telvolin.search.util.time.TimeSource;

/**
 * Репозиторий собранной активности пользователя (теледанные и идентификаторы SIM)
 */
public class UserActivitiesRepo {
    public UserActivitiesRepo(Context context, MtsRegisteredClient mtsRegisteredClient, TimeSource timeSource) {
    }

    /**
     * Удалить накопленные и не отправленные данные
     */
    public void clear() {
        for (Teledata teledata : Teledata.selectAll()) teledata.deleteCascade();
        for (Identifier identifier : Identifier.selectAll()) identifier.delete();
    }
}
