/*
 * Lists, in two arrays, the ActiveAndroid table models and column serializers that
 * InitializationContentProvider passes to Configuration.Builder when it configures Search.db. The
 * arrays hold no logic of their own; they feed setModelClasses and setTypeSerializers through the
 * spread operator. Several data packages define serializers with the same simple name, so one of
 * each name is imported and the others are written with full package paths.
 */
package ru.telvolin.search.presentation.application

import com.activeandroid.Model

import ru.telvolin.search.data.models.BitmapSerializer
import ru.telvolin.search.data.models.DateSerializer
import ru.telvolin.search.data.models.ListSerializer
import ru.telvolin.search.data.models.activities.identifier.Identifier
import ru.telvolin.search.data.models.activities.teledata.CallDetailHistory
import ru.telvolin.search.data.models.activities.teledata.DeviceIndicators
import ru.telvolin.search.data.models.activities.teledata.DeviceLocationInfo
import ru.telvolin.search.data.models.activities.teledata.LocationDump
import ru.telvolin.search.data.models.activities.teledata.PosLBS
import ru.telvolin.search.data.models.activities.teledata.PosWiFi
import ru.telvolin.search.data.models.activities.teledata.Teledata
import ru.telvolin.search.data.models.address.Address
import ru.telvolin.search.data.models.calldetail.CallDetail
import ru.telvolin.search.data.models.calldetail.CallTypeSerializer
import ru.telvolin.search.data.models.calldetail.CallVisibilitySerializer
import ru.telvolin.search.data.models.contact.Contact
import ru.telvolin.search.data.models.contactinfo.StatusSerializer
import ru.telvolin.search.data.models.contactinfo.SubtypeSerializer
import ru.telvolin.search.data.models.geo.GeoObject
import ru.telvolin.search.data.models.location.DetectionTechnologySerializer
import ru.telvolin.search.data.models.location.Location
import ru.telvolin.search.data.models.notification.Notification
import ru.telvolin.search.data.models.notification.UserNotificationStatusSerializer
import ru.telvolin.search.data.models.path.MovingTypeSerializer
import ru.telvolin.search.data.models.path.TypeSerializer
import ru.telvolin.search.data.models.person.NotificationTransportSerializer
import ru.telvolin.search.data.models.person.Person
import ru.telvolin.search.data.models.poi.Poi
import ru.telvolin.search.data.models.poi.SubTypeCodeSerializer
import ru.telvolin.search.data.models.poi.TypeCodeSerializer
import ru.telvolin.search.data.models.poi.attributes.Attributes
import ru.telvolin.search.data.models.poi.geopoint.Geopoint
import ru.telvolin.search.data.models.poi.geopoint.GeopointTypeSerializer
import ru.telvolin.search.data.models.poi.geopoint.geometry.Geometry
import ru.telvolin.search.data.models.poi.geopoint.geometry.GeometryTypeSerializer
import ru.telvolin.search.data.models.poi.geopoint.properties.Properties
import ru.telvolin.search.data.models.profile.Profile
import ru.telvolin.search.data.models.profile.mobileappsettings.MobileAppSettings
import ru.telvolin.search.data.models.rule.Rule
import ru.telvolin.search.data.models.rule.RuleTypeSerializer
import ru.telvolin.search.data.models.rule.schedule.DaysListSerializer
import ru.telvolin.search.data.models.rule.schedule.Schedule
import ru.telvolin.search.data.models.rule.schedule.interval.Interval
import ru.telvolin.search.data.models.state.State
import ru.telvolin.search.data.models.state.device.Device
import ru.telvolin.search.data.models.state.device.DeviceStateSerializer
import ru.telvolin.search.data.models.state.device.sensors.Sensors
import ru.telvolin.search.data.models.subscription.StateSerializer
import ru.telvolin.search.data.models.subscription.Subscription
import ru.telvolin.search.data.models.watcher.Watcher

/**
 * Configuration for ActiveAndroid database.
 * We need to describe database models for the ContentProvider to operate with.
 */
object ActiveAndroidConfiguration {

    @JvmField
    val MODEL_CLASSES: Array<Class<out Model>> = arrayOf(
        Identifier::class.java,
        CallDetailHistory::class.java,
        DeviceIndicators::class.java,
        DeviceLocationInfo::class.java,
        LocationDump::class.java,
        PosLBS::class.java,
        PosWiFi::class.java,
        Teledata::class.java,
        Address::class.java,
        CallDetail::class.java,
        Contact::class.java,
        GeoObject::class.java,
        Location::class.java,
        Notification::class.java,
        Person::class.java,
        Poi::class.java,
        Attributes::class.java,
        Geopoint::class.java,
        Geometry::class.java,
        Properties::class.java,
        Profile::class.java,
        MobileAppSettings::class.java,
        Rule::class.java,
        Schedule::class.java,
        Interval::class.java,
        State::class.java,
        Device::class.java,
        Sensors::class.java,
        Subscription::class.java,
        Watcher::class.java
    )

    /**
     * Twenty-four serializer classes handed to setTypeSerializers. The element type is spelled out
     * as com.activeandroid.serializer.TypeSerializer because the simple name TypeSerializer
     * already refers to the imported path-package serializer, which appears in this list. For the
     * same reason, the profile, subscription and watcher variants of StatusSerializer,
     * SubtypeSerializer and TypeSerializer use full package names, since the short names point to
     * the contactinfo and path versions. Changing an import changes which class each short entry
     * refers to.
     */
    @JvmField
    val TYPE_SERIALIZER_CLASSES: Array<Class<out com.activeandroid.serializer.TypeSerializer>> = arrayOf(
        BitmapSerializer::class.java,
        DateSerializer::class.java,
        ListSerializer::class.java,
        CallTypeSerializer::class.java,
        CallVisibilitySerializer::class.java,
        StatusSerializer::class.java,
        SubtypeSerializer::class.java,
        DetectionTechnologySerializer::class.java,
        UserNotificationStatusSerializer::class.java,
        MovingTypeSerializer::class.java,
        TypeSerializer::class.java,
        NotificationTransportSerializer::class.java,
        SubTypeCodeSerializer::class.java,
        TypeCodeSerializer::class.java,
        GeopointTypeSerializer::class.java,
        GeometryTypeSerializer::class.java,
        ru.telvolin.search.data.models.profile.StatusSerializer::class.java,
        RuleTypeSerializer::class.java,
        DaysListSerializer::class.java,
        DeviceStateSerializer::class.java,
        StateSerializer::class.java,
        ru.telvolin.search.data.models.subscription.TypeSerializer::class.java,
        ru.telvolin.search.data.models.watcher.StatusSerializer::class.java,
        ru.telvolin.search.data.models.watcher.SubtypeSerializer::class.java
    )
}
