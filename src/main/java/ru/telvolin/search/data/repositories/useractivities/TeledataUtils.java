package ru.telvolin.search.data.repositories.useractivities;

import ru.telvolin.search.data.models.activities.teledata.DeviceLocationInfo;
import ru.telvolin.search.data.models.activities.teledata.Teledata;

public class TeledataUtils {
    private static final int DESIRED_LOCATION_ACCURACY = 100;

    /**
     * Координаты определены с точностью не хуже DESIRED_LOCATION_ACCURACY метров
     */
    public static boolean isLocationAccurate(Teledata teledata) {
        DeviceLocationInfo info = teledata.getDeviceLocationInfo();
        return info != null && !info.isEmpty() && info.getAccuracy() != null
                && info.getAccuracy() <= DESIRED_LOCATION_ACCURACY;
    }
}
