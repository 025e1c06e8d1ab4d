/*
 * Lists every screen that can be reported as an analytics screen view, each pairing a screen name
 * with a screen class string. AnalyzableScene implementers return one of these constants as
 * sceneInfo, and its two strings become the SCREEN_NAME and SCREEN_CLASS parameters of the logged
 * event. Nothing else is computed here, so adding a screen means adding a constant.
 */
package org.dorbezo.ismcpro.utils.analytics

/**
 * Both strings are sent exactly as written, so editing one changes the text under which that
 * screen appears in analytics rather than just renaming code.
 */
enum class FirebaseAnalyticsSceneLaunch(val sceneName: String, val sceneClass: String) {
    HomeSlider("HomeSliderScene_ANDROID", "PanelStateGroupFragment_ANDROID"),
    HomeGroupsList("HomeGroupsListScene_ANDROID", "PanelsGroupsAlternativeFragment_ANDROID"),
    AppSettings("AppSettingsScene_ANDROID", "PreferencesHolderFragment_ANDROID"),
    PanelEvents("PanelEventsScene_ANDROID", "HistoryFragment_ANDROID"),
    /**
     * CameraRTSP and CameraDahua report distinct screen names and classes, so the two camera paths
     * are counted separately.
     */
    CameraRTSP("CameraSceneRTSP_ANDROID", "VideoStreamingFragment_ANDROID"),
    CameraDahua("CameraSceneDahua_ANDROID", "MediaPlayActivity_ANDROID"),
    HomeAppearanceSelection("HomeAppearanceSelectionScene_ANDROID", "AppAppearanceFragment_ANDROID"),
    PasswordsAndLogin("PasswordsAndLoginScene_ANDROID", "AppSecurityFragment_ANDROID"),
    ChangeUserPassword("ChangeUserPasswordScene_ANDROID", "ChangeCurrentPasswordFragment_ANDROID"),
    MessagesAndReminders("MessagesAndRemindersScene_ANDROID", "NotificationSettingsFragment_ANDROID"),
    GeoReminders("GeoRemindersScene_ANDROID", "GeofenceSettingsFragment_ANDROID"),
    UsersList("UsersListScene_ANDROID", "UserAccessListFragment_ANDROID"),
    JalvaNex("JalvaNexScene_ANDROID", "JalvaNexFragments_ANDROID"),
    UserEdit("UserEditScene_ANDROID", "UserAccessEditFragment_ANDROID"),
    SecuritySystem("SecuritySystemScene_ANDROID", "PanelInfoFragment_ANDROID"),
    SensorsAndKeyfobs("SensorsAndKeyfobsScene_ANDROID", "PanelDevicesFragment_ANDROID"),
    Login("LoginScene_ANDROID", "LoginActivity_ANDROID"),
    ResetPassword("ResetPasswordScene_ANDROID", "ResetPasswordActivity_ANDROID"),
    Companies("CompaniesRouterScene_ANDROID", "SoltaVoHolderFragment_ANDROID"),
    TemperatureSensors("SensorsTemperatureScene_ANDROID", "SensorTemperatureFragment_ANDROID"),
    UserInvite("UserInviteScene_ANDROID", "ChangeUserPasswordActivity_ANDROID"),
    /**
     * RateApp sends the same string as both screen name and screen class.
     */
    RateApp("RateAppScene_ANDROID", "RateAppScene_ANDROID"),
    Automation("AutomationScene_ANDROID", "AutomationFragment_Android"),
    EditGroupPhoto("EditGroupPhoto_ANDROID", "ChangeGroupImageDialogFragment_ANDROID")
}
