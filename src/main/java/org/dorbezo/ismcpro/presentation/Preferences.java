/*
 * Keeps account, security, push, panel, panic, geofence, display and camera settings as typed
 * getters and setters over string keys. Every KEY_ constant starts with maksSetup.; a few keys
 * come from PreferenceHelper instead. Per-panel and per-login values get their own keys by
 * appending a serial, a login or a ServerFunction name to a prefix ending in a dot. Objects go
 * through writeJson and readJson, where writing null removes the key. Every write ends in apply(),
 * which updates the in-memory values at once and saves to disk in the background, so a read right
 * after a write sees the new value.
 */
package org.dorbezo.ismcpro.presentation;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dorbezo.ismcpro.api.ServerFunction;
import org.dorbezo.ismcpro.api.ServerType;
import org.dorbezo.ismcpro.api.SuccessfulConnection;
import org.dorbezo.ismcpro.data.CameraPreferenceItem;
import org.dorbezo.ismcpro.data.UproxCamerasRepository;
import org.dorbezo.ismcpro.model.AccountPanelData;
import org.dorbezo.ismcpro.model.CustomPreference;
import org.dorbezo.ismcpro.model.TemperaturesContainer;
import org.dorbezo.ismcpro.model.UserLogin;
import org.dorbezo.ismcpro.model.UserWeb;
import org.dorbezo.ismcpro.model.dahua.DahuaImouCamera;
import org.dorbezo.ismcpro.model.dahua.TokenInfo;
import org.dorbezo.ismcpro.model.panelState.PanelStates;
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.GeofenceInfo;
import org.dorbezo.ismcpro.utils.PreferenceHelper;

/**
 * Thin store over one SharedPreferences file. Every instance reads and writes the same file, so a
 * fresh instance per call is fine. Objects are kept as Gson JSON; unreadable JSON reads as null.
 */
public final class Preferences {
  /**
   * One Gson shared by all calls; Gson instances are thread-safe and keep no per-call state.
   */
  private static final Gson GSON = new Gson();

  /**
   * These type tokens keep the element types that erasure drops from List and Map, so Gson builds
   * CustomPreference, DahuaImouCamera and String values instead of generic maps.
   */
  private static final Type CUSTOM_PREFERENCE_LIST =
      new TypeToken<List<CustomPreference>>() {}.getType();
  private static final Type DAHUA_CAMERA_LIST = new TypeToken<List<DahuaImouCamera>>() {}.getType();
  private static final Type STRING_MAP = new TypeToken<Map<String, String>>() {}.getType();

  private static final String KEY_PASSWORD = "maksSetup.password";
  private static final String KEY_KEEP_PASSWORD = "maksSetup.keepPassword";
  private static final String KEY_TOKEN_INFO = "maksSetup.tokenInfo";
  private static final String KEY_VERSION_NAME = "maksSetup.versionName";
  /**
   * Prefixes ending in a dot take a suffix: the ServerFunction name here, and the panel serial for
   * panelState., panic.location., panic.revoked., panicManualShown. and the geofence times.
   */
  private static final String KEY_LAST_SERVER = "maksSetup.lastServer.";
  private static final String KEY_BIOMETRY = "maksSetup.biometry";
  private static final String KEY_PIN = "maksSetup.pin";
  private static final String KEY_PROPOSE_PIN = "maksSetup.proposePin";
  private static final String KEY_PHONE_TOKEN = "maksSetup.phoneToken";
  private static final String KEY_NOTIFICATION_VIBRATE = "maksSetup.notificationVibrate";
  private static final String KEY_NOTIFICATION_PERMISSION =
      "maksSetup.canRequestNotificationPermission";
  private static final String KEY_SELECTED_PANEL = "maksSetup.selectedPanelSerial";
  private static final String KEY_PANELS = "maksSetup.panels";
  private static final String KEY_PANEL_STATE = "maksSetup.panelState.";
  private static final String KEY_PANEL_NODES = "maksSetup.panelNodes";
  /** Common prefix of the per-panel panic location and panic revoked flags. */
  private static final String KEY_PANIC = "maksSetup.panic.";
  private static final String KEY_PANIC_LOCATION = KEY_PANIC + "location.";
  private static final String KEY_PANIC_REVOKED = KEY_PANIC + "revoked.";
  /**
   * Starts with maksSetup.panicManualShown., not with KEY_PANIC, so clearAllPanicPermissions
   * leaves these flags alone; the same holds for KEY_PANIC_TIME.
   */
  private static final String KEY_PANIC_MANUAL_SHOWN = "maksSetup.panicManualShown.";
  private static final String KEY_PANIC_TIME = "maksSetup.panicCommandTime";
  private static final String KEY_OFFER_GEOFENCE = "maksSetup.offerGeofence";
  private static final String KEY_WARN_AUTOSTART = "maksSetup.warnAutostart";
  /**
   * Followed by the login, a dot and the serial; see geofenceKey.
   */
  private static final String KEY_GEOFENCE = "maksSetup.geofence.";
  /**
   * Followed by the login only, so each login has one tracking flag shared by all its panels.
   */
  private static final String KEY_LOCATION_TRACKING = "maksSetup.locationTrackingActive.";
  private static final String KEY_GEOFENCE_ENTRY_TIME = "maksSetup.geofenceEntryTime.";
  private static final String KEY_GEOFENCE_EXIT_TIME = "maksSetup.geofenceExitTime.";
  private static final String KEY_SINGLE_APPEARANCE = "maksSetup.singleAppearance";
  private static final String KEY_TEMPERATURES = "maksSetup.temperatures";
  private static final String KEY_APP_LAUNCHES = "maksSetup.appLaunches";
  private static final String KEY_SUCCESSFUL_COMMANDS = "maksSetup.successfulCommands";
  private static final String KEY_UPROX_CAMERAS = "maksSetup.uproxCameras";
  private static final String KEY_DAHUA_CAMERAS = "maksSetup.dahuaImouCameras";
  private static final String KEY_DAHUA_ADMIN_TOKEN = "maksSetup.dahuaImouAdminToken";
  private static final String KEY_DAHUA_SUBACCOUNT_TOKEN = "maksSetup.dahuaImouSubaccountToken";
  private static final String KEY_DAHUA_SUBACCOUNT_ID = "maksSetup.dahuaImouSubaccountId";

  /** Pattern (ms: wait, vibrate, pause, vibrate) handed to notifications while vibration is on. */
  private static final long[] VIBRATION_PATTERN = {0L, 400L, 200L, 400L};
  /**
   * shouldAskForReview needs both counters at or above these values.
   */
  private static final int REVIEW_MIN_APP_LAUNCHES = 5;
  private static final int REVIEW_MIN_SUCCESSFUL_COMMANDS = 10;

  private final SharedPreferences prefs;

  public Preferences(Context context) {
    // Android returns the same SharedPreferences object for the same name within a process, so all
    // instances also share listeners and unsaved in-memory changes.
    prefs = context.getSharedPreferences(PreferenceHelper.customPreferencesFileName,
        Context.MODE_PRIVATE);
  }

  // Account

  @NonNull
  public String getLogin() {
    // Returns an empty string, never null, when no login is saved.
    return prefs.getString(PreferenceHelper.userLogin, "");
  }

  public void setLogin(@NonNull String login) {
    prefs.edit().putString(PreferenceHelper.userLogin, login).apply();
  }

  /** Plain text; callers hash it before sending. */
  @NonNull
  public String getPassword() {
    return prefs.getString(KEY_PASSWORD, "");
  }

  public void setPassword(@NonNull String password) {
    prefs.edit().putString(KEY_PASSWORD, password).apply();
  }

  public boolean getKeepPassword() {
    return prefs.getBoolean(KEY_KEEP_PASSWORD, false);
  }

  public void setKeepPassword(boolean keepPassword) {
    prefs.edit().putBoolean(KEY_KEEP_PASSWORD, keepPassword).apply();
  }

  /** The saved login; the password is left null. */
  @NonNull
  public UserLogin getUserLogin() {
    return new UserLogin(getLogin(), null);
  }

  @NonNull
  public ServerType getServerType() {
    // A missing flag counts as true, so a fresh install reads PRODUCTION.
    return prefs.getBoolean(PreferenceHelper.prodState, true)
        ? ServerType.PRODUCTION : ServerType.DEVELOPER;
  }

  public void setServerType(@NonNull ServerType serverType) {
    // Stored as a boolean: PRODUCTION saves true, and any other value saves false, which reads
    // back as DEVELOPER.
    prefs.edit().putBoolean(PreferenceHelper.prodState, serverType == ServerType.PRODUCTION)
        .apply();
  }

  /** Saves the UserTokenInfo JSON; an empty string clears it. */
  public void saveTokenInfo(@NonNull String tokenInfoJson) {
    if (tokenInfoJson.isEmpty()) {
      remove(KEY_TOKEN_INFO);
    } else {
      prefs.edit().putString(KEY_TOKEN_INFO, tokenInfoJson).apply();
    }
  }

  @Nullable
  public String getTokenInfo() {
    return prefs.getString(KEY_TOKEN_INFO, null);
  }

  /**
   * Same key as setLastSavedUserInfo; that method also accepts null, which removes the saved user.
   */
  public void saveUserInfo(@NonNull UserWeb userWeb) {
    writeJson(PreferenceHelper.userWeb, userWeb);
  }

  @Nullable
  public UserWeb getLastSavedUserInfo() {
    return readJson(PreferenceHelper.userWeb, UserWeb.class);
  }

  public void setLastSavedUserInfo(@Nullable UserWeb userWeb) {
    writeJson(PreferenceHelper.userWeb, userWeb);
  }

  public void resetUserInfo() {
    remove(PreferenceHelper.userWeb);
  }

  @Nullable
  public String getVersionName() {
    return prefs.getString(KEY_VERSION_NAME, null);
  }

  public void saveVersionName(@NonNull String versionName) {
    prefs.edit().putString(KEY_VERSION_NAME, versionName).apply();
  }

  /** Remembers the server that answered last for this function; null forgets it. */
  public void saveLastAvailableServerConnection(@NonNull ServerFunction function,
      @Nullable String serverAddress) {
    // The key ends with function.name(), so each ServerFunction constant has its own entry, and
    // renaming a constant leaves its old entry unreachable.
    writeJson(KEY_LAST_SERVER + function.name(),
        serverAddress == null ? null : new SuccessfulConnection(serverAddress));
  }

  @Nullable
  public SuccessfulConnection lastAvailableServerConnection(@NonNull ServerFunction function) {
    return readJson(KEY_LAST_SERVER + function.name(), SuccessfulConnection.class);
  }

  // Security

  /** Security is on exactly while a PIN is stored. */
  public boolean isEnabledSecurity() {
    return getPin() != null;
  }

  /** Null until biometry has been switched on or off once. */
  @Nullable
  public Boolean isEnabledBiometry() {
    // contains() is checked first because getBoolean alone cannot tell a stored false from a
    // missing key.
    return prefs.contains(KEY_BIOMETRY) ? Boolean.valueOf(prefs.getBoolean(KEY_BIOMETRY, false))
        : null;
  }

  public void saveBiometry(boolean enabled) {
    prefs.edit().putBoolean(KEY_BIOMETRY, enabled).apply();
  }

  @Nullable
  public String getPin() {
    return prefs.getString(KEY_PIN, null);
  }

  /** Null removes the PIN, which also turns security off. */
  public void savePin(@Nullable String pin) {
    if (pin == null) {
      remove(KEY_PIN);
    } else {
      prefs.edit().putString(KEY_PIN, pin).apply();
    }
  }

  public boolean isProposePin() {
    // Defaults to true, so the PIN offer stands until setProposePinOff is called.
    return prefs.getBoolean(KEY_PROPOSE_PIN, true);
  }

  public void setProposePinOn() {
    prefs.edit().putBoolean(KEY_PROPOSE_PIN, true).apply();
  }

  public void setProposePinOff() {
    prefs.edit().putBoolean(KEY_PROPOSE_PIN, false).apply();
  }

  // Push

  @Nullable
  public String getPhoneToken() {
    return prefs.getString(KEY_PHONE_TOKEN, null);
  }

  public void setPhoneToken(@NonNull String phoneToken) {
    prefs.edit().putString(KEY_PHONE_TOKEN, phoneToken).apply();
  }

  /** The vibrate-on-notifications setting; on by default. */
  public boolean isNotificationVibrate() {
    return prefs.getBoolean(KEY_NOTIFICATION_VIBRATE, true);
  }

  public void setNotificationVibrate(boolean vibrate) {
    prefs.edit().putBoolean(KEY_NOTIFICATION_VIBRATE, vibrate).apply();
  }

  /**
   * Vibration pattern for notifications and channels, or null (no vibration) while the setting is
   * off. Left without a nullness annotation so it can go straight to Android setters.
   */
  public long[] getNotificationVibrate() {
    // clone() hands out a copy, so a caller that changes the array cannot alter the pattern given
    // to later calls.
    return isNotificationVibrate() ? VIBRATION_PATTERN.clone() : null;
  }

  public boolean canRequestNotificationPermission() {
    // Defaults to true until a false is stored.
    return prefs.getBoolean(KEY_NOTIFICATION_PERMISSION, true);
  }

  public void setCanRequestNotificationPermission(boolean canRequest) {
    prefs.edit().putBoolean(KEY_NOTIFICATION_PERMISSION, canRequest).apply();
  }

  // Panel cache

  @Nullable
  public Long getSelectedPanelSerial() {
    // The contains() check keeps a stored serial of 0 apart from no selection; the 0L default is
    // never returned.
    return prefs.contains(KEY_SELECTED_PANEL) ? Long.valueOf(prefs.getLong(KEY_SELECTED_PANEL, 0L))
        : null;
  }

  public void setSelectedPanelSerial(@Nullable Long serial) {
    if (serial == null) {
      remove(KEY_SELECTED_PANEL);
    } else {
      prefs.edit().putLong(KEY_SELECTED_PANEL, serial).apply();
    }
  }

  public void savePanels(@NonNull AccountPanelData[] panels) {
    // Saved as a JSON array; getSavedPanels reads it back as AccountPanelData[] and returns null
    // when the key is absent or the JSON is unreadable.
    writeJson(KEY_PANELS, panels);
  }

  @Nullable
  public AccountPanelData[] getSavedPanels() {
    return readJson(KEY_PANELS, AccountPanelData[].class);
  }

  public void removePanelList() {
    remove(KEY_PANELS);
  }

  public void savePanelState(long serial, @NonNull PanelStates states) {
    // One entry per panel: serial 1234 gives the key maksSetup.panelState.1234.
    writeJson(KEY_PANEL_STATE + serial, states);
  }

  @Nullable
  public PanelStates getLastPanelState(long serial) {
    return readJson(KEY_PANEL_STATE + serial, PanelStates.class);
  }

  public void removePanelState(long serial) {
    remove(KEY_PANEL_STATE + serial);
  }

  /** Serial to panel node address; empty when nothing is saved. */
  @NonNull
  public Map<String, String> getSavedPanelNodesMap() {
    Map<String, String> map = readJson(KEY_PANEL_NODES, STRING_MAP);
    // A fresh HashMap each time nothing is saved; edits to any returned map stay in memory until
    // savePanelNodesMap writes them.
    return map != null ? map : new HashMap<>();
  }

  public void savePanelNodesMap(@NonNull Map<String, String> panelNodes) {
    writeJson(KEY_PANEL_NODES, panelNodes);
  }

  public void deleteSavedPanelNodesMap() {
    remove(KEY_PANEL_NODES);
  }

  // Panic / SOS

  /** Removes every panel's panic-location and panic-revoked flag. */
  public void clearAllPanicPermissions() {
    // One editor collects all removals so they are applied as a single batch.
    SharedPreferences.Editor editor = prefs.edit();
    // The map from getAll() is only read; removals go through the editor.
    for (String key : prefs.getAll().keySet()) {
      // Matches keys such as maksSetup.panic.location.1234 and maksSetup.panic.revoked.1234, but
      // not maksSetup.panicManualShown.1234 or maksSetup.panicCommandTime, because the character
      // after panic there is not a dot.
      if (key.startsWith(KEY_PANIC)) {
        editor.remove(key);
      }
    }
    editor.apply();
  }

  public boolean isPanicLocationEnabled(long serial) {
    return prefs.getBoolean(KEY_PANIC_LOCATION + serial, false);
  }

  public void setPanicLocationEnabled(long serial) {
    prefs.edit().putBoolean(KEY_PANIC_LOCATION + serial, true).apply();
  }

  public void setPanicLocationDisabled(long serial) {
    // Writes false instead of removing the key; it reads the same as a missing key, and
    // clearAllPanicPermissions still removes it.
    prefs.edit().putBoolean(KEY_PANIC_LOCATION + serial, false).apply();
  }

  public boolean shouldShowPanicManual(long serial) {
    // Inverted: the stored flag means the manual was shown, so a missing key reads as show it.
    return !prefs.getBoolean(KEY_PANIC_MANUAL_SHOWN + serial, false);
  }

  public void setShouldShowPanicManualDisabled(long serial) {
    prefs.edit().putBoolean(KEY_PANIC_MANUAL_SHOWN + serial, true).apply();
  }

  public boolean wasPanicButtonRevoked(long serial) {
    return prefs.getBoolean(KEY_PANIC_REVOKED + serial, false);
  }

  public void setPanicButtonWasRevoked(long serial, boolean revoked) {
    prefs.edit().putBoolean(KEY_PANIC_REVOKED + serial, revoked).apply();
  }

  /** Time (ms since epoch) of the last panic command sent from this device, or null. */
  @Nullable
  public Long getTimeStampOfPanicCommand() {
    return prefs.contains(KEY_PANIC_TIME) ? Long.valueOf(prefs.getLong(KEY_PANIC_TIME, 0L)) : null;
  }

  public void setTimeStampOfPanicCommand(long timeMillis) {
    prefs.edit().putLong(KEY_PANIC_TIME, timeMillis).apply();
  }

  // Geofence / location

  public boolean shouldOfferGeofence() {
    // Defaults to true; only setOfferGeofenceOff changes it, and nothing here turns it back on.
    return prefs.getBoolean(KEY_OFFER_GEOFENCE, true);
  }

  public void setOfferGeofenceOff() {
    prefs.edit().putBoolean(KEY_OFFER_GEOFENCE, false).apply();
  }

  public boolean shouldWarnAboutAutostart() {
    // Defaults to true; setOfferAutostartOff writes false under this key.
    return prefs.getBoolean(KEY_WARN_AUTOSTART, true);
  }

  public void setOfferAutostartOff() {
    prefs.edit().putBoolean(KEY_WARN_AUTOSTART, false).apply();
  }

  /** Geofence of the current login and selected panel; null when none or no panel is selected. */
  @Nullable
  public GeofenceInfo getGeofenceInfo() {
    Long serial = getSelectedPanelSerial();
    return serial == null ? null : getGeofenceInfo(getLogin(), serial);
  }

  @Nullable
  public GeofenceInfo getGeofenceInfo(@NonNull String login, long serial) {
    // Login demo and serial 42 give the key maksSetup.geofence.demo.42, so each login keeps a
    // separate geofence per panel.
    return readJson(geofenceKey(login, serial), GeofenceInfo.class);
  }

  /** Saves (null removes) the geofence of the current login and selected panel, if any. */
  public void saveGeofenceInfo(@Nullable GeofenceInfo info) {
    Long serial = getSelectedPanelSerial();
    // With no selected panel the write is skipped, including a null meant to remove a geofence.
    if (serial != null) {
      writeJson(geofenceKey(getLogin(), serial), info);
    }
  }

  /** Key of the current login's precise-location-tracking flag. */
  @NonNull
  public String getCurrentUserLocationTrackingActiveKey() {
    // A change listener can compare a changed key with this value; it depends on the current
    // login, so after a login change it names a different flag.
    return KEY_LOCATION_TRACKING + getLogin();
  }

  public boolean isActiveLocationTrackingEnabled() {
    // Defaults to false for a login with no stored flag.
    return prefs.getBoolean(getCurrentUserLocationTrackingActiveKey(), false);
  }

  public void setLocationTrackingOff() {
    prefs.edit().putBoolean(getCurrentUserLocationTrackingActiveKey(), false).apply();
  }

  public void setLocationTrackingOn() {
    prefs.edit().putBoolean(getCurrentUserLocationTrackingActiveKey(), true).apply();
  }

  public void registerGeofenceEntryNotificationTime(long serial) {
    // Stores wall-clock milliseconds; secondsSince later subtracts this from the current time.
    prefs.edit().putLong(KEY_GEOFENCE_ENTRY_TIME + serial, System.currentTimeMillis()).apply();
  }

  public void registerGeofenceExitNotificationTime(long serial) {
    prefs.edit().putLong(KEY_GEOFENCE_EXIT_TIME + serial, System.currentTimeMillis()).apply();
  }

  /** Seconds since the last registered entry notification; very large when none was registered. */
  public long timeSinceLastGeofenceEntryNotificationSeconds(long serial) {
    return secondsSince(KEY_GEOFENCE_ENTRY_TIME + serial);
  }

  /** Seconds since the last registered exit notification; very large when none was registered. */
  public long timeSinceLastGeofenceExitNotificationSeconds(long serial) {
    return secondsSince(KEY_GEOFENCE_EXIT_TIME + serial);
  }

  public void registerOnSharedPreferenceChangeListener(
      @NonNull SharedPreferences.OnSharedPreferenceChangeListener listener) {
    // SharedPreferences keeps only a weak reference to the listener, so the caller must hold a
    // strong one for callbacks to keep arriving.
    prefs.registerOnSharedPreferenceChangeListener(listener);
  }

  public void unregisterOnSharedPreferenceChangeListener(
      @NonNull SharedPreferences.OnSharedPreferenceChangeListener listener) {
    prefs.unregisterOnSharedPreferenceChangeListener(listener);
  }

  // UI / misc

  /** True for the single-group main screen; false (the default) for the multi-group one. */
  public boolean getSingleAppearance() {
    return prefs.getBoolean(KEY_SINGLE_APPEARANCE, false);
  }

  /** True once the user has chosen a main screen appearance. */
  public boolean isSavedSingleAppearance() {
    // No method here removes this key, so once saveSingleAppearance has run this stays true.
    return prefs.contains(KEY_SINGLE_APPEARANCE);
  }

  public void saveSingleAppearance(boolean single) {
    prefs.edit().putBoolean(KEY_SINGLE_APPEARANCE, single).apply();
  }

  /** Saved temperature sensor choices; an empty container when nothing is saved. */
  @NonNull
  public TemperaturesContainer getTemperatures() {
    TemperaturesContainer container = readJson(KEY_TEMPERATURES, TemperaturesContainer.class);
    // Also falls back when the JSON is unreadable or its list came back null, so the result always
    // has a list.
    return container != null && container.getTemperatures() != null
        ? container : new TemperaturesContainer(new ArrayList<>());
  }

  public void saveTemperatures(@NonNull TemperaturesContainer temperatures) {
    writeJson(KEY_TEMPERATURES, temperatures);
  }

  /** The log viewer is offered only while the developer server is selected. */
  public boolean shouldShowLogger() {
    return getServerType() == ServerType.DEVELOPER;
  }

  public void appLaunchesIncrement() {
    increment(KEY_APP_LAUNCHES);
  }

  public void successfulCommandsIncrement() {
    increment(KEY_SUCCESSFUL_COMMANDS);
  }

  public boolean shouldAskForReview() {
    // Example: 6 launches and 9 successful commands give false; one more successful command makes
    // it true.
    return prefs.getInt(KEY_APP_LAUNCHES, 0) >= REVIEW_MIN_APP_LAUNCHES
        && prefs.getInt(KEY_SUCCESSFUL_COMMANDS, 0) >= REVIEW_MIN_SUCCESSFUL_COMMANDS;
  }

  public void resetAppReviewCounters() {
    // Removes both counters in one edit; the next increments start again from 0 and store 1.
    prefs.edit().remove(KEY_APP_LAUNCHES).remove(KEY_SUCCESSFUL_COMMANDS).apply();
  }

  // Cameras

  /** Stores the raw camera preferences; they are turned into camera items when read back. */
  public void saveUproxCamerasList(@NonNull List<CustomPreference> cameraPreferences) {
    writeJson(KEY_UPROX_CAMERAS, cameraPreferences);
  }

  @Nullable
  public List<CameraPreferenceItem> getSavedUproxCamerasList() {
    List<CustomPreference> saved = readJson(KEY_UPROX_CAMERAS, CUSTOM_PREFERENCE_LIST);
    // Each read rebuilds the camera items from the stored preferences through
    // UproxCamerasRepository; null means nothing is saved or the JSON is unreadable.
    return saved == null ? null : UproxCamerasRepository.INSTANCE.preferencesToCameraItems(saved);
  }

  public void deleteSavedUproxCamerasList() {
    remove(KEY_UPROX_CAMERAS);
  }

  public void saveDahuaImouCamerasList(@NonNull List<DahuaImouCamera> cameras) {
    // Stored as a JSON list and read back through DAHUA_CAMERA_LIST so the elements come back as
    // DahuaImouCamera.
    writeJson(KEY_DAHUA_CAMERAS, cameras);
  }

  @Nullable
  public List<DahuaImouCamera> getSavedDahuaImouCamerasList() {
    return readJson(KEY_DAHUA_CAMERAS, DAHUA_CAMERA_LIST);
  }

  public void deleteSavedDahuaImouCamerasList() {
    remove(KEY_DAHUA_CAMERAS);
  }

  public void saveDahuaImouAdminToken(@NonNull TokenInfo token) {
    // The admin and subaccount tokens use separate keys, so deleting one leaves the other.
    writeJson(KEY_DAHUA_ADMIN_TOKEN, token);
  }

  @Nullable
  public TokenInfo getSavedDahuaImouAdminToken() {
    return readJson(KEY_DAHUA_ADMIN_TOKEN, TokenInfo.class);
  }

  public void deleteSavedDahuaImouAdminToken() {
    remove(KEY_DAHUA_ADMIN_TOKEN);
  }

  public void saveDahuaImouSubaccountToken(@NonNull TokenInfo token) {
    writeJson(KEY_DAHUA_SUBACCOUNT_TOKEN, token);
  }

  @Nullable
  public TokenInfo getSavedDahuaImouSubaccountToken() {
    return readJson(KEY_DAHUA_SUBACCOUNT_TOKEN, TokenInfo.class);
  }

  public void deleteSavedDahuaImouSubaccountToken() {
    remove(KEY_DAHUA_SUBACCOUNT_TOKEN);
  }

  public void saveDahuaImouSubaccountId(@NonNull String subaccountId) {
    // Stored as a plain string, not as JSON.
    prefs.edit().putString(KEY_DAHUA_SUBACCOUNT_ID, subaccountId).apply();
  }

  @Nullable
  public String getSavedDahuaImouSubaccountId() {
    return prefs.getString(KEY_DAHUA_SUBACCOUNT_ID, null);
  }

  public void deleteSavedDahuaImouSubaccountId() {
    remove(KEY_DAHUA_SUBACCOUNT_ID);
  }

  // Helpers

  private static String geofenceKey(String login, long serial) {
    // The dot separates the login from the serial in the key.
    return KEY_GEOFENCE + login + "." + serial;
  }

  private long secondsSince(String key) {
    // Integer division truncates: a stored 1,000,000 ms and a current 1,090,500 ms give 90 s. With
    // no stored time, the 0 default makes this the seconds since the epoch, which is the very
    // large value mentioned above.
    return (System.currentTimeMillis() - prefs.getLong(key, 0L)) / 1000L;
  }

  private void increment(String key) {
    // A missing counter reads as 0, so the first call stores 1.
    prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
  }

  private void remove(String key) {
    prefs.edit().remove(key).apply();
  }

  /** Writes value as JSON; null removes the key. */
  private void writeJson(String key, @Nullable Object value) {
    if (value == null) {
      remove(key);
    } else {
      prefs.edit().putString(key, GSON.toJson(value)).apply();
    }
  }

  @Nullable
  private <T> T readJson(String key, Type type) {
    // The null default makes an absent key return null before Gson is called.
    String json = prefs.getString(key, null);
    if (json == null) {
      return null;
    }
    try {
      // The result is cast unchecked to the caller's T, so the Type passed in must match it.
      return GSON.fromJson(json, type);
    } catch (JsonParseException e) {
      // JsonParseException also covers JsonSyntaxException, so malformed or mismatched JSON reads
      // as absent while the stored string stays in place.
      return null;
    }
  }
}
