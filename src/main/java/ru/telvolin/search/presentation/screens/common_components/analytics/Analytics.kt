package ru.telvolin.search.presentation.screens.common_components.analytics

import ru.telvolin.search.presentation.screens.common_components.analytics.Enums.ActionGroups
import ru.telvolin.search.presentation.screens.common_components.analytics.Enums.ButtonLocations
import ru.telvolin.search.presentation.screens.common_components.analytics.Enums.InteractionEventActions
import ru.telvolin.search.presentation.screens.common_components.analytics.Enums.InteractionEventCategories
import ru.telvolin.search.presentation.screens.common_components.analytics.Enums.InteractionEventLabels
import ru.telvolin.search.presentation.screens.common_components.analytics.Enums.InteractionEventNames

interface Analytics {

    fun logInteractionEvent(interaction: Interactions)

    fun logOnScreenEvent(screenName: ScreenNames)

    fun logOnMainMenuTapEvent(screenName: ScreenNames, item: MainMenuItems)

    fun resetAnalytics()

    fun setupAnalytics()

    enum class Interactions(
        event: InteractionEventNames,
        category: InteractionEventCategories,
        action: InteractionEventActions,
        label: InteractionEventLabels,
        screen: ScreenNames,
        group: ActionGroups = ActionGroups.INTERACTIOS
    ) {
        VHOD_V_PRILOZHENIE(InteractionEventNames.EVENT, InteractionEventCategories.AVTORIZACIYA, InteractionEventActions.BUTTON_TAP, InteractionEventLabels.VOITI, ScreenNames.VHOD_V_PRILOZHENIE),
        VHOD_V_AKKAUNT_USPESHNYI(InteractionEventNames.LOGIN, InteractionEventCategories.AVTORIZACIYA, InteractionEventActions.CONFIRMED, InteractionEventLabels.USPESHNAYA_AVTORIZACIYA, ScreenNames.VHOD_V_AKKAUNT, ActionGroups.CONVERSIONS),
        KARTA_KONTAKT_DOBAVIT_GEOZONY(InteractionEventNames.EVENT, InteractionEventCategories.KARTA, InteractionEventActions.BUTTON_TAP, InteractionEventLabels.DOBAVIT_GEOZONU, ScreenNames.KARTA),
        KARTA_KONTAKT_GDE(InteractionEventNames.EVENT, InteractionEventCategories.KARTA, InteractionEventActions.BUTTON_TAP, InteractionEventLabels.POISK, ScreenNames.KARTA),
        KARTA_KONTAKT_UVEDOMLENIYA(InteractionEventNames.EVENT, InteractionEventCategories.KARTA, InteractionEventActions.BUTTON_TAP, InteractionEventLabels.UVEDOMLENIYA, ScreenNames.KARTA),
        KARTA_KONTAKT_UVEDOMLENIYA_GEOZONY_UCHASTNIKA(InteractionEventNames.EVENT, InteractionEventCategories.KARTA, InteractionEventActions.BUTTON_TAP, InteractionEventLabels.INDIVIDUALNYE_UVEDOMLENIYA, ScreenNames.KARTA),
        KARTA_MENU_UVEDOMLENIYA(InteractionEventNames.EVENT, InteractionEventCategories.KARTA, InteractionEventActions.MENU_TAP, InteractionEventLabels.UVEDOMLENIYA, ScreenNames.KARTA),
        KARTA_ON_IZBRANNYI_CLICK(InteractionEventNames.EVENT, InteractionEventCategories.KARTA, InteractionEventActions.ELEMENT_TAP, InteractionEventLabels.IZBRANNOE, ScreenNames.KARTA),
        KONTAKTY_KONTAKT(InteractionEventNames.EVENT, InteractionEventCategories.KONTAKTY, InteractionEventActions.ELEMENT_TAP, InteractionEventLabels.KONTAKT, ScreenNames.KONTAKTY),
        MORE_HELP_ABOUT_OCENIT(InteractionEventNames.EVENT, InteractionEventCategories.ESCHE, InteractionEventActions.BUTTON_TAP, InteractionEventLabels.OCENIT, ScreenNames.MORE_HELP_ABOUT),
        MORE_HELP_FEEDBACK_CONFIRMED(InteractionEventNames.EVENT, InteractionEventCategories.ESCHE, InteractionEventActions.CONFIRMED, InteractionEventLabels.OBRATNAYA_SVYAZ, ScreenNames.MORE_HELP_FEEDBACK),
        MORE_TO_GEOZONY(InteractionEventNames.EVENT, InteractionEventCategories.ESCHE, InteractionEventActions.BUTTON_TAP, InteractionEventLabels.GEOZONY, ScreenNames.MORE),
        PODPISKI_OFORMIT_PODPISKU(InteractionEventNames.EVENT, InteractionEventCategories.PODPISKA, InteractionEventActions.BUTTON_TAP, InteractionEventLabels.OFORMIT_PODPISKU, ScreenNames.MORE_PROFILE_PODPISKA),
        PODPISKI_OTKLUCHIT_PODPISKU(InteractionEventNames.EVENT, InteractionEventCategories.PODPISKA, InteractionEventActions.BUTTON_TAP, InteractionEventLabels.OTKLUCHIT_PODPISKU, ScreenNames.MORE_PROFILE_PODPISKA),
        PODPISKI_USPEH_PODKLUCHENIYA(InteractionEventNames.PURCH, InteractionEventCategories.PODPISKA, InteractionEventActions.CONFIRMED, InteractionEventLabels.USPEH_PODKLUCHENIYA_PODPISKI, ScreenNames.MORE_PROFILE_PODPISKA, ActionGroups.CONVERSIONS),
        PODPISKI_USPEH_OTKLUCHENIYA(InteractionEventNames.EVENT, InteractionEventCategories.PODPISKA, InteractionEventActions.CONFIRMED, InteractionEventLabels.USPEH_OTKLUCHENIYA_PODPISKI, ScreenNames.MORE_PROFILE_PODPISKA, ActionGroups.CONVERSIONS),
        PROFILE_TO_SUBSCRIPTIONS(InteractionEventNames.EVENT, InteractionEventCategories.PROFIL, InteractionEventActions.BUTTON_TAP, InteractionEventLabels.PODPISKI, ScreenNames.MORE_PROFILE),
        PROFILE_VYHOD_IZ_AKKAUNTA(InteractionEventNames.EVENT, InteractionEventCategories.PROFIL, InteractionEventActions.BUTTON_TAP, InteractionEventLabels.VYHOD_IZ_AKKAUNTA, ScreenNames.MORE_PROFILE),
        SEMYA_OTKLUCHIT_PODPISKU(InteractionEventNames.EVENT, InteractionEventCategories.PODPISKA, InteractionEventActions.BUTTON_TAP, InteractionEventLabels.OTKLUCHIT_PODPISKU, ScreenNames.MORE_PROFILE_SEMYA),
        SEMYA_USPEH_PODKLUCHENIYA(InteractionEventNames.PURCH, InteractionEventCategories.PODPISKA, InteractionEventActions.CONFIRMED, InteractionEventLabels.USPEH_PODKLUCHENIYA_PODPISKI, ScreenNames.MORE_PROFILE_SEMYA, ActionGroups.CONVERSIONS),
        SEMYA_USPEH_OTKLUCHENIYA(InteractionEventNames.EVENT, InteractionEventCategories.PODPISKA, InteractionEventActions.CONFIRMED, InteractionEventLabels.USPEH_OTKLUCHENIYA_PODPISKI, ScreenNames.MORE_PROFILE_SEMYA, ActionGroups.CONVERSIONS),
        GEOZONY_DOBAVIT(InteractionEventNames.EVENT, InteractionEventCategories.GEOZONA, InteractionEventActions.BUTTON_TAP, InteractionEventLabels.DOBAVIT, ScreenNames.GEOZONY),
        ;

        val eventName = event.value
        val eventCategory = category.value
        val eventAction = action.value
        val eventLabel = label.value
        val eventValue: String? = null
        val screenName = screen.value
        var eventContext: String? = null
        val buttonLocation = ButtonLocations.SCREEN.value
        val actionGroup = group.value
        val touchPoint = Enums.TouchPoints.APP.value
    }

    enum class ScreenNames(val value: String) {
        VHOD_V_PRILOZHENIE("/vhod_v_prilozhenie"),
        VHOD_V_AKKAUNT("/vhod_v_akkaunt"),
        KARTA("/karta"),
        KARTA_KONTAKT_ISTORIYA("/karta/kontakt/istoriya"),
        UVEDOMLENIYA("/uvedomleniya"),
        UVEDOMLENIYA_NASTROIKA("/uvedomleniya/nastroika"),
        UVEDOMLENIYA_GEOZONY_UCHASTNIKA("/uvedomleniya/geozony_uchastnika"),
        UVEDOMLENIYA_UCHASTNIKA("/uvedomleniya/uchastnika"),
        UVEDOMLENIYA_FILTER("/uvedomleniya/filter"),
        UVEDOMLENIYA_FILTER_GEOZONA("/uvedomleniya/filter/geozona"),
        UVEDOMLENIYA_FILTER_EVENT("/uvedomleniya/filter/sobytiya"),
        UVEDOMLENIYA_FILTER_DATY("/uvedomleniya/filter/daty"),
        TELEFONNAYA_KNIGA("/telefonnaya_kniga"),
        KONTAKTY("/kontakty"),
        KONTAKTY_NOVYI_KONTAKT("/kontakty/novyi_kontakt"),
        KONTAKTY_IZMENIT_KONTAKT("/kontakty/izmenit_kontakt"),
        NOVOE_USTROISTVO("/novoe_ustroistvo"),
        MORE("/esche"),
        MORE_PROFILE("/esche/profil"),
        MORE_PROFILE_REDAKTOR("/esche/profil/redaktor"),
        MORE_PROFILE_PODPISKA("/esche/profil/podpiska"),
        MORE_PROFILE_SEMYA("/esche/profil/semya"),
        MORE_PROFILE_OTSLEZHIVAYUT("/esche/profil/otslezhivayut"),
        GEOZONY("/geozony"),
        GEOZONY_GEOZONA("/geozony/geozona"),
        GEOZONY_GEOZONA_UCHASTNIKI("/geozony/geozona/uchastniki"),
        GEOZONY_IZMENIT_GEOZONU("/geozony/izmenit_geozonu"),
        GEOZONY_NOVAYA("/geozony/novaya"),
        GEOZONY_NOVAYA_TIP("/geozony/novaya/tip"),
        GEOZONY_NOVAYA_UCHASTNIKI("/geozony/novaya/uchastniki"),
        GEOZONY_UVEDOMLENIYA("/geozony/uvedomleniya"),
        MORE_SETTINGS("/esche/nastroiki"),
        MORE_SETTINGS_OPOVESCHENIYA("/esche/nastroiki/opovescheniya"),
        MORE_SETTINGS_BEZOPASNOST("/esche/nastroiki/bezopasnost"),
        MORE_SETTINGS_SOS("/esche/nastroiki/sos"),
        MORE_SETTINGS_IZBRANNYE("/esche/nastroiki/izbrannye"),
        MORE_SETTINGS_ENERGIYA("/esche/nastroiki/energiya"),
        MORE_HELP("/esche/pomosch"),
        MORE_HELP_TUTORIAL("/esche/pomosch/obuchenie"),
        MORE_HELP_FAQ("/esche/pomosch/faq"),
        MORE_HELP_FEEDBACK("/esche/pomosch/obratnaya_svyaz"),
        MORE_HELP_ABOUT("/esche/pomosch/o_prilozhenii"),
        IGNORED(""),
    }

    enum class MainMenuItems {
        MAP,
        CARD,
        CONTACTS,
        MORE,
    }
}

fun Analytics.Interactions.withEventContext(eventContext: String?): Analytics.Interactions {
    this.eventContext = eventContext
    return this
}
