/*
 * Groups the fixed text values for analytics event fields into enum classes nested in Enums, which
 * itself holds no state. Each constant carries the exact text in its value property, and for
 * several constants that text differs from the constant name. Sending name instead of value would
 * therefore produce different strings. Two enums, InteractionEventCategories and
 * InteractionEventLabels, share some texts, so a received string does not by itself show which
 * enum it came from.
 */
package ru.telvolin.search.presentation.screens.common_components.analytics

class Enums {

    /**
     * Three constants whose values are their names in lower case, e.g. WEBVIEW gives webview.
     */
    enum class TouchPoints(val value: String) {
        WEB("web"),
        WEBVIEW("webview"),
        APP("app"),
        ;
    }

    // "event_name": "vntCross" || "vntPurch" || "vntEvent" || "vntLogin"
    enum class InteractionEventNames(val value: String) {
        /**
         * Each value is the prefix vnt followed by the constant name with only its first letter
         * capitalized, e.g. PURCH gives vntPurch.
         */
        LOGIN("vntLogin"),
        PURCH("vntPurch"),
        EVENT("vntEvent"),
        CROSS("vntCross");
    }

    // "event_category": см. ниже
    enum class InteractionEventCategories(val value: String) {
        AVTORIZACIYA("avtorizaciya"),
        EKONOMIYA_ENERGII("ekonomiya_energii"),
        ESCHE("esche"),
        FILTER("filter"),
        GEOZONA("geozona"),
        IZBRANNOE("izbrannoe"),
        KARTA("karta"),
        KNOPKA_SOS("knopka_sos"),
        KONTAKTY("kontakty"),
        KROSS_ELEMENTY("kross_elementy"),
        MENU("menu"),
        NASTROIKI_KARTY("nastroiki_karty"),
        PODPISKA("podpiska"),
        PRIGLASHENIE("priglashenie"),
        PROFIL("profil"),
        USTROISTVA("ustroistva"),
        UVEDOMLENIYA("uvedomleniya"),
    }

    // "event_label": см. ниже
    enum class InteractionEventLabels(val value: String) {
        /**
         * Most values are the names in lower case, but several differ, so the name cannot be
         * rebuilt from the value. For example, MENYA_VIDYAT_DRUGIE gives a longer string, and the
         * USPEH_ constants drop their trailing word.
         */
        CHTO_ETO("chto_eto"),
        DALEE("dalee"),
        DATY("daty"),
        DOBAVIT("dobavit"),
        DOBAVIT_GEOZONU("dobavit_geozonu"),
        DOBAVIT_UCHASTNIKA("dobavit_uchastnika"),
        DOBAVLENIE_KONTAKTA("dobavlenie_kontakta"),
        DOBAVLENIE_USTROISTVA("dobavlenie_ustroistva"),
        DOM("dom"),
        DRUGIE_PRILOZHENIYA_MTS("drugie_prilozheniya_mts"),
        DRUGOE("drugoe"),
        ESCHE("esche"),
        GEOZONA("geozona"),
        GEOZONY("geozony"),
        GOTOVO("gotovo"),
        GPS_TRACKER("gps_tracker"),
        INDIVIDUALNYE_UVEDOMLENIYA("individualnye_uvedomleniya"),
        ISTORIYA("istoriya"),
        ISTORIYA_DATY("istoriya_daty"),
        IZBRANNOE("izbrannoe"),
        IZMENENIE_DANNYH("izmenenie_dannyh"),
        IZMENIT("izmenit"),
        KARTA("karta"),
        KONTAKT("kontakt"),
        KONTAKTY("kontakty"),
        MENYA_VIDYAT_DRUGIE("menya_vidyat_drugie_abonenty"),
        NAPISAT_V_PODDERZHKU("napisat_v_podderzhku"),
        NASTROIKA("nastroika"),
        NASTROIKI("nastroiki"),
        NASTROIT_FILTRY("nastroit_filtry"),
        NASTROIT_UVEDOMLENIYA("nastroit_uvedomleniya"),
        NOVYI_KONTAKT("novyi_kontakt"),
        OBRATNAYA_SVYAZ("obratnaya_svyaz"),
        OCENIT("ocenit"),
        OCHISTIT_CASH("ochistit_cash"),
        OFORMIT_PODPISKU("oformit_podpisku"),
        OSHEINIK("osheinik"),
        OSM("osm"),
        OTKLUCHIT_PODPISKU("otkluchit_podpisku"),
        OTKLYUCHENIE_PODPISKI("otklyuchenie_podpiski"),
        OTSLEZHIVAUT_VAS("otslezhivaut_vas"),
        PEREDACHA_GPS("peredacha_gps"),
        PEREMESTIT("peremestit"),
        PIN_KOD("pin_kod"),
        PODDERZHKA("podderzhka"),
        PODPISKI("podpiski"),
        PODROBNEE("podrobnee"),
        POISK("poisk"),
        PONYATNO("ponyatno"),
        PRINYAT("prinyat"),
        PRINYAT_PRIGLASHENIE("prinyat_priglashenie"),
        PROFIL("profil"),
        PUSH("push"),
        RABOTA("rabota"),
        RODITELSKIY_KONTROL("roditelskiy_kontrol"),
        RUMAP("rumap"),
        SEMEINYI_DOSTUP("semeinyi_dostup"),
        SMS("sms"),
        SOBYTIYA("sobytiya"),
        SOS("sos"),
        SOZDANIE_GEOZONY("sozdanie_geozony"),
        TOUCH_ID("touch_id"),
        UCHASTNIK("uchastnik"),
        UCHASTNIKI("uchastniki"),
        UCHEBA("ucheba"),
        UDALENIE_GEOZONY("udalenie_geozony"),
        UDALENIE_KONTAKTA("udalenie_kontakta"),
        /**
         * UDALIT_GEOZONU and UDALIT_SOS_KONTAKT both send udalit. A search of entries by value,
         * such as first { it.value == "udalit" }, always returns UDALIT_GEOZONU because it is
         * declared first.
         */
        UDALIT_GEOZONU("udalit"),
        UDALIT_SOS_KONTAKT("udalit"),
        UDALIT_UCHASTNIKA("udalit_uchastnika"),
        /**
         * The value stops after uspeh_podklucheniya and leaves out the podpiski part of the name;
         * the next constant does the same.
         */
        USPEH_PODKLUCHENIYA_PODPISKI("uspeh_podklucheniya"),
        USPEH_OTKLUCHENIYA_PODPISKI("uspeh_otklucheniya"),
        USPESHNAYA_AVTORIZACIYA("uspeshnaya_avtorizaciya"),
        UVEDOMLENIYA("uvedomleniya"),
        UVEDOMLENIYA_NASTROIKA("uvedomleniya_nastroika"),
        UVEDOMLYAT_VSEH("uvedomlyat_vseh"),
        UVEDOMLYAT_VSEH_UCHASTNIKOV("uvedomlyat_vseh_uchastnikov"),
        UZNAT_BOLSHE("uznat_bolshe"),
        VHOD_V_GEOZONY("vhod_v_geozony"),
        VOITI("voiti"),
        VREMYA("vremya"),
        VYBOR_PODPISKI("vybor_podpiski"),
        VYBRAT_SVOYU_PODPISKU("vybrat_svoyu_podpisku"),
        VYHOD_IZ_AKKAUNTA("vyhod_iz_akkaunta"),
        VYHOD_IZ_GEOZONY("vyhod_iz_geozony"),
        YANDEX("yandex"),
        ZVONOK("zvonok"),
        ;
    }

    // "event_action": "button_tap" || "menu_tap" || "element_tap" || "element_switch" || "filter_apply"
    enum class InteractionEventActions(val value: String) {
        /**
         * All seven values are the names in lower case, e.g. FILTER_APPLY gives filter_apply.
         */
        BUTTON_TAP("button_tap"),
        CONFIRMED("confirmed"),
        MENU_TAP("menu_tap"),
        ELEMENT_TAP("element_tap"),
        ELEMENT_SWITCH("element_switch"),
        REJECTED("rejected"),
        FILTER_APPLY("filter_apply"),
        ;
    }

    // "event_context": "on" || "off" || "nazad" || "vpered" || "osheinik" || "gps_tracker" || "avatar" || "favorite"
    enum class EventContext(val value: String) {
        ON("on"),
        OFF("off"),
        NAZAD("nazad"),
        VPERED("vpered"),
        /**
         * Here names and values differ, e.g. DEVICE_COLLAR gives osheinik and KARTA_IZBRANNYI
         * gives favorite, so serialize with value.
         */
        DEVICE_COLLAR("osheinik"),
        DEVICE_GPS_TRAKER("gps_tracker"),
        KARTA_AVATAR("avatar"),
        KARTA_IZBRANNYI("favorite"),
        ;
    }

    // "event_action_group": "non_interactions" || "interactions" || "conversions" || "callbacks"
    enum class ActionGroups(val value: String) {
        NON_INTERACTIONS("non_interactions"),
        /**
         * The name INTERACTIOS and the value interactions are not the same text, so name cannot
         * stand in for value.
         */
        INTERACTIOS("interactions"),
        CONVERSIONS("conversions"),
        CALLBACKS("callbacks"),
        ;
    }

    // "button_location": "screen" || "popup"
    enum class ButtonLocations(val value: String) {
        /**
         * Two constants whose values are their names in lower case.
         */
        SCREEN("screen"),
        POPUP("popup"),
        ;
    }

}
