/*
 * Repository for POIs of subtype ADDRESS; all loading, syncing and editing comes from the shared
 * Pois behaviour.
 */
package ru.telvolin.search.data.repositories.pois;

import ru.telvolin.search.data.models.poi.SubTypeCodeEnum;
import ru.telvolin.search.data.network.MtsRegisteredClient;
import ru.telvolin.search.data.repositories.userdata.local.LocalData;

public class Addresses extends Pois {

    public Addresses(LocalData localData, MtsRegisteredClient mtsRegisteredClient) { super(localData, mtsRegisteredClient, SubTypeCodeEnum.ADDRESS); }
}
