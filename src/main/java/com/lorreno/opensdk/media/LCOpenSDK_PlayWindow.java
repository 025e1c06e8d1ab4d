/*
 * Wraps one PlayWindow renderer and drives real-time preview, device playback by record file or by
 * time range, cloud record playback and local file playback, plus zoom, pan, snapshot and
 * recording. Each network play method saves its arguments in videoParameter, stamps a fresh
 * customContext, shows the renderer and queues a RunnableRest task under the window's key. The
 * task gets device info from a decoded playToken or the server, picks a P2P address or an MTS
 * fallback, derives the password the player needs, and hands PlayerParam JSON to the PlayWindow.
 * Report records are shared window fields, saved on failure or through the ForReport methods.
 * initPlayWindow must run first.
 */
package com.lorreno.opensdk.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.lorreno.common.crypt.Encrypter;
import com.lorreno.common.log.Logger;
import com.lorreno.common.login.LoginManager;
import com.lorreno.common.play.PlayWindow;
import com.lorreno.common.play.PlayerParam;
import com.lorreno.opensdk.SdkLoader;
import com.lorreno.opensdk.api.client.ClientEnvironment;
import com.lorreno.opensdk.api.client.ServerParam;
import com.lorreno.opensdk.api.utils.RandomStringUtil;
import com.lorreno.opensdk.data.Call;
import com.lorreno.opensdk.data.CloudRecordData;
import com.lorreno.opensdk.data.DeviceRecordData;
import com.lorreno.opensdk.data.InternetUtil;
import com.lorreno.opensdk.data.InterfaceStatisticsData;
import com.lorreno.opensdk.data.RealPlayData;
import com.lorreno.opensdk.data.UserEnvironmentData;
import com.lorreno.opensdk.listener.LCOpenSDK_EventListener;
import com.lorreno.opensdk.listener.LCOpenSDK_EventListenerProxy;
import com.lorreno.opensdk.runnable.PausePlayWindowRunnable;
import com.lorreno.opensdk.runnable.ReleaseRunnable;
import com.lorreno.opensdk.runnable.StopAudioRunnable;
import com.lorreno.opensdk.runnable.StopRunnable;
import com.lorreno.opensdk.utils.LCOpenSDK_DeviceInfo_Util;
import com.lorreno.opensdk.utils.MD5Utils;

import helper.ComposeChildrenSetter;

import java.lang.ref.WeakReference;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 播放窗口类，用于控制实时预览、回放和云录像播放
 */
@TargetApi(8)
@Deprecated
public class LCOpenSDK_PlayWindow
{
	/**
	 * Real-time task queued by the deprecated playRtspReal. It looks the device up on the server
	 * on every run, takes no playToken, and calls play and then playAudio, so sound starts without
	 * any option once an address is found.
	 */
	public static class PlayRealRunnable extends RunnableRest {
		public final String accessToken;
		public final String deviceId;
		public final int channelId;
		public final int streamId;
		/**
		 * Not final because run replaces it with the form the player expects for platForm 2, 3 or
		 * 4 before the PlayerParam is built.
		 */
		public String password;
		public final boolean useRealPath;

		/**
		 * Held weakly so a queued task does not keep a discarded window reachable; run returns at
		 * once if the window has been collected.
		 */
		private WeakReference<LCOpenSDK_PlayWindow> windowRef;

		/**
		 * Runs on the caller's thread and replaces window.realPlayData, so the begin time stamped
		 * here also covers the wait in the task queue, the device lookup and address resolution.
		 */
		public PlayRealRunnable(LCOpenSDK_PlayWindow window, final String accessToken, final String deviceId, final String password, final int channelId, final int streamId, final boolean useRealPath) {
			this.accessToken = accessToken;
			this.deviceId = deviceId;
			this.password = password;
			this.channelId = channelId;
			this.streamId = streamId;
			this.useRealPath = useRealPath;

			this.windowRef = new WeakReference<LCOpenSDK_PlayWindow>(window);

			window.realPlayData = new RealPlayData();
			window.realPlayData.setBeginTime(String.valueOf(System.currentTimeMillis()));
			window.realPlayData.setCid(channelId);
			window.realPlayData.setDid(deviceId);
			window.realPlayData.setClientNetworkType(InternetUtil.getInstance().getNetworkType());
			window.realPlayData.setMobileVersion(InternetUtil.getInstance().getMobileVersion());
		}

		@Override
		public void run(long breakPoint) {
			LCOpenSDK_PlayWindow window = windowRef.get();
			if (window == null) {
				return;
			}

			// Cleared before any network work; within this file only the public setPlaying can set
			// it to true.
			window.playing = false;
			String url = "";
			// With useRealPath the lookup carries the stream path, e.g. channel 2 and stream 0
			// give "/real/2/0"; otherwise an empty path is sent.
			if (this.useRealPath)
			{
				url = "/real/" + channelId + "/" + streamId;
			}

			Device device = this.getDeviceStatus(this.accessToken, this.deviceId, url);

			Logger.d(TAG, "device.ability: " + device.getAbility());
			// When getBreakPoint reports true for the break point handed to run, the task ends
			// here silently: nothing is reported and the listener is not called. The same check
			// follows every later server call.
			if (RunnableRest.getBreakPoint(breakPoint)) {
				return;
			}

			// mErrorCode is the status left by the last RunnableRest call, with "0" meaning
			// success. On failure consume is end minus begin in milliseconds, e.g. begin 1000 and
			// end 3500 give "2500"; the record is saved and the listener gets the code with result
			// source 99.
			if (!this.mErrorCode.equals("0")) {
				Logger.e(TAG, "PlayRealRunnable get DeviceInfo failed");
				window.realPlayData.setEndTime(String.valueOf(System.currentTimeMillis()));
				window.realPlayData.setCode(this.mErrorCode);
				String consume = String.valueOf((Long.parseLong(window.realPlayData.getEndTime())) - (Long.parseLong(window.realPlayData.getBeginTime())));
				window.realPlayData.setConsume(consume);
				RunnableRest.ReportDataList.getInstance().saveData(window.realPlayData);
				window.onPlayerResult(this.mErrorCode, 99);
				return;
			}

			boolean isP2P = false;

			// Mode 1 for encrypted devices and 0 otherwise; a TCM ability overrides both with 3.
			// contains is a substring test on the raw ability string.
			int encryptMode = device.isEncrypt() ? 1 : 0;
			if (device.getAbility().contains("TCM")) {
				encryptMode = 3;
			}
			String username = device.getDevLoginName();
			String tempPassword = device.getDevLoginPassword();
			// "second" only when the abilities contain TSVS and the catalog is not "NVR";
			// abilities "TSVS" on an "NVR" give "first". When TSVS is present getDeviceCatalog
			// must be non-null, since equals is called on it.
			String inkType = (!device.getAbility().contains("TSVS") ) || device.getDeviceCatalog().equals("NVR") ? "first" : "second";

			// For RTSV1 or RTSV2 devices lacking TSVO the TSVS rule is replaced by an exact token
			// match. Abilities "RTSV1,TSVS" give "first": no token equals TSV1 or TSV2, even
			// though "RTSV1" contains "TSV1" as a substring.
			if ((device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2"))
					&& !device.getAbility().contains("TSVO")) {
				inkType = LCOpenSDK_PlayWindow.hasOneOfAbilitys(device.getAbility(),"TSV1", "TSV2") ? "second" : "first";
			}
			// Records the device platform on the window's shared parameters before any address
			// lookup.
			window.videoParameter.setPlatformType(device.platForm);

			String rtspAddress = null;
			// For Easy4ip devices the P2P lookup only sets the window's hasGetP2pPortSuccess flag;
			// the returned value itself is not kept in rtspAddress.
			if (device.isEasy4ipDevice()) {
				if (this.getEasy4ipP2PPlayAddress(this.accessToken, this.deviceId, this.channelId,
						this.streamId, device) != null) {
					window.setHasGetP2PPortSuccess(true);
				}
			} else {
				// Plain devices are asked over RTSP and RTSV1/RTSV2 devices over LCHTTP;
				// getP2PPlayAddress receives the enum ordinal, 0 or 1. The trailing -1 sits where
				// PlayRealRunnableEx passes imageSize.
				LCOpenSDK_PlayWindow.ProtoType proto = ProtoType.RTSP;
				if (device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2")) {
					proto = ProtoType.LCHTTP;
				}
				rtspAddress = this.getP2PPlayAddress(this.accessToken, this.deviceId, this.channelId, encryptMode, this.streamId, proto.ordinal(), device, inkType,-1);
			}
			if (RunnableRest.getBreakPoint(breakPoint)) {
				return;
			}

			// A found address or an Easy4ip device counts as P2P. Otherwise MTS is used: with
			// streamInfo the stream entry address is parsed into a ServerParam for getRtspUrl, and
			// without it the server is asked for an address built from a path.
			if ((rtspAddress != null) || (device.isEasy4ipDevice())) {
				isP2P = true;
			} else {
				if (device.getStreamInfo() != null) {
					window.realPlayData.setOptimize(true);

					Logger.d(TAG, "getDeviceStatus, streamEntryAddr: " + device.getStreamInfo().streamEntryAddr + ", platform: " + device.platForm + ", channelId: " + device.getStreamInfo().channelId);
					// createServerParamOf returns null for an empty or malformed entry address,
					// and that null is passed on unchanged.
					rtspAddress = this.getRtspUrl(device, this.accessToken, this.deviceId, createServerParamOf(window, device.getStreamInfo().streamEntryAddr), inkType,-1);
				} else {
					window.realPlayData.setOptimize(false);
					window.videoParameter = null;
					// Suffixes are added in a fixed order, /encrypt, /RTSV1, /TCM. An encrypted
					// TCM device without RTSV abilities on channel 1, stream 0 gives
					// "/real/1/0/encrypt/TCM".
					String tempUrl = "/real/" + channelId + "/" + streamId;
					if (device.isEncrypt()) {
						tempUrl = tempUrl + "/encrypt";
					}

					if (device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2")) {
						tempUrl = tempUrl + "/RTSV1";
					}

					if (device.getAbility().contains("TCM")) {
						tempUrl = tempUrl + "/TCM";
					}
					rtspAddress = this.getPlayAddress(tempUrl, this.accessToken, this.deviceId, false, inkType,-1,device.getProductId());
				}

				if (RunnableRest.getBreakPoint(breakPoint)) {
					return;
				}
				// A failed address request is reported like a failed lookup, but the record is
				// also tagged MTS and marked private for RTSV1/RTSV2 devices.
				if (!this.mErrorCode.equals("0")) {
					Logger.e(TAG, "PlayRealRunnable get play adress failed");
					window.realPlayData.setEndTime(String.valueOf(System.currentTimeMillis()));
					window.realPlayData.setCode(this.mErrorCode);
					String consume = String.valueOf((Long.parseLong(window.realPlayData.getEndTime())) - (Long.parseLong(window.realPlayData.getBeginTime())));
					window.realPlayData.setConsume(consume);
					window.realPlayData.setStreamType("MTS");
					window.realPlayData.setPrivate(device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2"));
					RunnableRest.ReportDataList.getInstance().saveData(window.realPlayData);
					window.onPlayerResult(this.mErrorCode, 99);
					return;
				}
			}

			// The password the player needs depends on platForm. For 2 the lowercase MD5 hex of
			// the password is turned into a key by Encrypter; for 3 and 4 it becomes that MD5 hex
			// when the device encrypt mode is 1, otherwise the device id. Other platforms keep it
			// as given.
			if (rtspAddress != null) {
				if (device.platForm == 2) {
					try {
						String MD5Pwd = MD5Utils.getMD5(this.password).toLowerCase(Locale.getDefault());

						Encrypter encrypter = new Encrypter();
						encrypter.initEncrypter(0);
						// computeSecretKey gets a 1024-byte buffer and a one-element length array;
						// the call writes the real key length back into secretKeyLen[0] and only
						// that many bytes are copied into tempKey. On failure the Encrypter is
						// destroyed and the listener gets "-999" with source 99.
						byte[] secretKey = new byte[1024];
						int[] secretKeyLen = new int[1];
						secretKeyLen[0] = 1024;
						if (encrypter.computeSecretKey(MD5Pwd, secretKey, secretKeyLen) == false) {
							Logger.e("key", "computeSecretKey failed");
							encrypter.destroyEncrypter();
							window.onPlayerResult("-999", 99);
							return;
						}
						encrypter.destroyEncrypter();

						byte[] tempKey = new byte[secretKeyLen[0]];
						System.arraycopy(secretKey, 0, tempKey, 0, secretKeyLen[0]);
						// new String(byte[]) decodes the key bytes with the platform default
						// charset.
						this.password = new String(tempKey);

					} catch (NoSuchAlgorithmException e) {
						// A NoSuchAlgorithmException only prints its trace; the password keeps its
						// earlier value and the run goes on.
						e.printStackTrace();
					}
				}

				if ((device.platForm == 3)
						|| (device.platForm == 4)) {
					if (device.getEncryptMode() == 1) {
						try {
							this.password = MD5Utils.getMD5(this.password).toLowerCase(Locale.getDefault());
						} catch (NoSuchAlgorithmException e) {
							e.printStackTrace();
						}
					} else {
						// With any device encrypt mode other than 1 the device id replaces the
						// caller's password.
						this.password = this.deviceId;
					}
				}

				// RTSV1/RTSV2 devices use the long constructor: inkType "second" passes 1 and
				// "<deviceId>+<channelId>", e.g. "D1+0", while "first" passes 0 and an empty
				// string. Other devices use the short form, which carries login name and password
				// only on the P2P path. Both real-time tasks pass false first and 0.0 as the
				// speed.
				PlayerParam playerParam = null;
				if (device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2")) {
					window.realPlayData.setPrivate(true);
					if (inkType.equals("second")) {
						if (isP2P) {
							window.realPlayData.setStreamType("P2P");
							playerParam = new PlayerParam(false, rtspAddress, username, tempPassword, encryptMode, this.password, 0.0, this.deviceId, "", 1, this.deviceId+"+"+this.channelId, false);
						} else {
							window.realPlayData.setStreamType("MTS");
							playerParam = new PlayerParam(false, rtspAddress, device.getDevLoginName(), device.getDevLoginPassword(), encryptMode, this.password, 0.0, this.deviceId, "", 1,this.deviceId+"+"+this.channelId, false);
						}
					} else {
						if (isP2P) {
							window.realPlayData.setStreamType("P2P");
							playerParam = new PlayerParam(false, rtspAddress, device.getDevLoginName(), device.getDevLoginPassword(), encryptMode, this.password, 0.0, this.deviceId, "", 0,"", false);
						} else {
							window.realPlayData.setStreamType("MTS");
							playerParam = new PlayerParam(false, rtspAddress, device.getDevLoginName(), device.getDevLoginPassword(), encryptMode, this.password, 0.0, this.deviceId, "", 0,"", false);
						}
					}
				} else {
					window.realPlayData.setPrivate(false);
					if (isP2P) {
						window.realPlayData.setStreamType("P2P");
						playerParam = new PlayerParam(false, rtspAddress, username, tempPassword, encryptMode, this.password, 0.0);
					} else {
						window.realPlayData.setStreamType("MTS");
						playerParam = new PlayerParam(false, rtspAddress, encryptMode, this.password, 0.0);
					}
				}

				// The context is the customContext current when the task runs, the same value
				// onPlayerResult hands to the listener; a stop or new play issued meanwhile has
				// already replaced it.
				playerParam.setContext(customContextOf(window));
				// play is the blocking call here, followed at once by playAudio;
				// PlayRealRunnableEx uses playAsync and starts audio only when openAudio is set.
				window.playWindow.play(playerParam.toJsonString());
				window.playWindow.playAudio();

			} else {
				// Reached when no address was obtained; the listener gets whatever mErrorCode the
				// last call left, with source 99.
				window.onPlayerResult(this.mErrorCode, 99);
			}
		}
	}

	/**
	 * Real-time task used by playRtspReal(LCOpenSDK_ParamReal), replayRealStream and MyHandler's
	 * retry. A decodable playToken supplies the device without a server call, the path-built MTS
	 * address gains "/assistStream", and imageSize reaches every address call.
	 */
	public static class PlayRealRunnableEx extends RunnableRest {
		public final String accessToken;
		public final String deviceId;
		public final int channelId;
		public final int streamId;
		public String password;
		public final boolean useRealPath;
		public final String playToken;
		public String productId;
		public final boolean openAudio; // 开始播放时是否打开声音
		public final int imageSize; // 码流选项

		private WeakReference<LCOpenSDK_PlayWindow> windowRef;

		public PlayRealRunnableEx(LCOpenSDK_PlayWindow window, final String accessToken, final String deviceId,
								  final String password, final int channelId, final int streamId,
								  final boolean useRealPath, final String playToken, final boolean openAudio, final int imageSize,final String productId) {
			this.accessToken = accessToken;
			this.deviceId = deviceId;
			this.password = password;
			this.channelId = channelId;
			this.streamId = streamId;
			this.useRealPath = useRealPath;
			this.playToken = playToken;
			this.openAudio = openAudio;

			this.windowRef = new WeakReference<LCOpenSDK_PlayWindow>(window);
			this.imageSize = imageSize;
			this.productId = productId;
			// Each construction replaces window.realPlayData, so a retry queued by MyHandler
			// starts a fresh record with a new begin time.
			window.realPlayData = new RealPlayData();
			window.realPlayData.setBeginTime(String.valueOf(System.currentTimeMillis()));
			window.realPlayData.setCid(channelId);
			window.realPlayData.setDid(deviceId);
			window.realPlayData.setClientNetworkType(InternetUtil.getInstance().getNetworkType());
			window.realPlayData.setMobileVersion(InternetUtil.getInstance().getMobileVersion());
		}

		@Override
		public void run(long breakPoint) {
			Logger.i(TAG, "==== optimaze getStream begain time====");

			LCOpenSDK_PlayWindow window = windowRef.get();
			if (window == null) {
				return;
			}

			window.playing = false;

			// 优先通过playToken解析设备信息
			Device device = null;
			String url = "";
			// The token is decoded only when it is non-empty, checkPlayTokenKey passes and the
			// stored key is non-empty; in every other case device stays null and the server lookup
			// below is used.
			if (this.playToken != null && this.playToken.length() > 0) {
				Logger.d(TAG, "PlayTokenToObject playToken is not null");
				if (RunnableRest.checkPlayTokenKey()) {
					String Key = LCOpenSDK_Strore.getInstance().getKey();
					if (Key != null && Key.length() > 0) {
						device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(this.playToken, this.deviceId, Key);
					}
				}
			}
			Logger.d(TAG, "PlayTokenToObject device:" + device);
			if (device != null) { // 解析成功走新流程，否则从服务端获取设备信息
				Logger.d(TAG, "playReal routing new optimize...");
				// A decoded device must carry streamInfo, which is filled here with the channel,
				// the stream id and request type "real".
				device.getStreamInfo().channelId = this.channelId + "";
				device.getStreamInfo().requestType = "real";
				device.getStreamInfo().streamId = this.streamId + "";
				// The streamInfo encrypt value is written in order, "1" for HSEncrypt, "2" with
				// type "RTSV1" for RTSV abilities, "3" for TCM, so the last match wins. Abilities
				// "HSEncrypt,RTSV2,TCM" end with encrypt "3", type "RTSV1" and isEncrypt true.
				if (device.getAbility().contains("HSEncrypt"))
				{
					device.getStreamInfo().encrypt = "1";
					device.setEncrypt(true);
				}
				else
				{
					device.setEncrypt(false);
				}

				if(device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2"))
				{
					device.getStreamInfo().type = "RTSV1";
					device.getStreamInfo().encrypt = "2";
				}

				if(device.getAbility().contains("TCM"))
				{
					device.getStreamInfo().encrypt = "3";
				}
			} else {
				// Same server lookup as PlayRealRunnable; a failure here is reported before any
				// address call is made.
				if (this.useRealPath) {
					url = "/real/" + this.channelId + "/" + this.streamId;
				}
				device = this.getDeviceStatus(this.accessToken, this.deviceId, url);

				if (RunnableRest.getBreakPoint(breakPoint)) {
					return;
				}

				if (!this.mErrorCode.equals("0")) {
					Logger.e(TAG, "playRtspReal get DeviceInfo failed ");
					window.realPlayData.setEndTime(String.valueOf(System.currentTimeMillis()));
					window.realPlayData.setCode(this.mErrorCode);
					String consume = String.valueOf((Long.parseLong(window.realPlayData.getEndTime())) - (Long.parseLong(window.realPlayData.getBeginTime())));
					window.realPlayData.setConsume(consume);
					RunnableRest.ReportDataList.getInstance().saveData(window.realPlayData);
					window.onPlayerResult(this.mErrorCode, 99);
					return;
				}
			}

			Logger.d(TAG, "device.ability: " + device.getAbility());
			// The productId given to the play call replaces whatever the device info held and is
			// later sent with the path-built address request.
			device.setProductId(this.productId);

			// Unlike PlayRealRunnable, Easy4ip devices also get mode 1 here, and the chosen mode
			// is copied into realPlayData for reporting.
			window.realPlayData.setEncryptMode(0);
			int encryptMode = 0;
			if (device.isEncrypt() || device.isEasy4ipDevice()) { // 根据设备信息设置是否加密
				encryptMode = 1;
				window.realPlayData.setEncryptMode(1);
			}
			if (device.getAbility().contains("TCM")) { // TCM云加密
				encryptMode = 3;
				window.realPlayData.setEncryptMode(3);
			}

			// The window flags mirror the chosen mode, so isTcm and isAH describe the stream now
			// being set up.
			window.setTcm(encryptMode == 3);

			window.setAH(encryptMode == 4);

			// Same inkType rule as PlayRealRunnable, written as if/else: "second" needs TSVS and a
			// catalog other than "NVR".
			String inkType;
			if (device.getAbility().contains("TSVS") && !device.getDeviceCatalog().equals("NVR"))
				inkType = "second";
			else
				inkType = "first";
			Logger.d(TAG, "444444inkType: " + inkType);

			if ((device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2"))
					&& !device.getAbility().contains("TSVO")) {
				inkType = LCOpenSDK_PlayWindow.hasOneOfAbilitys(device.getAbility(),"TSV1", "TSV2") ? "second" : "first";
			}

			window.videoParameter.setPlatformType(device.platForm);

			String rtspAddress = null;
			boolean isP2P = false;
			if (device.isEasy4ipDevice()) {
				if (this.getEasy4ipP2PPlayAddress(this.accessToken, this.deviceId, this.channelId,
						this.streamId, device) != null) {
					window.setHasGetP2PPortSuccess(true);
				}
			} else {
				LCOpenSDK_PlayWindow.ProtoType proto = ProtoType.RTSP;
				if (device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2")) {
					proto = ProtoType.LCHTTP;
				}
				// The caller's imageSize takes the place of the -1 that PlayRealRunnable passes.
				rtspAddress = this.getP2PPlayAddress(this.accessToken, this.deviceId, this.channelId, encryptMode, this.streamId, proto.ordinal(), device, inkType,this.imageSize);
			}

			if (RunnableRest.getBreakPoint(breakPoint)) {
				return;
			}
			Logger.d(TAG,"rtspAddress: " + rtspAddress + ",isEasy4ipDevice:" + device.isEasy4ipDevice());

			if ((rtspAddress != null) || (device.isEasy4ipDevice())) {
				isP2P = true;
			} else {
				if (device.getStreamInfo() != null) {
					window.realPlayData.setOptimize(true);

					Logger.d(TAG, "streamInfo = " + device.getStreamInfo().toString());

					Logger.d(TAG, "getDeviceStatus, streamEntryAddr: " + device.getStreamInfo().streamEntryAddr + ", platform: " + device.platForm + ", channelId: " + device.getStreamInfo().channelId);
					rtspAddress = this.getRtspUrl(device, this.accessToken, this.deviceId, createServerParamOf(window, device.getStreamInfo().streamEntryAddr), inkType,this.imageSize);

				} else {
					window.realPlayData.setOptimize(false);
					window.videoParameter = null;
					String tempUrl = "/real/" + this.channelId + "/" + this.streamId;
					if (device.isEncrypt()) {
						tempUrl = tempUrl + "/encrypt";
					}

					if (device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2")) {
						tempUrl = tempUrl + "/RTSV1";
					}

					if (device.getAbility().contains("TCM")) {
						tempUrl = tempUrl + "/TCM";
					}

					// "/assistStream" goes after every other suffix; channel 1, stream 0 on an
					// RTSV1 device gives "/real/1/0/RTSV1/assistStream".
					tempUrl = tempUrl + "/assistStream";
					rtspAddress = this.getPlayAddress(tempUrl, this.accessToken, this.deviceId, false, inkType, this.imageSize,device.getProductId());
				}

				if (RunnableRest.getBreakPoint(breakPoint)) {
					return;
				}
				if (!this.mErrorCode.equals("0")) {
					Logger.e(TAG, "playRtspReal get play address failed");
					window.realPlayData.setEndTime(String.valueOf(System.currentTimeMillis()));
					window.realPlayData.setCode(this.mErrorCode);
					String consume = String.valueOf((Long.parseLong(window.realPlayData.getEndTime())) - (Long.parseLong(window.realPlayData.getBeginTime())));
					window.realPlayData.setConsume(consume);
					window.realPlayData.setStreamType("MTS");
					window.realPlayData.setPrivate(device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2"));
					RunnableRest.ReportDataList.getInstance().saveData(window.realPlayData);
					window.onPlayerResult(this.mErrorCode, 99);
					return;
				}
			}

			Logger.d(TAG, "rtspAddress: " + rtspAddress + ",device.platForm:" + device.platForm);
			if (rtspAddress != null) {
				if (device.platForm == 2) {
					try {
						String MD5Pwd = MD5Utils.getMD5(this.password).toLowerCase(Locale.getDefault());
						Encrypter encrypter = new Encrypter();
						encrypter.initEncrypter(0);
						byte[] secretKey = new byte[1024];
						int[] secretKeyLen = new int[1];
						secretKeyLen[0] = 1024;
						if (encrypter.computeSecretKey(MD5Pwd, secretKey, secretKeyLen) == false) {
							Logger.e("key", "computeSecretKey failed");
							encrypter.destroyEncrypter();
							window.onPlayerResult("-999", 99);
							return;
						}
						encrypter.destroyEncrypter();
						byte[] tempKey = new byte[secretKeyLen[0]];
						System.arraycopy(secretKey, 0, tempKey, 0, secretKeyLen[0]);
						this.password = new String(tempKey);
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					}
				}

				if ((device.platForm == 3)
						|| (device.platForm == 4)) {
					if (device.getEncryptMode() == 1) {
						try {
							this.password = MD5Utils.getMD5(this.password).toLowerCase(Locale.getDefault());
						} catch (NoSuchAlgorithmException e) {
							e.printStackTrace();
						}
					} else {
						this.password = this.deviceId;
					}
				}

				// Same PlayerParam choice as PlayRealRunnable, with every branch reading login
				// name and password through the device getters.
				PlayerParam playerParam = null;
				if (device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2")) {
					window.realPlayData.setPrivate(true);
					if (inkType.equals("second")) {
						if (isP2P) {
							window.realPlayData.setStreamType("P2P");
							playerParam = new PlayerParam(false, rtspAddress, device.getDevLoginName(), device.getDevLoginPassword(), encryptMode, this.password, 0.0, this.deviceId, "", 1, this.deviceId + "+" + this.channelId, false);
						} else {
							window.realPlayData.setStreamType("MTS");
							playerParam = new PlayerParam(false, rtspAddress, device.getDevLoginName(), device.getDevLoginPassword(), encryptMode, this.password, 0.0, this.deviceId, "", 1, this.deviceId + "+" + this.channelId, false);
						}
					} else {
						if (isP2P) {
							window.realPlayData.setStreamType("P2P");
							playerParam = new PlayerParam(false, rtspAddress, device.getDevLoginName(), device.getDevLoginPassword(), encryptMode, this.password, 0.0, this.deviceId, "", 0, "", false);
						} else {
							window.realPlayData.setStreamType("MTS");
							playerParam = new PlayerParam(false, rtspAddress, device.getDevLoginName(), device.getDevLoginPassword(), encryptMode, this.password, 0.0, this.deviceId, "", 0, "", false);
						}
					}
				} else {
					window.realPlayData.setPrivate(false);
					if (isP2P) {
						window.realPlayData.setStreamType("P2P");
						playerParam = new PlayerParam(false, rtspAddress, device.getDevLoginName(), device.getDevLoginPassword(), encryptMode, this.password, 0.0);
					} else {
						window.realPlayData.setStreamType("MTS");
						playerParam = new PlayerParam(false, rtspAddress, encryptMode, this.password, 0.0);
					}
				}

				// Written straight onto the field, so isP2pTag tells later callers which path this
				// stream took.
				window.p2pTag = isP2P;
				playerParam.setContext(customContextOf(window));
				Logger.d(TAG, "playerparam ready");
				// playAsync returns without waiting for the stream; audio starts afterwards only
				// when openAudio was requested.
				window.playWindow.playAsync(playerParam.toJsonString());

				if (this.openAudio) // 开始播放时打开声音
				{
					window.playWindow.playAudio();
				}
			} else {
				window.onPlayerResult(this.mErrorCode, 99);
			}
		}
	}

	/**
	 * Playback dispatcher queued by the deprecated playRtspPlayback. It only looks the device up,
	 * sets the play type and queues a second task that does the playback; that child finds the
	 * DeviceRecordData created here and reuses it.
	 */
	public static class PlayBackRunnable extends RunnableRest {

		public final String accessToken;
		public final String deviceId;
		public final int channelId;
		public String password;
		public final String fileId;
		public final long startTime;
		public final long endTime;
		public final int offsetTime;
		public final int definitionMode;
		public final boolean optFlag;

		private WeakReference<LCOpenSDK_PlayWindow> windowRef;

		public PlayBackRunnable(LCOpenSDK_PlayWindow window, final String accessToken, final String deviceId, final int channelId, final String password, final String fileId, final long startTime, final long endTime, final int offsetTime, final int definitionMode, final boolean optFlag)
		{
			this.accessToken = accessToken;
			this.deviceId = deviceId;
			this.password = password;
			this.fileId = fileId;
			this.channelId = channelId;
			this.startTime = startTime;
			this.endTime = endTime;
			this.offsetTime = offsetTime;
			this.definitionMode = definitionMode;
			this.optFlag = optFlag;

			this.windowRef = new WeakReference<LCOpenSDK_PlayWindow>(window);

			// The child task reuses this record and overwrites its begin time when it runs, so
			// consume is measured from the child's start.
			window.deviceRecordData = new DeviceRecordData();
			window.deviceRecordData.setBeginTime( String.valueOf(System.currentTimeMillis()));
			window.deviceRecordData.setDid(deviceId);
			window.deviceRecordData.setCid(String.valueOf(channelId));
			window.deviceRecordData.setClientNetworkType(InternetUtil.getInstance().getNetworkType());
			window.deviceRecordData.setMobileVersion(InternetUtil.getInstance().getMobileVersion());
		}

		@Override
		public void run(long breakPoint) {
			LCOpenSDK_PlayWindow window = windowRef.get();
			if (window == null) {
				return;
			}

			Device device = this.getDeviceStatus(this.accessToken, this.deviceId, "");
			if (RunnableRest.getBreakPoint(breakPoint)) {
				return;
			}

			if (!this.mErrorCode.equals("0")) {
				Logger.e(TAG, "playRtspPlayback get DeviceInfo failed");
				window.deviceRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
				window.deviceRecordData.setCode(this.mErrorCode);
				String consume1 = String.valueOf((Long.parseLong(window.deviceRecordData.getEndTime())) - (Long.parseLong(window.deviceRecordData.getBeginTime())));
				window.deviceRecordData.setConsume(consume1);
				RunnableRest.ReportDataList.getInstance().saveData(window.deviceRecordData);
				window.onPlayerResult(this.mErrorCode, 99);
				return;
			}

			// Easy4ip devices play by time with play type 3, others by record file with play type
			// 2. definitionMode goes in as the stream id, optFlag as needPlaybackPath, forceMts is
			// false and no playToken is passed.
			window.videoParameter.setPlatformType(device.getPlatForm());
			if (device.isEasy4ipDevice()) {
				window.videoParameter.setPlayType(3);
				// The child is queued under the play window handle plus "PlayWindow", with the
				// same 1 and 0 arguments used for other play tasks.
				RunnableRest.addTask(new PlayBackByTimeRunnable(
						window, this.accessToken, this.deviceId, this.password,
						this.channelId, this.startTime, this.endTime,
						this.definitionMode, this.optFlag, false, null),
						window.playWindow.getHandle() + "PlayWindow",
						1, 0);
			} else {
				window.videoParameter.setPlayType(2);
				RunnableRest.addTask(new PlayBackByFileRunnable(
						window, this.accessToken, this.deviceId, this.password,
						this.channelId, this.fileId, this.offsetTime, this.optFlag, false,
						null), window.playWindow.getHandle() + "PlayWindow",
						1, 0);
			}
		}
	}

	/**
	 * Cloud task queued by the deprecated playCloud. As an inner class it needs an enclosing
	 * window instance, and it always asks the server for device info.
	 */
	public class PlayCloudRunnable extends RunnableRest {
		public final String accessToken;
		public final String deviceId;
		public final String channelId;
		public String password;
		public final String recordRegionId;
		public final int recordType;
		public final int timeout;
		public int offsetTime;

		private WeakReference<LCOpenSDK_PlayWindow> windowRef;

		public PlayCloudRunnable(LCOpenSDK_PlayWindow window, final String accessToken, final String deviceId, final String channelId, final String password, final String recordRegionId, final int recordType, final int offsetTime, final int timeout) {
			this.accessToken = accessToken;
			this.deviceId = deviceId;
			this.channelId = channelId;
			this.password = password;
			this.recordRegionId = recordRegionId;
			this.recordType = recordType;
			this.timeout = timeout;
			this.offsetTime = offsetTime;

			this.windowRef = new WeakReference<LCOpenSDK_PlayWindow>(window);

			// Replaces window.cloudRecordData with a fresh record stamped with the record region
			// id and the current time.
			window.cloudRecordData = new CloudRecordData();
			window.cloudRecordData.setBeginTime( String.valueOf(System.currentTimeMillis()));
			window.cloudRecordData.setDid(deviceId);
			window.cloudRecordData.setCid(String.valueOf(channelId));
			window.cloudRecordData.setRecordId(recordRegionId);
			window.cloudRecordData.setClientNetworkType(InternetUtil.getInstance().getNetworkType());
			window.cloudRecordData.setMobileVersion(InternetUtil.getInstance().getMobileVersion());
		}

		@Override
		public void run(long breakPoint) {
			LCOpenSDK_PlayWindow window = windowRef.get();
			if (window == null) {
				return;
			}
			Device device = this.getDeviceStatus(this.accessToken, this.deviceId, "");
			if (RunnableRest.getBreakPoint(breakPoint)) {
				return;
			}

			if (!this.mErrorCode.equals("0")) {
				Logger.e(TAG,"PlayCloudRunnable get DeviceInfo failed");
				window.cloudRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
				window.cloudRecordData.setCode(this.mErrorCode);
				String consume1 = String.valueOf((Long.parseLong(window.cloudRecordData.getEndTime())) - (Long.parseLong(window.cloudRecordData.getBeginTime())));
				window.cloudRecordData.setConsume(consume1);
				RunnableRest.ReportDataList.getInstance().saveData(window.cloudRecordData);
				window.onPlayerResult(this.mErrorCode, 99);
				return;
			}

			// channelId is parsed again here; playCloud already parsed it with Integer.parseInt,
			// so a non-numeric id throws on the caller's thread before this task is queued.
			String cloudPlayAddress = this.getCloudPlayAddress(this.accessToken, this.deviceId, Integer.parseInt(this.channelId), this.recordRegionId, this.recordType,device.getProductId());
			if (RunnableRest.getBreakPoint(breakPoint)) {
				return;
			}

			// A failed cloud address request is reported exactly like a failed device lookup.
			if (!this.mErrorCode.equals("0")) {
				Logger.e(TAG,"PlayCloudRunnable get cloud play address failed");
				window.cloudRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
				window.cloudRecordData.setCode(this.mErrorCode);
				String consume1 = String.valueOf((Long.parseLong(window.cloudRecordData.getEndTime())) - (Long.parseLong(window.cloudRecordData.getBeginTime())));
				window.cloudRecordData.setConsume(consume1);
				RunnableRest.ReportDataList.getInstance().saveData(window.cloudRecordData);
				window.onPlayerResult(this.mErrorCode, 99);
				return;
			}

			if (cloudPlayAddress != null) {
				// Slices use the encrypted record domain when the play address starts with "https"
				// and the plain one otherwise; the query then carries device, channel, token and
				// product id, e.g.
				// "...generateDavUrlByPath?deviceId=D1&channelId=0&token=T&productId=P".
				String slicePrefix = cloudPlayAddress.startsWith("https")? this.getCloudRecordEncryptDomain(this.accessToken):this.getCloudRecordDomain(this.accessToken);
				slicePrefix += "/openapi/generateDavUrlByPath?" +
						"deviceId=" + this.deviceId +
						"&channelId=" + this.channelId +
						"&token=" + this.accessToken +
						"&productId=" + device.getProductId();
				// Only the token value is masked as "***" before the prefix is logged.
				Logger.e(TAG, " slicePrefix :: " + slicePrefix.replace("&token=" + this.accessToken, "&token=***"));

				// Mode 0, 1 for encrypted devices, or 3 for TCM; this task gives Easy4ip devices
				// no mode of their own.
				int encryptMode = 0;
				if (device.isEncrypt()) {
					encryptMode = 1;
				}

				if (device.getAbility().contains("TCM")) {
					encryptMode = 3;
				}
				// Cloud playback uses the address-and-prefix constructor with the offset, timeout,
				// 0, the device login name and password, and the device id.
				PlayerParam cloudPlayerParam = new PlayerParam(cloudPlayAddress, slicePrefix, this.password, encryptMode, this.offsetTime, this.timeout, 0, device.getDevLoginName(), device.getDevLoginPassword(), this.deviceId);
				cloudPlayerParam.setContext(customContextOf(window));
				window.playWindow.play(cloudPlayerParam.toJsonString());

			} else {
				Logger.e(TAG, " cloudPlayAddress is null...");
				window.onPlayerResult(this.mErrorCode, 99);
			}
		}
	}

	/**
	 * Cloud task used by playCloud(LCOpenSDK_ParamCloudRecord). A decoded playToken supplies the
	 * device and skips the server lookup, and the product id comes from the window's parameters.
	 */
	public class PlayCloudRunnableEx extends RunnableRest {

		public final String accessToken;
		public final String deviceId;
		public final int channelId;
		public String password;
		public final String recordRegionId;
		public final int recordType;
		public final int timeout;
		public int offsetTime;
		public String playToken;

		private WeakReference<LCOpenSDK_PlayWindow> windowRef;

		public PlayCloudRunnableEx(LCOpenSDK_PlayWindow window, final String accessToken, final String deviceId, final int channelId,
								   final String password, final String recordRegionId, final int recordType,
								   final int offsetTime, final int timeout, final String playToken) {
			this.accessToken = accessToken;
			this.deviceId = deviceId;
			this.channelId = channelId;
			this.password = password;
			this.recordRegionId = recordRegionId;
			this.recordType = recordType;
			this.timeout = timeout;
			this.offsetTime = offsetTime;
			this.playToken = playToken;

			this.windowRef = new WeakReference<LCOpenSDK_PlayWindow>(window);

			window.cloudRecordData = new CloudRecordData();
			window.cloudRecordData.setBeginTime( String.valueOf(System.currentTimeMillis()));
			window.cloudRecordData.setDid(deviceId);
			window.cloudRecordData.setCid(String.valueOf(channelId));
			window.cloudRecordData.setRecordId(recordRegionId);
			window.cloudRecordData.setClientNetworkType(InternetUtil.getInstance().getNetworkType());
			window.cloudRecordData.setMobileVersion(InternetUtil.getInstance().getMobileVersion());
		}

		@Override
		public void run(long breakPoint) {
			LCOpenSDK_PlayWindow window = windowRef.get();
			if (window == null) {
				return;
			}

			// 优先通过playToken解析设备信息
			Device device = null;
			if (this.playToken != null && this.playToken.length() > 0) {
				if (RunnableRest.checkPlayTokenKey()) {
					String Key = LCOpenSDK_Strore.getInstance().getKey();
					if (Key != null && Key.length() > 0) {
						device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(this.playToken, this.deviceId, Key);
					}
				}
			}
			// For a decoded device only the encrypt flag is derived, true exactly when the
			// abilities contain HSEncrypt.
			if (device != null) { // 解析成功走新流程，否则从服务端获取设备信息
				Logger.d(TAG, "PlayCloud routing new optimize...");
				if (device.getAbility().contains("HSEncrypt"))
				{
					device.setEncrypt(true);
				}
				else
				{
					device.setEncrypt(false);
				}

			} else {
				device = this.getDeviceStatus(this.accessToken, this.deviceId, "");
				if (RunnableRest.getBreakPoint(breakPoint)) {
					return;
				}

				if (!this.mErrorCode.equals("0")) {
					Logger.e(TAG, "PlayCloudRunnableEx get DeviceInfo failed");
					window.cloudRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
					window.cloudRecordData.setCode(this.mErrorCode);
					String consume1 = String.valueOf((Long.parseLong(window.cloudRecordData.getEndTime())) - (Long.parseLong(window.cloudRecordData.getBeginTime())));
					window.cloudRecordData.setConsume(consume1);
					RunnableRest.ReportDataList.getInstance().saveData(window.cloudRecordData);
					window.onPlayerResult(this.mErrorCode, 99);
					return;
				}
			}

			// The product id stored by playCloud replaces the device's own before the cloud
			// address is requested and the slice prefix built.
			device.setProductId(window.videoParameter.getProductId());
			String cloudPlayAddress = this.getCloudPlayAddress(this.accessToken, this.deviceId, this.channelId, this.recordRegionId, this.recordType,device.getProductId());
			if (RunnableRest.getBreakPoint(breakPoint)) {
				return;
			}

			if (!this.mErrorCode.equals("0")) {
				Logger.e(TAG, "PlayCloudRunnableEx get cloud play address failed");
				window.cloudRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
				window.cloudRecordData.setCode(this.mErrorCode);
				String consume1 = String.valueOf((Long.parseLong(window.cloudRecordData.getEndTime())) - (Long.parseLong(window.cloudRecordData.getBeginTime())));
				window.cloudRecordData.setConsume(consume1);
				RunnableRest.ReportDataList.getInstance().saveData(window.cloudRecordData);
				window.onPlayerResult(this.mErrorCode, 99);
				return;
			}
			if (cloudPlayAddress != null) {
				String slicePrefix = cloudPlayAddress.startsWith("https")?
						this.getCloudRecordEncryptDomain(this.accessToken):this.getCloudRecordDomain(this.accessToken);
				slicePrefix += "/openapi/generateDavUrlByPath?" +
						"deviceId=" + this.deviceId +
						"&channelId=" + this.channelId +
						"&token=" + this.accessToken +
						"&productId=" + device.getProductId();
				Logger.e(TAG, " slicePrefix :: " + slicePrefix.replace("&token=" + this.accessToken, "&token=***"));

				int encryptMode = 0;
				if (device.isEncrypt() || device.isEasy4ipDevice()) {  // 根据设备信息设置是否加密
					encryptMode = 1;

					window.cloudRecordData.setEncryptMode(String.valueOf(1));
				}
				if (device.getAbility().contains("TCM")) { // TCM云加密
					encryptMode = 3;

					window.cloudRecordData.setEncryptMode(String.valueOf(3));
				}

				// Sets the window's TCM flag and clears p2pTag, since this cloud path never asks
				// for a P2P address.
				window.setTcm(encryptMode == 3);

				PlayerParam cloudPlayerParam = new PlayerParam(cloudPlayAddress, slicePrefix, this.password, encryptMode, this.offsetTime, this.timeout, 0, device.getDevLoginName(), device.getDevLoginPassword(), this.deviceId);
				cloudPlayerParam.setContext(customContextOf(window));
				window.p2pTag = false;
				window.playWindow.play(cloudPlayerParam.toJsonString());
			} else {
				Logger.e(TAG, " cloudPlayAddress is null...");
				window.onPlayerResult(this.mErrorCode, 99);
			}
		}
	}

	/**
	 * Cloud retry task queued by onPlayerResultForKeyError the first time a cloud play hits a key
	 * error. It repeats PlayCloudRunnableEx's steps but keeps the device's own product id and
	 * carries retryFlag.
	 */
	public class PlayTCMCloudRunnableEx extends RunnableRest {

		public final String accessToken;
		public final String deviceId;
		public final int channelId;
		public String password;
		public final String recordId;
		public final int recordType;
		public final int timeout;
		public int offsetTime;
		public String playToken;
		/**
		 * Passed through from onPlayerResultForKeyError; it only selects between two branches just
		 * before the player parameters are built.
		 */
		public boolean retryFlag;

		private WeakReference<LCOpenSDK_PlayWindow> windowRef;

		public PlayTCMCloudRunnableEx(LCOpenSDK_PlayWindow window, final String accessToken, final String deviceId, final int channelId,
									  final String password, final String recordId, final int recordType,
									  final int offsetTime, final int timeout, final String playToken, final boolean retryFlag) {
			this.accessToken = accessToken;
			this.deviceId = deviceId;
			this.channelId = channelId;
			this.password = password;
			this.recordId = recordId;
			this.recordType = recordType;
			this.timeout = timeout;
			this.offsetTime = offsetTime;
			this.playToken = playToken;
			this.retryFlag = retryFlag;

			this.windowRef = new WeakReference<LCOpenSDK_PlayWindow>(window);

			// Starts a fresh cloud record, so the retry is reported apart from the attempt that
			// failed.
			window.cloudRecordData = new CloudRecordData();
			window.cloudRecordData.setBeginTime( String.valueOf(System.currentTimeMillis()));
			window.cloudRecordData.setDid(deviceId);
			window.cloudRecordData.setCid(String.valueOf(channelId));
			window.cloudRecordData.setRecordId(recordId);
			window.cloudRecordData.setClientNetworkType(InternetUtil.getInstance().getNetworkType());
			window.cloudRecordData.setMobileVersion(InternetUtil.getInstance().getMobileVersion());
		}

		@Override
		public void run(long breakPoint) {
			LCOpenSDK_PlayWindow window = windowRef.get();
			if (window == null) {
				return;
			}

			// 优先通过playToken解析设备信息
			Device device = null;
			if (this.playToken != null && this.playToken.length() > 0) {
				if (RunnableRest.checkPlayTokenKey()) {
					String Key = LCOpenSDK_Strore.getInstance().getKey();
					if (Key != null && Key.length() > 0) {
						device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(this.playToken, this.deviceId, Key);
					}
				}
			}

			if (device != null) { // 解析成功走新流程，否则从服务端获取设备信息
				Logger.d(TAG, "PlayCloud routing new optimize...");
				if (device.getAbility().contains("HSEncrypt"))
				{
					device.setEncrypt(true);
				}
				else
				{
					device.setEncrypt(false);
				}
			} else {
				device = this.getDeviceStatus(this.accessToken, this.deviceId, "");
				if (RunnableRest.getBreakPoint(breakPoint)) {
					return;
				}

				if (!this.mErrorCode.equals("0")) {
					Logger.e(TAG, "PlayCloudRunnableEx get DeviceInfo failed");
					window.cloudRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
					window.cloudRecordData.setCode(this.mErrorCode);
					String consume1 = String.valueOf((Long.parseLong(window.cloudRecordData.getEndTime())) - (Long.parseLong(window.cloudRecordData.getBeginTime())));
					window.cloudRecordData.setConsume(consume1);
					RunnableRest.ReportDataList.getInstance().saveData(window.cloudRecordData);
					window.onPlayerResult(this.mErrorCode, 99);
					return;
				}
			}

			String cloudPlayAddress = this.getCloudPlayAddress(this.accessToken, this.deviceId, this.channelId, this.recordId, this.recordType,device.getProductId());
			if (RunnableRest.getBreakPoint(breakPoint)) {
				return;
			}

			if (!this.mErrorCode.equals("0")) {
				Logger.e(TAG, "PlayCloudRunnableEx get cloud play address failed");
				window.cloudRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
				window.cloudRecordData.setCode(this.mErrorCode);
				String consume1 = String.valueOf((Long.parseLong(window.cloudRecordData.getEndTime())) - (Long.parseLong(window.cloudRecordData.getBeginTime())));
				window.cloudRecordData.setConsume(consume1);
				RunnableRest.ReportDataList.getInstance().saveData(window.cloudRecordData);
				window.onPlayerResult(this.mErrorCode, 99);
				return;
			}
			if (cloudPlayAddress != null) {
				String slicePrefix = cloudPlayAddress.startsWith("https")?
						this.getCloudRecordEncryptDomain(this.accessToken):this.getCloudRecordDomain(this.accessToken);
				slicePrefix += "/openapi/generateDavUrlByPath?" +
						"deviceId=" + this.deviceId +
						"&channelId=" + this.channelId +
						"&token=" + this.accessToken +
						"&productId=" + device.getProductId();
				Logger.e(TAG, " slicePrefix :: " + slicePrefix.replace("&token=" + this.accessToken, "&token=***"));

				int encryptMode = 0;
				if (device.isEncrypt() || device.isEasy4ipDevice()) {  // 根据设备信息设置是否加密
					encryptMode = 1;
					window.cloudRecordData.setEncryptMode(String.valueOf(1));
				}
				if (device.getAbility().contains("TCM")) { // TCM云加密
					encryptMode = 3;
					window.cloudRecordData.setEncryptMode(String.valueOf(3));
				}

				window.setTcm(encryptMode == 3);

				if (retryFlag && device.getDevLoginPassword().equals(password)){
					device.setDevLoginPassword(password);
				} else if (!retryFlag && password.equals(deviceId)){
					password = deviceId;
				}

				PlayerParam cloudPlayerParam = new PlayerParam(cloudPlayAddress, slicePrefix, this.password, encryptMode, this.offsetTime, this.timeout, 0, device.getDevLoginName(), device.getDevLoginPassword(), this.deviceId);
				cloudPlayerParam.setContext(customContextOf(window));
				window.playWindow.play(cloudPlayerParam.toJsonString());
			} else {
				Logger.e(TAG, " cloudPlayAddress is null...");
				window.onPlayerResult(this.mErrorCode, 99);
			}
		}
	}

	/**
	 * Playback of one record file. It can receive a device already resolved by PlayBackRunnableEx;
	 * otherwise it decodes the playToken or asks the server. forceMts skips P2P, and the stream
	 * starts with playAsync.
	 */
	public static class PlayBackByFileRunnable extends RunnableRest {
		public final String accessToken;
		public final String deviceId;
		public int channelId;
		public String password;
		public final String recordId;
		/**
		 * Handed to the player as its speed value.
		 */
		public double speed;
		public final boolean needPlaybackPath;
		public String playToken;
		public boolean forceMts;

		private WeakReference<LCOpenSDK_PlayWindow> windowRef;
		/**
		 * Resolved device info: set by the second constructor or filled during run, and changed in
		 * place by initStreamInfo.
		 */
		private Device device;

		public PlayBackByFileRunnable(LCOpenSDK_PlayWindow window, final String accessToken, final String deviceId,
									  final String password, final int channelId, final String recordId, final double speed,
									  final boolean needPlaybackPath, final boolean forceMts, final String playToken) {
			this.accessToken = accessToken;
			this.deviceId = deviceId;
			this.password = password;
			this.channelId = channelId;
			this.recordId = recordId;
			this.speed = speed;
			this.needPlaybackPath = needPlaybackPath;
			this.playToken = playToken;
			this.forceMts = forceMts;

			this.windowRef = new WeakReference<LCOpenSDK_PlayWindow>(window);

		}

		public PlayBackByFileRunnable(LCOpenSDK_PlayWindow window, final String accessToken, final String deviceId,
									  final String password, final int channelId, final String recordId, final double speed,
									  final boolean needPlaybackPath, final boolean forceMts, final String playToken, Device device) {
			this.accessToken = accessToken;
			this.deviceId = deviceId;
			this.password = password;
			this.channelId = channelId;
			this.recordId = recordId;
			this.speed = speed;
			this.needPlaybackPath = needPlaybackPath;
			this.playToken = playToken;
			this.forceMts = forceMts;

			this.windowRef = new WeakReference<LCOpenSDK_PlayWindow>(window);

			this.device = device;

		}
		/**
		 * Rewrites streamInfo for a record-file request: type "playbackByRecordId", record id and
		 * channel. Encrypt is "1" for HSEncrypt, "2" with type "PBSV1" for PBSV1 or PBSV2, then
		 * "3" for TCM, the last match winning. Does nothing when the device or its streamInfo is
		 * null.
		 */
		private void initStreamInfo() {
			Logger.d(TAG, "PlayBackByFile initStreamInfo");
			if ((this.device != null) && (this.device.getStreamInfo() != null)) {
				this.device.getStreamInfo().requestType = "playbackByRecordId";
				this.device.getStreamInfo().recordId = this.recordId;
				this.device.getStreamInfo().channelId = this.channelId + "";
				if (this.device.getAbility().contains("HSEncrypt"))
				{
					this.device.getStreamInfo().encrypt = "1";
					this.device.setEncrypt(true);
				}
				else
				{
					this.device.setEncrypt(false);
				}
				if(this.device.getAbility().contains("PBSV1") || this.device.getAbility().contains("PBSV2"))
				{
					this.device.getStreamInfo().type = "PBSV1";
					this.device.getStreamInfo().encrypt = "2";
				}

				if(this.device.getAbility().contains("TCM"))
				{
					this.device.getStreamInfo().encrypt = "3";
				}
			}
		}
		@Override
		public void run(long breakPoint) {
			LCOpenSDK_PlayWindow window = windowRef.get();
			if (window == null) {
				return;
			}

			// The record is created here when none exists yet. The record type, id and begin time
			// are filled in below.
			if (window.deviceRecordData == null) {
				window.deviceRecordData = new DeviceRecordData();
			}

			// Record type, id and begin time are rewritten on every run, so a record made by a
			// dispatcher keeps its device and channel ids but restarts its timer here.
			window.deviceRecordData.setRecordType("file");
			window.deviceRecordData.setRecordId(this.recordId);
			window.deviceRecordData.setBeginTime(String.valueOf(System.currentTimeMillis()));

			// 优先使用已有设备信息，其次通过playToken解析
			Logger.d(TAG, "PlayBackByFile device:" + this.device);
			// A device handed in by PlayBackRunnableEx skips both the token decode and the server
			// lookup; only its streamInfo is rewritten.
			if (this.device != null) {
				if (this.device.getStreamInfo() != null) {
					this.initStreamInfo();
				}
			} else {
				if (this.playToken != null && this.playToken.length() > 0) {
					if (RunnableRest.checkPlayTokenKey()) {
						String Key = LCOpenSDK_Strore.getInstance().getKey();
						if (Key != null && Key.length() > 0) {
							this.device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(this.playToken, this.deviceId, Key);
						}
					}
				}
				if (this.device != null) {
					this.initStreamInfo();
				} else {
					// With needPlaybackPath the lookup carries "/playback/<recordId>", e.g.
					// "/playback/R7"; otherwise the path is empty.
					this.device = this.getDeviceStatus(this.accessToken, this.deviceId, this.needPlaybackPath ? ("/playback/" + this.recordId) : "");
					if (RunnableRest.getBreakPoint(breakPoint)) {
						return;
					}

					if (!this.mErrorCode.equals("0")) {
						Logger.e(TAG, "PlayBackByFileRunnable get DeviceInfo failed");
						window.deviceRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
						window.deviceRecordData.setCode(this.mErrorCode);
						String consume1 = String.valueOf((Long.parseLong(window.deviceRecordData.getEndTime())) - (Long.parseLong(window.deviceRecordData.getBeginTime())));
						window.deviceRecordData.setConsume(consume1);
						RunnableRest.ReportDataList.getInstance().saveData(window.deviceRecordData);
						window.onPlayerResult(this.mErrorCode, 99);
						return;
					}
					// A server-provided streamInfo gets only the channel id here; request type and
					// record id stay as the server sent them.
					if (this.device.getStreamInfo() != null)
						this.device.getStreamInfo().channelId = this.channelId + "";
				}
			}

			// The mode is first recorded as 0 and raised to 1 or 3 below, so every run writes a
			// value into the record.
			window.deviceRecordData.setEncryptMode(String.valueOf(0));
			boolean isP2P = false;
			int encryptMode = 0;
			if (this.device.isEncrypt() || this.device.isEasy4ipDevice()) {  // 根据设备信息设置是否加密
				encryptMode = 1;
				window.deviceRecordData.setEncryptMode(String.valueOf(1));
			}
			if (this.device.getAbility().contains("TCM")) { // TCM云加密
				encryptMode = 3;
				window.deviceRecordData.setEncryptMode(String.valueOf(3));
			}

			window.setTcm(encryptMode == 3);

			window.setAH(encryptMode == 4);

			window.videoParameter.setPlatformType(this.device.getPlatForm());
			Logger.d(TAG, "PlayBackByFileRunnable forceMts:"+forceMts);
			String rtspAddress = null;
			if (!this.forceMts) { // 强制MTS时跳过P2P
				ProtoType proto = ProtoType.RTSP;
				if (this.device.getAbility().contains("PBSV1") || this.device.getAbility().contains("PBSV2")) {
					proto = ProtoType.LCHTTP;
				}
				// Record playback uses the record-id overload of getP2PPlayAddress, over LCHTTP
				// for PBSV1/PBSV2 devices and RTSP otherwise.
				rtspAddress = this.getP2PPlayAddress(this.accessToken, this.deviceId, encryptMode, this.recordId, proto.ordinal(), this.device);
			}
			if (RunnableRest.getBreakPoint(breakPoint)) {
				return;
			}

			Logger.d(TAG, "PlayBackByFileRunnable rtspAddress:"+rtspAddress+"  ,platForm"+this.device.platForm );
			if (rtspAddress != null) {
				isP2P = true;
			} else {
				if (this.device.getStreamInfo() != null) {
					window.deviceRecordData.setOptimize(true);

					// Both playback tasks always pass inkType "first" and image size -1 on their
					// MTS paths.
					rtspAddress = this.getRtspUrl(this.device, this.accessToken, this.deviceId, createServerParamOf(window, this.device.getStreamInfo().streamEntryAddr), "first",-1);
				} else {
					window.deviceRecordData.setOptimize(false);
					window.videoParameter = null;
					// Path-built address: "/playback/<recordId>" followed by /encrypt, /PBSV1 and
					// /TCM as they apply, e.g. "/playback/R7/encrypt/PBSV1".
					String tempUrl = "/playback/" + this.recordId;
					if (this.device.isEncrypt()) {
						tempUrl = tempUrl + "/encrypt";
					}

					if (this.device.getAbility().contains("PBSV1") || this.device.getAbility().contains("PBSV2")) {
						tempUrl = tempUrl + "/PBSV1";
					}

					if (this.device.getAbility().contains("TCM")) {
						tempUrl = tempUrl + "/TCM";
					}
					rtspAddress = this.getPlayAddress(tempUrl, this.accessToken, this.deviceId, false, "first",-1,this.device.getProductId());
				}

				if (RunnableRest.getBreakPoint(breakPoint)) {
					return;
				}

				if (!this.mErrorCode.equals("0")) {
					Logger.e(TAG, "PlayBackByFileRunnable get playBack address failed");
					window.deviceRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
					window.deviceRecordData.setCode(this.mErrorCode);
					String consume2 = String.valueOf((Long.parseLong(window.deviceRecordData.getEndTime())) - (Long.parseLong(window.deviceRecordData.getBeginTime())));
					window.deviceRecordData.setConsume(consume2);
					window.deviceRecordData.setPrivate(this.device.getAbility().contains("PBSV1") || this.device.getAbility().contains("PBSV2"));
					window.deviceRecordData.setStreamType("MTS");
					RunnableRest.ReportDataList.getInstance().saveData(window.deviceRecordData);
					window.onPlayerResult(this.mErrorCode, 99);
					return;
				}
			}

			if (rtspAddress != null) {
				if (this.device.platForm == 2) {
					try {
						String MD5Pwd = MD5Utils.getMD5(this.password).toLowerCase(Locale.getDefault());
						Encrypter encrypter = new Encrypter();
						encrypter.initEncrypter(0);
						byte[] secretKey = new byte[1024];
						int[] secretKeyLen = new int[1];
						secretKeyLen[0] = 1024;
						if (encrypter.computeSecretKey(MD5Pwd, secretKey, secretKeyLen) == false) {
							Logger.e("key", "computeSecretKey failed");
							encrypter.destroyEncrypter();
							window.onPlayerResult("-999", 99);
							return;
						}
						encrypter.destroyEncrypter();
						byte[] tempKey = new byte[secretKeyLen[0]];
						System.arraycopy(secretKey, 0, tempKey, 0, secretKeyLen[0]);
						this.password = new String(tempKey);
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					}
				}

				if ((this.device.platForm == 3)
						|| (this.device.platForm == 4)) {
					if (this.device.getEncryptMode() == 1) {
						try {
							this.password = MD5Utils.getMD5(this.password).toLowerCase(Locale.getDefault());
						} catch (NoSuchAlgorithmException e) {
							e.printStackTrace();
						}
					} else {
						this.password = this.deviceId;
					}
				}

				PlayerParam playerParam = null;
				// PBSV1/PBSV2 devices use the long constructor with 0 and an empty string in both
				// branches; others use the short form, with login details only on the P2P path.
				// Both playback tasks pass true as the first argument, and this one passes its
				// speed field.
				if (this.device.getAbility().contains("PBSV1") || this.device.getAbility().contains("PBSV2")) {
					window.deviceRecordData.setPrivate(true);
					if (isP2P) {
						window.deviceRecordData.setStreamType("P2P");
						playerParam = new PlayerParam(true, rtspAddress, this.device.getDevLoginName(), this.device.getDevLoginPassword(), encryptMode, this.password, this.speed, this.deviceId, "", 0, "", false);
					} else {
						window.deviceRecordData.setStreamType("MTS");
						playerParam = new PlayerParam(true, rtspAddress, this.device.getDevLoginName(), this.device.getDevLoginPassword(), encryptMode, this.password, this.speed, this.deviceId, "", 0, "", false);
					}
				} else {
					window.deviceRecordData.setPrivate(false);
					if (isP2P) {
						window.deviceRecordData.setStreamType("P2P");
						playerParam = new PlayerParam(true, rtspAddress, this.device.getDevLoginName(), this.device.getDevLoginPassword(), encryptMode, this.password, this.speed);
					} else {
						window.deviceRecordData.setStreamType("MTS");
						playerParam = new PlayerParam(true, rtspAddress,  encryptMode, this.password, this.speed);
					}
				}

				playerParam.setContext(customContextOf(window));
				// p2pTag is set through the setter before playAsync starts the stream.
				window.setP2pTag(isP2P);
				Logger.d(TAG, "playerparam ready");
				window.playWindow.playAsync(playerParam.toJsonString());

			} else {
				window.onPlayerResult(this.mErrorCode, 99);
			}
		}
	}

	/**
	 * Playback of a time range. Start and end are formatted once per run and used for the record
	 * id, the lookup path, streamInfo, the P2P request and the path-built address. Easy4ip devices
	 * count as P2P, and the stream starts with the blocking play.
	 */
	public static class PlayBackByTimeRunnable extends RunnableRest {
		public final String accessToken;
		public final String deviceId;
		public final int channelId;
		public String password;
		public final long startTime;
		public final long endTime;
		public final int streamId;
		public final boolean needPlaybackPath;
		public final String playToken;
		public final boolean forceMts;

		private WeakReference<LCOpenSDK_PlayWindow> windowRef;
		private Device device;

		public PlayBackByTimeRunnable(LCOpenSDK_PlayWindow window, final String accessToken, final String deviceId,
									  final String password, final int channelId, final long startTime, final long endTime,
									  final int streamId, final boolean needPlaybackPath, final boolean forceMts, final String playToken) {
			this.accessToken = accessToken;
			this.deviceId = deviceId;
			this.password = password;
			this.channelId = channelId;
			this.startTime = startTime;
			this.endTime = endTime;
			this.streamId = streamId;
			this.needPlaybackPath = needPlaybackPath;
			this.playToken = playToken;
			this.forceMts = forceMts;

			this.windowRef = new WeakReference<LCOpenSDK_PlayWindow>(window);

		}

		public PlayBackByTimeRunnable(LCOpenSDK_PlayWindow window, final String accessToken, final String deviceId,
									  final String password, final int channelId, final long startTime, final long endTime,
									  final int streamId, final boolean needPlaybackPath, final boolean forceMts, final String playToken, Device device) {
			this.accessToken = accessToken;
			this.deviceId = deviceId;
			this.password = password;
			this.channelId = channelId;
			this.startTime = startTime;
			this.endTime = endTime;
			this.streamId = streamId;
			this.needPlaybackPath = needPlaybackPath;
			this.playToken = playToken;
			this.forceMts = forceMts;

			this.windowRef = new WeakReference<LCOpenSDK_PlayWindow>(window);

			this.device = device;

		}

		/**
		 * Rewrites streamInfo for a time request: type "playbackByTime", the formatted start and
		 * end, stream and channel, plus the same encrypt rules as the by-file task.
		 */
		private void initStreamInfo(String startFormat, String endFormat) {
			Logger.d(TAG, "PlayBackByTime initStreamInfo");
			if ((this.device != null) && (this.device.getStreamInfo() != null)) {
				this.device.getStreamInfo().requestType = "playbackByTime";
				this.device.getStreamInfo().startTime = startFormat;
				this.device.getStreamInfo().endTime = endFormat;
				this.device.getStreamInfo().streamId = this.streamId + "";
				this.device.getStreamInfo().channelId = this.channelId + "";
				if (this.device.getAbility().contains("HSEncrypt"))
				{
					this.device.getStreamInfo().encrypt = "1";
					this.device.setEncrypt(true);
				}
				else
				{
					this.device.setEncrypt(false);
				}

				if(this.device.getAbility().contains("PBSV1") || this.device.getAbility().contains("PBSV2"))
				{
					this.device.getStreamInfo().type = "PBSV1";
					this.device.getStreamInfo().encrypt = "2";
				}

				if(this.device.getAbility().contains("TCM"))
				{
					this.device.getStreamInfo().encrypt = "3";
				}
			}
		}

		@Override
		public void run(long breakPoint) {
			// Times are formatted in the default time zone as year, month, day, hour in 24-hour
			// form, minute and second joined by underscores. Formatting happens before the window
			// check, so it runs even when the window is gone.
			SimpleDateFormat startDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
			String startFormat = startDateFormat.format(new Date(this.startTime));
			SimpleDateFormat endDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
			String endFormat = endDateFormat.format(new Date(this.endTime));

			LCOpenSDK_PlayWindow window = windowRef.get();
			if (window == null) {
				return;
			}
			if (window.deviceRecordData == null) {
				window.deviceRecordData = new DeviceRecordData();
			}

			window.deviceRecordData.setRecordType("time");
			// The record id is "<start>-<end>" in that underscore format.
			window.deviceRecordData.setRecordId(startFormat + "-" + endFormat);
			window.deviceRecordData.setBeginTime(String.valueOf(System.currentTimeMillis()));

			// 优先使用已有设备信息，其次通过playToken解析
			Logger.d(TAG, "PlayBackByTime device:" + this.device);
			if (this.device != null) {
				if (this.device.getStreamInfo() != null) {
					this.initStreamInfo(startFormat, endFormat);
				}
			} else {
				if (this.playToken != null && this.playToken.length() > 0) {
					if (RunnableRest.checkPlayTokenKey()) {
						String Key = LCOpenSDK_Strore.getInstance().getKey();
						if (Key != null && Key.length() > 0) {
							this.device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(this.playToken, this.deviceId, Key);
						}
					}
				}
				if (this.device != null) {
					this.initStreamInfo(startFormat, endFormat);
				} else {
					// With needPlaybackPath the lookup path is
					// "/playback/<channel>/<start>-<end>"; channel 3 gives "/playback/3/" followed
					// by the two formatted times.
					this.device = this.getDeviceStatus(this.accessToken, this.deviceId, this.needPlaybackPath ? ("/playback/" + this.channelId + "/" + startFormat + "-" + endFormat) : "");
					if (RunnableRest.getBreakPoint(breakPoint)) {
						return;
					}

					if (!this.mErrorCode.equals("0")) {
						Logger.e(TAG, "PlayBackByTimeRunnable get DeviceInfo failed");
						window.deviceRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
						window.deviceRecordData.setCode(this.mErrorCode);
						String consume1 = String.valueOf((Long.parseLong(window.deviceRecordData.getEndTime())) - (Long.parseLong(window.deviceRecordData.getBeginTime())));
						window.deviceRecordData.setConsume(consume1);
						RunnableRest.ReportDataList.getInstance().saveData(window.deviceRecordData);
						window.onPlayerResult(this.mErrorCode, 99);
						return;
					}
					// A server-provided streamInfo gets only the stream id here, not the time
					// range.
					if (this.device.getStreamInfo() != null)
						this.device.getStreamInfo().streamId = this.streamId + "";
				}
			}

			window.deviceRecordData.setEncryptMode(String.valueOf(0));
			boolean isP2P = false;
			int encryptMode = 0;
			if (this.device.isEncrypt() || this.device.isEasy4ipDevice()) {  // 根据设备信息设置是否加密
				encryptMode = 1;
				window.deviceRecordData.setEncryptMode(String.valueOf(1));
			}
			if (this.device.getAbility().contains("TCM")) { // TCM云加密
				encryptMode = 3;
				window.deviceRecordData.setEncryptMode(String.valueOf(3));
			}

			window.setTcm(encryptMode == 3);

			window.setAH(encryptMode == 4);

			window.videoParameter.setPlatformType(this.device.getPlatForm());
			Logger.d(TAG, "PlayBackByTime forceMts:"+forceMts);

			String rtspAddress = null;
			if (!this.forceMts) { // 强制MTS时跳过P2P
				// forceMts skips the whole P2P step. For Easy4ip devices the lookup only sets
				// hasGetP2pPortSuccess; other devices use the time-range overload, which takes
				// isEncrypt and false instead of a numeric mode.
				if (this.device.isEasy4ipDevice()) {
					if (this.getEasy4ipP2pPlayAddress(this.accessToken, this.deviceId, this.channelId,
							startFormat, endFormat, this.device) != null) {
						window.setHasGetP2PPortSuccess(true);
					}
				} else {
					ProtoType proto = ProtoType.RTSP;
					if (this.device.getAbility().contains("PBSV1") || this.device.getAbility().contains("PBSV2")) {
						proto = ProtoType.LCHTTP;
					}
					rtspAddress = this.getP2PPlayAddress(this.accessToken, this.deviceId, this.channelId, this.device.isEncrypt(), false, this.streamId, startFormat, endFormat, proto.ordinal(), this.device);
				}
			}
			if (RunnableRest.getBreakPoint(breakPoint)) {
				return;
			}

			Logger.d(TAG, "PlayBackByTime rtspAddress00000:"+rtspAddress+"   ,platForm"+this.device.platForm );

			// An Easy4ip device counts as P2P even when forceMts skipped the lookup.
			if ((rtspAddress != null) || (this.device.isEasy4ipDevice())) {
				isP2P = true;
			} else {
				if (this.device.getStreamInfo() != null) {
					window.deviceRecordData.setOptimize(true);

					rtspAddress = this.getRtspUrl(this.device, this.accessToken, this.deviceId, createServerParamOf(window, this.device.getStreamInfo().streamEntryAddr), "first",-1);
				} else {
					window.deviceRecordData.setOptimize(false);
					window.videoParameter = null;
					// Path-built address: "/playback/<channel>/<start>-<end>" followed by
					// /encrypt, /PBSV1 and /TCM as they apply.
					String tempUrl = "/playback/" + this.channelId + "/" + startFormat + "-" + endFormat;
					if (this.device.isEncrypt()) {
						tempUrl = tempUrl + "/encrypt";
					}

					if (this.device.getAbility().contains("PBSV1") || this.device.getAbility().contains("PBSV2")) {
						tempUrl = tempUrl + "/PBSV1";
					}

					if (this.device.getAbility().contains("TCM")) {
						tempUrl = tempUrl + "/TCM";
					}
					rtspAddress = this.getPlayAddress(tempUrl, this.accessToken, this.deviceId, false, "first",-1,this.device.getProductId());
				}

				if (RunnableRest.getBreakPoint(breakPoint)) {
					return;
				}

				if (!this.mErrorCode.equals("0")) {
					Logger.e(TAG, "PlayBackByTimeRunnable get play address failed");
					window.deviceRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
					window.deviceRecordData.setCode(this.mErrorCode);
					String consume2 = String.valueOf((Long.parseLong(window.deviceRecordData.getEndTime())) - (Long.parseLong(window.deviceRecordData.getBeginTime())));
					window.deviceRecordData.setConsume(consume2);
					window.deviceRecordData.setPrivate(this.device.getAbility().contains("PBSV1") || this.device.getAbility().contains("PBSV2"));
					window.deviceRecordData.setStreamType("MTS");
					RunnableRest.ReportDataList.getInstance().saveData(window.deviceRecordData);
					window.onPlayerResult(this.mErrorCode, 99);
					return;
				}
			}

			Logger.d(TAG, "PlayBackByTime rtspAddress11111:"+rtspAddress+"   ,platForm"+this.device.platForm );
			if (rtspAddress != null) {
				if (this.device.platForm == 2) {
					try {
						String MD5Pwd = MD5Utils.getMD5(this.password).toLowerCase(Locale.getDefault());
						Encrypter encrypter = new Encrypter();
						encrypter.initEncrypter(0);
						byte[] secretKey = new byte[1024];
						int[] secretKeyLen = new int[1];
						secretKeyLen[0] = 1024;
						if (encrypter.computeSecretKey(MD5Pwd, secretKey, secretKeyLen) == false) {
							Logger.e("key", "computeSecretKey failed");
							encrypter.destroyEncrypter();
							window.onPlayerResult("-999", 99);
							return;
						}
						encrypter.destroyEncrypter();
						byte[] tempKey = new byte[secretKeyLen[0]];
						System.arraycopy(secretKey, 0, tempKey, 0, secretKeyLen[0]);
						this.password = new String(tempKey);
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					}
				}

				if ((this.device.platForm == 3)
						|| (this.device.platForm == 4)) {
					if (this.device.getEncryptMode() == 1) {
						try {
							this.password = MD5Utils.getMD5(this.password).toLowerCase(Locale.getDefault());
						} catch (NoSuchAlgorithmException e) {
							e.printStackTrace();
						}
					} else {
						this.password = this.deviceId;
					}
				}

				// On the MTS path PBSV1/PBSV2 devices pass null login name and password, unlike
				// the by-file task, and the speed is fixed at 0.0 in every branch.
				PlayerParam playerParam = null;
				if (this.device.getAbility().contains("PBSV1") || this.device.getAbility().contains("PBSV2")) {
					window.deviceRecordData.setPrivate(true);
					if (isP2P) {
						window.deviceRecordData.setStreamType("P2P");
						playerParam = new PlayerParam(true, rtspAddress, this.device.getDevLoginName(), this.device.getDevLoginPassword(), encryptMode, this.password, 0.0, this.deviceId, "", 0, "", false);
					} else {
						window.deviceRecordData.setStreamType("MTS");
						playerParam = new PlayerParam(true, rtspAddress, null, null, encryptMode, this.password, 0.0, this.deviceId, "", 0, "", false);
					}
				} else {
					window.deviceRecordData.setPrivate(false);
					if (isP2P) {
						window.deviceRecordData.setStreamType("P2P");
						playerParam = new PlayerParam(true, rtspAddress, this.device.getDevLoginName(), this.device.getDevLoginPassword(), encryptMode, this.password, 0.0);
					} else {
						window.deviceRecordData.setStreamType("MTS");
						playerParam = new PlayerParam(true, rtspAddress, encryptMode, this.password, 0.0);
					}
				}
				window.setP2pTag(isP2P);
				playerParam.setContext(customContextOf(window));
				// play is the blocking call here, where the by-file task uses playAsync.
				window.playWindow.play(playerParam.toJsonString());
			} else {
				window.onPlayerResult(this.mErrorCode, 99);
			}
		}
	}

	/**
	 * Playback dispatcher used by playRtspPlayback(LCOpenSDK_ParamDeviceRecord) and MyHandler's
	 * retry. It resolves the device once, from the playToken or the server, and hands it to the
	 * child task so the child makes no second lookup.
	 */
	public static class PlayBackRunnableEx extends RunnableRest {

		public final String accessToken;
		public final String deviceId;
		public final int channelId;
		public String password;
		public final String fileId;
		public final long startTime;
		public final long endTime;
		public final int offsetTime;
		public final int definitionMode;
		public final boolean optFlag;
		public final String playToken;

		private WeakReference<LCOpenSDK_PlayWindow> windowRef;

		public PlayBackRunnableEx(LCOpenSDK_PlayWindow window, final String accessToken, final String deviceId, final int channelId, final String password, final String fileId, final long startTime, final long endTime, final int offsetTime, final int definitionMode, final boolean optFlag, final String playToken)
		{
			this.accessToken = accessToken;
			this.deviceId = deviceId;
			this.password = password;
			this.fileId = fileId;
			this.channelId = channelId;
			this.startTime = startTime;
			this.endTime = endTime;
			this.offsetTime = offsetTime;
			this.definitionMode = definitionMode;
			this.optFlag = optFlag;
			this.playToken = playToken;

			this.windowRef = new WeakReference<LCOpenSDK_PlayWindow>(window);

			// Each construction starts a fresh device record; the child reuses it and restarts its
			// begin time.
			window.deviceRecordData = new DeviceRecordData();
			window.deviceRecordData.setBeginTime( String.valueOf(System.currentTimeMillis()));
			window.deviceRecordData.setDid(deviceId);
			window.deviceRecordData.setCid(String.valueOf(channelId));
			window.deviceRecordData.setClientNetworkType(InternetUtil.getInstance().getNetworkType());
			window.deviceRecordData.setMobileVersion(InternetUtil.getInstance().getMobileVersion());
		}

		@Override
		public void run(long breakPoint) {
			LCOpenSDK_PlayWindow window = windowRef.get();
			if (window == null) {
				return;
			}

			// 优先通过playToken解析设备信息
			Device device = null;
			if (this.playToken != null && this.playToken.length() > 0) {
				if (RunnableRest.checkPlayTokenKey()) {
					String Key = LCOpenSDK_Strore.getInstance().getKey();
					if (Key != null && Key.length() > 0) {
						device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(this.playToken, this.deviceId, Key);
					}
				}
			}
			if (device != null) { // 解析成功走新流程，否则从服务端获取设备信息
				Logger.d(TAG, "PlayBack routing new optimize...");
				// Times go in as decimal strings of the long values and the definition mode as
				// stream id. A by-time child rewrites them through initStreamInfo with formatted
				// times; a by-file child leaves them and sets request type, record id and channel.
				device.getStreamInfo().channelId = this.channelId + "";
				device.getStreamInfo().streamId = this.definitionMode + "";
				device.getStreamInfo().startTime = this.startTime + "";
				device.getStreamInfo().endTime = this.endTime + "";
			} else {
				device = this.getDeviceStatus(this.accessToken, this.deviceId, "");
				if (RunnableRest.getBreakPoint(breakPoint)) {
					return;
				}

				if (!this.mErrorCode.equals("0")) {
					Logger.e(TAG, "PlayBackRunnableEx get DeviceInfo failed");
					window.deviceRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
					window.deviceRecordData.setCode(this.mErrorCode);
					String consume = String.valueOf((Long.parseLong(window.deviceRecordData.getEndTime())) - (Long.parseLong(window.deviceRecordData.getBeginTime())));
					window.deviceRecordData.setConsume(consume);
					RunnableRest.ReportDataList.getInstance().saveData(window.deviceRecordData);
					window.onPlayerResult(this.mErrorCode, 99);
					return;
				}
			}
			window.videoParameter.setPlatformType(device.getPlatForm());
			// The product id from the window's parameters replaces the device's own.
			device.setProductId(window.getVideoParameter().getProductId());

			// Easy4ip devices switch the play type to 3 and play by time; all others keep 2 and
			// play by record file. The resolved device is handed over in both cases.
			if (device.isEasy4ipDevice()) {
				window.videoParameter.setPlayType(3);
				RunnableRest.addTask(new PlayBackByTimeRunnable(
						window, this.accessToken, this.deviceId, this.password,
						this.channelId, this.startTime, this.endTime,
						this.definitionMode, this.optFlag, false, this.playToken, device),
						window.playWindow.getHandle() + "PlayWindow",
						1, 0);
			} else {
				window.videoParameter.setPlayType(2);
				RunnableRest.addTask(new PlayBackByFileRunnable(
						window, this.accessToken, this.deviceId, this.password,
						this.channelId, this.fileId, this.offsetTime, this.optFlag, false, this.playToken, device),
						window.playWindow.getHandle() + "PlayWindow",
						1, 0);
			}
		}
	}

	/**
	 * Receives the password-check outcome posted by onPlayerResultForKeyError's worker thread. The
	 * no-argument Handler constructor binds it to the looper of the thread that creates the
	 * window, so handleMessage runs there.
	 */
	public static class MyHandler extends Handler {
		private WeakReference<LCOpenSDK_PlayWindow> windowRef;

		public MyHandler(LCOpenSDK_PlayWindow w) {
			this.windowRef = new WeakReference<LCOpenSDK_PlayWindow>(w);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Bundle bundle = msg.getData();

			// "isModified" holds the check's answer, "1" for the four codes that skip the check,
			// or any other string the check returned.
			String returnString = bundle.getString("isModified");
			LCOpenSDK_PlayWindow window = windowRef.get();
			if (window == null) {
				return;
			}

			// For "0" or "1" the current stream is stopped first, queued with 2, and then a replay
			// is queued from the saved parameters: play type 1 through PlayRealRunnableEx, 2
			// through PlayBackRunnableEx. Other play types are only stopped.
			if (returnString.equals("0") || returnString.equals("1")) {
				RunnableRest.addTask(new StopRunnable(
						window.playWindow,false), window.playWindow
						.getHandle() + "PlayWindow",
						2, 0);
				if (window.videoParameter.getPlayType() == 1)  // 实时视频
				{
					// "1" marks ahError on the parameters before the retry; "0" retries with them
					// unchanged.
					if (returnString.equals("1")){
						window.videoParameter.setAhError(true);
						Logger.d(TAG, "real replay routing new[PlayRealRunnableEx] when AH Decrypt error!");
					} else {
						Logger.d(TAG, "real replay routing new[PlayRealRunnableEx] when pwd error!");
					}

					// Every argument is read back from videoParameter, so the retry uses the same
					// token, password, stream, image size and product id as the first attempt.
					RunnableRest.addTask(
							new PlayRealRunnableEx(window, window.videoParameter
									.getToken(),
									window.videoParameter
											.getDeviceId(),
									window.videoParameter
											.getPsk(),
									window.videoParameter
											.getChannelId(),
									window.videoParameter.getStreamId(),
									window.videoParameter.isOptFlag(),
									window.videoParameter.getPlayToken(),
									window.videoParameter.isOpenAudio(),
									window.videoParameter.getImageSize(),
									window.videoParameter.getProductId()
							),
							window.playWindow.getHandle()
									+ "PlayWindow",
							1,
							0);
				} else if (window.videoParameter.getPlayType() == 2) // 设备回放
				{
					if (returnString.equals("1")){
						window.videoParameter.setAhError(true);
						Logger.d(TAG, "playBack replay routing new[PlayBackRunnableEx] when AH Decrypt error!");
					} else {
						Logger.d(TAG, "playBack replay routing new[PlayBackRunnableEx] when pwd error!");
					}
					RunnableRest.addTask(
							new PlayBackRunnableEx(window,
									window.videoParameter
											.getToken(),
									window.videoParameter
											.getDeviceId(),
									window.videoParameter
											.getChannelId(),
									window.videoParameter
											.getPsk(),
									window.videoParameter
											.getRecordId(),
									window.videoParameter
											.getStartTime(),
									window.videoParameter
											.getEndTime(),
									window.videoParameter
											.getOffsetTime(),
									window.videoParameter
											.getDefinitionMode(),
									window.videoParameter
											.isOptFlag(),
									window.videoParameter.getPlayToken()
							),
							window.playWindow.getHandle()
									+ "PlayWindow",
							1,
							0);
				}
			} else {
				// Any other answer ends the attempt. The listener, if set, gets "DV1042" itself
				// with source 99; any other answer is replaced by the original error code and
				// result source.
				Logger.e(TAG, "onPlayerResultForKeyError: verifyDevicePassword failed");
				if(window.eventListener != null)
				{
					String errorCode = bundle.getString("code");
					int resultSource = bundle.getInt("resultSource");
					// 密码错误[DV1042]直接回调
					if (returnString.equals("DV1042")){
						window.eventListener.onPlayerResult(0, returnString, 99);
					} else {
						window.eventListener.onPlayerResult(0, errorCode, resultSource);
					}
				}
			}
		}
	}

	/**
	 * Ordinals are sent to getP2PPlayAddress, RTSP as 0 and LCHTTP as 1, so reordering the
	 * constants changes the requests.
	 */
	public enum ProtoType {
		RTSP, LCHTTP
	}

	private static final int DELAY_MS = 1000;

	private static final String TAG = "LCOpenSDK_PlayWindow";

	static {
		// Runs once, when the class is loaded. The log file is configured only if
		// ClientEnvironment already holds a context with an external cache dir at that moment. The size limit is 10 × 1024 ×
		// 1024 = 10485760 bytes.
		SdkLoader.init();
		if (ClientEnvironment.getContext() != null && ClientEnvironment.getContext().getExternalCacheDir() != null) {
			Logger.setLogFile(ClientEnvironment.getContext().getExternalCacheDir().getPath() + "/Logs/LCOpenSDK.log", 10 * 1024 * 1024, 1);
		}
	}

	/**
	 * Set to the current millisecond time by every network play call and by the stop calls; passed
	 * into each PlayerParam and to onPlayerResult, so results carry the context of the newest
	 * request.
	 */
	private String customContext = null;

	private PlayerListenerAdapter playerListener;

	// SEEK状态
	private boolean seeking = false;
	/**
	 * Set by seek, seekAsync, resume and resumeAsync; onPlayerResultSuccessForReport skips the
	 * device and cloud records while either flag is up and then clears both.
	 */
	private boolean resuming = false;

	private PlayWindow playWindow;

	private LCOpenSDK_EventListener eventListener;

	/**
	 * Index given to initPlayWindow; handed to the listener adapter and to GestureListener.
	 */
	private int index;
	/**
	 * True when the last real-time or record playback used a P2P address; PlayCloudRunnableEx sets
	 * it false.
	 */
	private boolean p2pTag = false;

	// 是否获取到p2p端口；true:获取到,false:未获取到
	private boolean hasGetP2pPortSuccess = false;

	// 设备是否为AH加密
	private boolean ahMode;

	// 设备是否是tcm加密
	private boolean tcmMode;

	// 是否处于视频播放状态
	private boolean playing;
	/**
	 * Last round accepted by setSEnhanceMode, stored only after the range check passes.
	 */
	private int enhanceMode;


	/**
	 * Unregistered from LoginListener and cleared by stopRtspReal and stopRtspPlayback.
	 */
	private LoginListener.ILoginObserver loginObserver;

	/**
	 * Parameters of the latest play request; replays and key-error retries rebuild their tasks
	 * from it, and tasks write platform and play type into it.
	 */
	private VideoPlayParameter videoParameter;

	private String cachedUrl = null;

	/**
	 * Report records, each replaced when a task of its kind is constructed and saved by the tasks'
	 * failure paths or the ForReport methods; null until first set.
	 */
	private RealPlayData realPlayData;

    private DeviceRecordData deviceRecordData;

    private CloudRecordData cloudRecordData;

	/**
	 * Target of the worker thread in onPlayerResultForKeyError, reached there through handlerOf.
	 */
	private Handler handler = new MyHandler(this);

	/**
	 * Static accessors and setters for private window state; within this file the tasks use
	 * createServerParamOf, playWindowOf, videoParameterOf, handlerOf and customContextOf.
	 */
	public static VideoPlayParameter setVideoParameterOf(LCOpenSDK_PlayWindow window,VideoPlayParameter videoPlayParameter) {
		window.videoParameter = videoPlayParameter;
		return videoPlayParameter;
	}

	public static ServerParam createServerParamOf(LCOpenSDK_PlayWindow window,String url) {
		return window.createServerParam(url);
	}

	public static PlayWindow playWindowOf(LCOpenSDK_PlayWindow window) {
		return window.playWindow;
	}

	public static VideoPlayParameter videoParameterOf(LCOpenSDK_PlayWindow window) {
		return window.videoParameter;
	}

	public static LCOpenSDK_EventListener eventListenerOf(LCOpenSDK_PlayWindow window) {
		return window.eventListener;
	}

	public static Handler handlerOf(LCOpenSDK_PlayWindow window) {
		return window.handler;
	}

	public static RealPlayData realPlayDataOf(LCOpenSDK_PlayWindow window) {
		return window.realPlayData;
	}
	public static DeviceRecordData deviceRecordDataOf(LCOpenSDK_PlayWindow window) {
		return window.deviceRecordData;
	}
	public static CloudRecordData cloudRecordDataOf(LCOpenSDK_PlayWindow window) {
		return window.cloudRecordData;
	}
	public static RealPlayData setRealPlayDataOf(LCOpenSDK_PlayWindow window,RealPlayData realPlayData) {
		window.realPlayData = realPlayData;
		return realPlayData;
	}
	public static DeviceRecordData setDeviceRecordDataOf(LCOpenSDK_PlayWindow window,DeviceRecordData deviceRecordData) {
		window.deviceRecordData = deviceRecordData;
		return deviceRecordData;
	}
	public static CloudRecordData setCloudRecordDataOf(LCOpenSDK_PlayWindow window,CloudRecordData cloudRecordData) {
		window.cloudRecordData = cloudRecordData;
		return cloudRecordData;
	}

	public static String customContextOf(LCOpenSDK_PlayWindow window) {
		return window.customContext;
	}
	/**
	 * 获取本地保存的"terminalId"
	 *
	 * @param context
	 * @return
	 */
	private static String getTerminalId(Context context) {
		// Mode 0 is Context.MODE_PRIVATE; an id never saved reads as the empty string.
		return context.getSharedPreferences("SHARED_InitInfo", 0).getString("terminalId", "");
	}
	/**
	 * 保存terminalId
	 *
	 * @param context
	 * @param terminalId
	 */
	private static void saveTerminalId(Context context, String terminalId) {
		SharedPreferences sp = context.getSharedPreferences("SHARED_InitInfo", 0);
		// commit writes synchronously, and its boolean result is ignored.
		sp.edit().putString("terminalId", terminalId).commit();
	}

	/**
	 * Returns true only while "FirstInitAH" is absent or true and writes false in the same call,
	 * so it answers true once per app data store.
	 */
	private static boolean consumeFirstInit(Context context) {
		boolean result = false;
		SharedPreferences sp = context.getSharedPreferences("SHARED_InitInfo", 0);
		if (sp.getBoolean("FirstInitAH", true)) {
			sp.edit().putBoolean("FirstInitAH", false).commit();
			result = true;
		}
		return result;
	}

	/**
	 * Makes the terminal id once from 32 random characters plus the current millisecond time, e.g.
	 * 32 characters and 13 digits for 45 in all, then starts the AH service with it and the files
	 * directory and stores whether that succeeded.
	 */
	private static void initAHEncryptService(Context context) {
		Logger.d(TAG, " --------------method InitAHEncryptService was called----------------");
		if (consumeFirstInit(context)) { // 第一次初始化时生成并保存terminalId,之后从本地取
			saveTerminalId(context, RandomStringUtil.generate(32) + System.currentTimeMillis());
		}

		String terminalId = getTerminalId(context);
		boolean result = LoginManager.getInstance().InitAHEncryptService(terminalId, "encrypt-service.example", context.getFilesDir().getAbsolutePath());
		Logger.d(TAG, "InitAHEncryptService result = " + result);

		LCOpenSDK_Strore.getInstance().setInitAhServiceSuccess(result);
	}

	/**
	 * 播放文件，只能用于播放缓存视频
	 *
	 * @param videoCachePath
	 *            视频文件绝对路径
	 */
	public void playFile(final String videoCachePath) {

		// Unlike the network play calls, this builds the PlayerParam and calls play directly on
		// the caller's thread, with no task queue and no change to videoParameter.
		InterfaceStatisticsData.getInstance().setCalls(new Call("playFile"));

		customContext = String.valueOf(System.currentTimeMillis());
		playWindow.showPlayRander();

		PlayerParam playerParam = new PlayerParam(videoCachePath);
		playerParam.setContext(customContext);

		playWindow.play(playerParam.toJsonString());
	}

	/**
	 * Splits on commas and compares each token case-insensitively with each wanted id. Tokens are
	 * not trimmed, so "RTSV1, TSV2" does not match TSV2 while "rtsv1,tsv2" does. Null or empty
	 * input returns false.
	 */
	public static boolean hasOneOfAbilitys(String sourceAbilityIds, String... abilityIds) {
		if (TextUtils.isEmpty(sourceAbilityIds)) {
			return false;
		}
		String[] ids = sourceAbilityIds.split(",");
		for (String id : ids) {
			for (String AbilityId : abilityIds) { // 如果能力集中包含该能力,直接返回true
				if (AbilityId.equalsIgnoreCase(id)) {
					return true;
				}
			}
		}
		return false;
	}

	public void doEZoomBegin() {
		if (this.playWindow != null)
			this.playWindow.onEZoomBegin();
		else {
			Logger.e(TAG, "PlayWindow 对象为null");
		}
	}

	public void doEZoomEnd() {
		if (this.playWindow != null)
			this.playWindow.onEZoomEnd();
		else {
			Logger.e(TAG, "PlayWindow 对象为null");
		}
	}

	public void doEZooming(float scale) {
		if (this.playWindow != null)
			this.playWindow.onEZooming(scale);
		else {
			Logger.e(TAG, "PlayWindow 对象为null");
		}
	}

	/**
	 * If the resulting scale would be at most 1 the view is reset to identity; otherwise it zooms
	 * and ends the translation. At scale 1.5 a factor of 0.6 gives 0.9 and resets.
	 */
	public void doScale(float scale) {
		if (playWindow.getScale() * scale <= 1)
			playWindow.setIdentity();
		else {
			playWindow.onEZooming(scale);
			playWindow.onTranslateEnd();
		}
	}

	public boolean doTranslateBegin() {
		if (playWindow != null)
			return playWindow.onTranslateBegin();
		else {
			Logger.e(TAG, "PlayWindow 对象为null");
		}
		return false;
	}

	public boolean doTranslateEnd() {
		if (playWindow != null)
			return playWindow.onTranslateEnd();
		else {
			Logger.e(TAG, "PlayWindow 对象为null");
		}
		return false;
	}

	private float lastTouchX, lastTouchY;
	private long lastTouchTime = 0;

	/**
	 * Turns a finger move into a pan in normalised units, where the full surface width or height
	 * spans 2 and the y axis is flipped, then clamps it so the translation stays within plus or
	 * minus (scale − 1).
	 */
	public void doTranslate(float physicalX, float physicalY) {
		long temp = System.currentTimeMillis();
		// If more than 300 ms have passed since lastTouchTime, the point only becomes the new
		// anchor and nothing moves. lastTouchTime is set on every call.
		if (temp > lastTouchTime + 300) {
			lastTouchX = physicalX;
			lastTouchY = physicalY;
			lastTouchTime = temp;
			return;
		}
		// Example: width 1000 and a 100 px move right give 0.2; at scale 1.5 the limit is 0.5, so
		// from translateX 0.4 the target 0.6 is clamped and screenX becomes 0.1.
		float screenX = 2 * (physicalX - lastTouchX)
				/ playWindow.getSurfaceWidth();
		float screenY = -2 * (physicalY - lastTouchY)
				/ playWindow.getSurfaceHeight();
		float scale = playWindow.getScale();
		float translateX = playWindow.getTranslateX();
		float translateY = playWindow.getTranslateY();
		float tempTranslateX = translateX + screenX;
		float half = scale - 1;
		if (Math.abs(tempTranslateX) > half) {
			if (tempTranslateX > 0) {
				screenX = half - translateX;
			} else {
				screenX = -half - translateX;
			}
		}
		float tempTranslateY = translateY + screenY;
		if (Math.abs(tempTranslateY) > half) {
			if (tempTranslateY > 0) {
				screenY = half - translateY;
			} else {
				screenY = -half - translateY;
			}
		}

		playWindow.onTranslating(screenX, screenY);
		lastTouchX = physicalX;
		lastTouchY = physicalY;
		lastTouchTime = temp;
	}

	/**
	 * Passes the values straight through, with none of the clamping doTranslate applies.
	 */
	public void doTranslating(float screenX, float screenY) {
		if (playWindow != null)
			playWindow.onTranslating(screenX, screenY);
		else {
			Logger.e(TAG, "PlayWindow 对象为null");
		}
	}

	/**
	 * 隐藏播放窗口
	 */
	public void hidePlayRander() {
		if (this.playWindow != null) {
			this.playWindow.hidePlayRander();
		} else {
			Logger.e(TAG, "PlayWindow 对象为null");
		}
	}

	/**
	 * 初始化播放控件
	 */
	public void initPlayWindow(Context app, ViewGroup surface, int index, boolean isUseTextureView) {
		// Must run before the playback and control methods: it creates the PlayWindow and the
		// listener adapter they use, and stamps the statistics begin time that uninitPlayWindow
		// reports.
		InterfaceStatisticsData.getInstance().setBeginTime(String.valueOf(System.currentTimeMillis()));
		this.index = index;
		playWindow = new PlayWindow(app, surface, isUseTextureView);
		playerListener = new PlayerListenerAdapter(this);
		playerListener.setIndex(this.index);
		playWindow.setListener(this.playerListener);
		LoginManager.getInstance().configCPacket();

		if (InternetUtil.getInstance().isReportEnabled()) {
			RunnableRest.ReportDataList.getInstance().saveData(UserEnvironmentData.getInstance());
		}
	}

	/**
	 * 查询录像状态
	 *
	 * @return 录像状态
	 */
	public boolean isRecording() {
		boolean isRecording = false;
		if (this.playWindow != null) {
			isRecording = this.playWindow.isRecording();
		} else {
			Logger.e(TAG, "PlayWindow 对象为null");
		}
		return isRecording;
	}

	/**
	 * False for play type 6; otherwise true when the replay mode is 0 or 1 and replay is not the
	 * string "4". replay is compared with equals against strings, so an Integer 4 counts as
	 * different.
	 */
	public boolean isReplayWithEasy4ip(Object replay) {

		if ((videoParameter != null)
				&& (videoParameter.getPlayType() == 6)) {
			return false;
		}

		return ((videoParameter != null) && ((videoParameter.getReplayMode() == 0) || (videoParameter
				.getReplayMode() == 1)))
				&& (!replay.equals("4"));

	}

	/**
	 * True when the replay mode is 2, 3 or 4 and replay equals "3" or "99"; false whenever
	 * videoParameter is null.
	 */
	public boolean isReplayWithLorreno(Object replay) {
		return ((videoParameter != null) && ((videoParameter.getReplayMode() == 2)
				|| (videoParameter.getReplayMode() == 3) || (videoParameter
					.getReplayMode() == 4)))
				&& ((replay.equals("3")) || (replay.equals("99")));
	}

	/**
	 * Forwards to the listener adapter with the current customContext; does nothing before
	 * initPlayWindow has created the adapter.
	 */
	public void onPlayerResult(String code, int resultSource) {
		Logger.i(TAG,"onPlayerResult code:"+code+"  ,resultSource:"+resultSource);
		if (this.playerListener != null)
			this.playerListener.onPlayerResult(customContext, code, resultSource);
	}

	/**
	 * 播放成功后上报统计数据；seek或resume后的成功不上报回放数据
	 */
	public void onPlayerResultSuccessForReport() {
		// realPlayData is saved on every success, even during seek or resume. The device and cloud
		// records are saved only when neither flag is set, and both flags are cleared at the end
		// either way, so only the first success after a seek or resume is skipped. Records are not
		// cleared, so a later success saves them again with a new end time.
		Logger.d("logitem", "========>onPlayerResultSuccessForReport");
		if (this.realPlayData != null) {
			this.realPlayData.setEndTime(String.valueOf(System.currentTimeMillis()));
			this.realPlayData.setCode("Success");
			long consume = Long.parseLong(this.realPlayData.getEndTime()) - Long.parseLong(this.realPlayData.getBeginTime());
			this.realPlayData.setConsume(String.valueOf(consume));
			RunnableRest.ReportDataList.getInstance().saveData(this.realPlayData);
		}
		if (this.deviceRecordData != null && !this.seeking && !this.resuming) {
			this.deviceRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
			this.deviceRecordData.setCode("Success");
			long consume = Long.parseLong(this.deviceRecordData.getEndTime()) - Long.parseLong(this.deviceRecordData.getBeginTime());
			this.deviceRecordData.setConsume(String.valueOf(consume));
			RunnableRest.ReportDataList.getInstance().saveData(this.deviceRecordData);
			this.seeking = false;
			this.resuming = false;
		}
		if (this.cloudRecordData != null && !this.seeking && !this.resuming) {
			this.cloudRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
			this.cloudRecordData.setCode("Success");
			long consume = Long.parseLong(this.cloudRecordData.getEndTime()) - Long.parseLong(this.cloudRecordData.getBeginTime());
			this.cloudRecordData.setConsume(String.valueOf(consume));
			RunnableRest.ReportDataList.getInstance().saveData(this.cloudRecordData);
			this.seeking = false;
			this.resuming = false;
		}
		this.seeking = false;
		this.resuming = false;
	}

	/**
	 * 播放失败后上报统计数据，部分状态码不上报
	 */
	public void onPlayerResultFailedForReport(String code, int type) {
		// Some pairs are not reported: type 0 with code "4", type 5 with "0", "1000" or "4000",
		// type 1 with "1" or "3". Types 0 and 5 save the real-time and device records that exist,
		// type 1 the cloud record; other types save nothing. Type 5 with code "2" saves both of
		// the first two.
		Logger.d("logitem", "========>onPlayerResultFailedForReport, code=" + code + ", type=" + type);
		boolean ignoreReal = type == 0 && code.equals("4");
		boolean ignoreStream = type == 5 && (code.equals("0") || code.equals("1000") || code.equals("4000"));
		boolean ignoreCloud = type == 1 && (code.equals("1") || code.equals("3"));
		if (!ignoreReal && !ignoreStream && !ignoreCloud) {
			if (type == 0 || type == 5) {
				if (this.realPlayData != null) {
					this.realPlayData.setEndTime(String.valueOf(System.currentTimeMillis()));
					this.realPlayData.setCode(code);
					long consume = Long.parseLong(this.realPlayData.getEndTime()) - Long.parseLong(this.realPlayData.getBeginTime());
					this.realPlayData.setConsume(String.valueOf(consume));
					RunnableRest.ReportDataList.getInstance().saveData(this.realPlayData);
				}
				if (this.deviceRecordData != null) {
					this.deviceRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
					this.deviceRecordData.setCode(code);
					long consume = Long.parseLong(this.deviceRecordData.getEndTime()) - Long.parseLong(this.deviceRecordData.getBeginTime());
					this.deviceRecordData.setConsume(String.valueOf(consume));
					RunnableRest.ReportDataList.getInstance().saveData(this.deviceRecordData);
				}
			}
			if (type == 1) {
				if (this.cloudRecordData != null) {
					this.cloudRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
					this.cloudRecordData.setCode(code);
					long consume = Long.parseLong(this.cloudRecordData.getEndTime()) - Long.parseLong(this.cloudRecordData.getBeginTime());
					this.cloudRecordData.setConsume(String.valueOf(consume));
					RunnableRest.ReportDataList.getInstance().saveData(this.cloudRecordData);
				}
			}
		}
	}

	/**
	 * 密钥错误时的处理：实时/设备回放先校验设备密码再重播，云回放直接重试一次
	 */
	public void onPlayerResultForKeyError(final String code, final int resultSource, boolean retryFlag) {
		// Play types 1 and 2 go to a password check on a worker thread; type 6 retries once with
		// PlayTCMCloudRunnableEx and passes a second key error to the listener; other types are
		// ignored. videoParameter must be set.
		Logger.d(TAG, "LCOpenSDK_PlayWindow onPlayerResult: code = " + code + ", resultSource = " + resultSource);
		if (videoParameter.getPlayType() != 1 && videoParameter.getPlayType() != 2) {
			if (videoParameter.getPlayType() == 6) {
				Logger.e(TAG, " onPlayerResultForKeyError::mVideoParameter.getPlayType() == VideoPlayParameter.CLOUD_PLAYBACK");
				// The retry flag lives on videoParameter, which every playCloud call rebuilds with
				// retry false.
				if (videoParameter.isRetry()) {
					Logger.d(TAG, "cloud replay again, callback out!!!");
					eventListener.onPlayerResult(0, code, resultSource);
				} else {
					videoParameter.setRetry(true);
					Logger.d(TAG, "cloud replay routing new[PlayCloudRunnableEx] when pwd error!");
					// playCloud stored the offset as the start time, so the int cast hands it back
					// to the retry as its offset.
					PlayTCMCloudRunnableEx playTCMCloudRunnable = new PlayTCMCloudRunnableEx(this, videoParameter.getToken(),
							videoParameter.getDeviceId(), videoParameter.getChannelId(), videoParameter.getPsk(),
							videoParameter.getRecordRegionId(), videoParameter.getRecordType(), (int) videoParameter.getStartTime(),
							videoParameter.getTimeout(), videoParameter.getPlayToken(), retryFlag);
					RunnableRest.addTask(playTCMCloudRunnable, ComposeChildrenSetter.buildKey(this.playWindow, new StringBuilder(), "PlayWindow"), 1, 0);
				}
			}
		} else {
			Logger.e(TAG, " onPlayerResultForKeyError::mVideoParameter.getPlayType() == VideoPlayParameter.RTSP_REAL");
			// A one-element array lets the anonymous Runnable assign the result, since captured
			// locals must be effectively final.
			final String[] modified = {""};
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message message = new Message();
					Bundle bundle = new Bundle();
					// For these four codes the check is skipped and the answer is forced to "1",
					// which MyHandler treats as an AH decrypt error; other codes ask the server
					// with the stored token, device id, password and product id.
					if (!code.equals("120000") && !code.equals("130000") && !code.equals("602017") && !code.equals("602019")) {
						modified[0] = RunnableRest.verifyDevicePassword(LCOpenSDK_PlayWindow.videoParameterOf(LCOpenSDK_PlayWindow.this).getToken(),
								LCOpenSDK_PlayWindow.videoParameterOf(LCOpenSDK_PlayWindow.this).getDeviceId(),
								LCOpenSDK_PlayWindow.videoParameterOf(LCOpenSDK_PlayWindow.this).getPsk(),
								LCOpenSDK_PlayWindow.videoParameterOf(LCOpenSDK_PlayWindow.this).getProductId());
					} else {
						modified[0] = "1";
					}
					bundle.putString("isModified", modified[0]);
					bundle.putString("code", code);
					bundle.putInt("resultSource", resultSource);
					message.setData(bundle);
					// The answer travels in a Bundle with "isModified", "code" and "resultSource",
					// and MyHandler handles it on the handler's thread.
					LCOpenSDK_PlayWindow.handlerOf(LCOpenSDK_PlayWindow.this).sendMessage(message);
				}
			}, "openSDK_verifyDevicePassword").start();
		}
	}

	/**
	 * 暂停视频播放
	 */
	public void pause() {
		InterfaceStatisticsData.getInstance().setCalls(new Call("pause"));

		// Queued with 5; the false flag selects the synchronous pause, where pauseAsync passes
		// true.
		PausePlayWindowRunnable pausePlayRunnable = new PausePlayWindowRunnable(this.playWindow, false);
		RunnableRest.addTask(pausePlayRunnable, ComposeChildrenSetter.buildKey(this.playWindow, new StringBuilder(), "PlayWindow"), 5, 0);
	}

	/**
	 * 异步暂停视频播放
	 */
	public void pauseAsync() {
		InterfaceStatisticsData.getInstance().setCalls(new Call("pauseAsync"));

		PausePlayWindowRunnable pausePlayRunnable = new PausePlayWindowRunnable(this.playWindow, true);
		RunnableRest.addTask(pausePlayRunnable, ComposeChildrenSetter.buildKey(this.playWindow, new StringBuilder(), "PlayWindow"), 5, 0);
	}

	/**
	 * 云回放播放
	 *
	 * @param accessToken    token
	 * @param deviceId       设备序列号
	 * @param channelId      设备通道号
	 * @param password       设备密码
	 * @param recordRegionId 云录像段ID
	 * @param recordType     云录像类型
	 * @param offsetTime     播放开始时间偏移量
	 * @param timeout        滑动窗口大小
	 */
	@Deprecated
	public void playCloud(final String accessToken, final String deviceId, final String channelId, final String password, final String recordRegionId, int recordType, final int offsetTime, final int timeout) {
		InterfaceStatisticsData.getInstance().setCalls(new Call("playCloud"));

		// Channel id is parsed on the caller's thread, the offset is stored as the start time,
		// retry is reset to false and no playToken is kept.
		videoParameter = new VideoPlayParameter().setPlayType(6)
				.setToken(accessToken).setDeviceId(deviceId).setChannelId(Integer.parseInt(channelId))
				.setPsk(password).setRecordRegionId(recordRegionId).setRecordType(recordType)
				.setStartTime((long) offsetTime).setTimeout(timeout)
				.setRetry(false).setPlayToken(null);

		// Each play call takes a fresh customContext before queuing, so results later passed to
		// onPlayerResult carry the newest one.
		customContext = String.valueOf(System.currentTimeMillis());

		playWindow.showPlayRander();
		PlayCloudRunnable playCloudRunnable = new PlayCloudRunnable(this, accessToken,
				deviceId, channelId, password, recordRegionId, recordType, offsetTime, timeout);
		RunnableRest.addTask(playCloudRunnable, ComposeChildrenSetter.buildKey(this.playWindow, new StringBuilder(), "PlayWindow"), 1, 0);
	}

	public void playCloud(LCOpenSDK_ParamCloudRecord record) {
		InterfaceStatisticsData.getInstance().setCalls(new Call("playCloud_V3.10.0"));

		// Same as the deprecated call but keeps playToken and productId; PlayCloudRunnableEx later
		// reads productId from these parameters.
		videoParameter = new VideoPlayParameter().setPlayType(6)
				.setToken(record.getAccessToken()).setDeviceId(record.getDeviceID()).setChannelId(record.getChannelId())
				.setPsk(record.getPsk()).setRecordRegionId(record.getRecordRegionId()).setRecordType(record.getRecordType())
				.setStartTime((long) record.getOffsetTime()).setTimeout(record.getTimeout()).setProductId(record.getProductId())
				.setRetry(false).setPlayToken(record.getPlayToken());

		customContext = String.valueOf(System.currentTimeMillis());

		playWindow.showPlayRander();
		PlayCloudRunnableEx playCloudRunnableEx = new PlayCloudRunnableEx(this, record.getAccessToken(), record.getDeviceID(),
				record.getChannelId(), record.getPsk(), record.getRecordRegionId(), record.getRecordType(),
				record.getOffsetTime(), record.getTimeout(), record.getPlayToken());
		RunnableRest.addTask(playCloudRunnableEx, ComposeChildrenSetter.buildKey(this.playWindow, new StringBuilder(), "PlayWindow"), 1, 0);
	}

	/**
	 * playRtspPlayback
	 *
	 * @param accessToken token
	 * @param deviceId    设备ID
	 * @param channelId   设备通道号
	 * @param password    设备密码
	 * @param fileId      录像ID
	 * @param startTime   录像开始时间
	 * @param endTime     录像结束时间
	 * @param offsetTime  偏移
	 * @param inkType     码流类型
	 * @param optFlag     优化标志
	 */
	@Deprecated
	public void playRtspPlayback(final String accessToken, final String deviceId, final int channelId, final String password, final String fileId, final long startTime, final long endTime, final int offsetTime, final int inkType, final boolean optFlag) {
		Logger.e(TAG, " playRtspPlayback, startTime=" + startTime
				+ ", endTime=" + endTime + ", offsetTime = " + offsetTime + ", deviceID = " + deviceId);
		InterfaceStatisticsData.getInstance().setCalls(new Call("playRtspPlayback"));

		// Play type 2 is stored first; PlayBackRunnable switches it to 3 for Easy4ip devices.
		videoParameter = new VideoPlayParameter().setPlayType(2)
				.setToken(accessToken).setDeviceId(deviceId).setPsk(password)
				.setChannelId(channelId).setRecordId(fileId).setStartTime(startTime)
				.setEndTime(endTime).setOffsetTime(offsetTime).setDefinitionMode(inkType)
				.setOptFlag(optFlag).setPlayToken(null);

		customContext = String.valueOf(System.currentTimeMillis());

		playWindow.showPlayRander();
		PlayBackRunnable playBackRunnable = new PlayBackRunnable(this, accessToken,
				deviceId, channelId, password, fileId, startTime, endTime, offsetTime,
				inkType, optFlag);
		RunnableRest.addTask(playBackRunnable, ComposeChildrenSetter.buildKey(this.playWindow, new StringBuilder(), "PlayWindow"), 1, 0);

	}

	public void playRtspPlayback(LCOpenSDK_ParamDeviceRecord record) {
		InterfaceStatisticsData.getInstance().setCalls(new Call("playRtspPlayback_V3.10.0"));

		// ahError starts false so an earlier decrypt failure does not carry over; MyHandler's
		// retry reads every other value back from here.
		videoParameter = new VideoPlayParameter().setPlayType(2)
				.setToken(record.getAccessToken()).setDeviceId(record.getDeviceID()).setPsk(record.getPsk())
				.setChannelId(record.getChannelId()).setRecordId(record.getFileId()).setStartTime(record.getStartTime())
				.setEndTime(record.getEndTime()).setOffsetTime(record.getOffsetTime()).setDefinitionMode(record.getDefinitionMode())
				.setOptFlag(record.isOpt()).setPlayToken(record.getPlayToken()).setProductId(record.getProductId())
				.setAhError(false);

		customContext = String.valueOf(System.currentTimeMillis());

		playWindow.showPlayRander();
		PlayBackRunnableEx playBackRunnableEx = new PlayBackRunnableEx(this, record.getAccessToken(), record.getDeviceID(),
				record.getChannelId(), record.getPsk(), record.getFileId(), record.getStartTime(), record.getEndTime(),
				record.getOffsetTime(), record.getDefinitionMode(), record.isOpt(), record.getPlayToken());
		RunnableRest.addTask(playBackRunnableEx, ComposeChildrenSetter.buildKey(this.playWindow, new StringBuilder(), "PlayWindow"), 1, 0);
	}

	/**
	 * 通过录像文件名回放
	 *
	 * @param accessToken token
	 * @param deviceId    设备序列号
	 * @param password    设备密码
	 * @param channelId   设备通道
	 * @param recordId    文件名
	 * @param offsetTime  视频播放偏移
	 * @param needHeader  获取设备信息时是否带回放路径
	 */
	public void playRtspPlaybackByFileName(String accessToken, String deviceId, String password, int channelId, String recordId, double offsetTime, boolean needHeader,String productId) {
		// Stores play type 2 with token, device, record id, password and the offset cast to a long
		// start time; channel, product id and optFlag are not stored.
		videoParameter = new VideoPlayParameter().setPlayType(2)
				.setToken(accessToken).setDeviceId(deviceId).setRecordId(recordId).setStartTime((long) offsetTime).setPsk(password);

		customContext = String.valueOf(System.currentTimeMillis());
		playWindow.showPlayRander();
		PlayBackByFileRunnable playBackRunnable = new PlayBackByFileRunnable(this, accessToken, deviceId, password, channelId, recordId, offsetTime, needHeader, false, productId);
		RunnableRest.addTask(playBackRunnable, ComposeChildrenSetter.buildKey(this.playWindow, new StringBuilder(), "PlayWindow"), 1, 0);
	}

	/**
	 * 按时间回放
	 *
	 * @param accessToken         token
	 * @param deviceId            设备序列号
	 * @param password            设备密码
	 * @param channelId           通道号
	 * @param startUtcTime        开始播放的utc时间
	 * @param endUtcTime          结束播放的utc时间
	 * @param definitionMode      码流类型
	 * @param needPlaybackPath    获取设备信息时是否带回放路径
	 */

	public void playRtspPlaybackByUtcTime(String accessToken, String deviceId, String password, int channelId, long startUtcTime,
	                                      long endUtcTime, int definitionMode,boolean needPlaybackPath,String productId) {
		// Stores play type 3 with the channel and both times, which replayByTime reads back.
		videoParameter = new VideoPlayParameter().setPlayType(3)
				.setToken(accessToken).setDeviceId(deviceId).setPsk(password)
				.setChannelId(channelId)
				.setStartTime(startUtcTime).setEndTime(endUtcTime);

		customContext = String.valueOf(System.currentTimeMillis());
		playWindow.showPlayRander();
		PlayBackByTimeRunnable playBackRunnable = new PlayBackByTimeRunnable(this, accessToken, deviceId, password, channelId, startUtcTime, endUtcTime,
				definitionMode, needPlaybackPath, false, productId);
		RunnableRest.addTask(playBackRunnable, ComposeChildrenSetter.buildKey(this.playWindow, new StringBuilder(), "PlayWindow"), 1, 0);
	}

	/**
	 * 实时视频播放
	 *
	 * @param accessToken    token
	 * @param deviceId       设备序列号
	 * @param password       设备密码
	 * @param channelId      设备通道
	 * @param inkType        码流类型
	 * @param useRealPathUrl 获取设备信息时是否带实时视频路径
	 */
	@Deprecated
	public void playRtspReal(final String accessToken, final String deviceId,
	                         final String password, final int channelId, final int inkType,
	                         final boolean useRealPathUrl) {

		InterfaceStatisticsData.getInstance().setCalls(new Call("playRtspReal"));

		// Play type 1 with inkType as stream id and useRealPathUrl as optFlag, the values
		// MyHandler reads back for a retry.
		videoParameter = new VideoPlayParameter().setPlayType(1)
				.setToken(accessToken).setDeviceId(deviceId).setPsk(password)
				.setChannelId(channelId).setStreamId(inkType).setOptFlag(useRealPathUrl)
				.setPlayToken(null);

		customContext = String.valueOf(System.currentTimeMillis());

		playWindow.showPlayRander();
		PlayRealRunnable playRealRunnable = new PlayRealRunnable(this, accessToken,
				deviceId, password, channelId, inkType, useRealPathUrl);
		RunnableRest.addTask(playRealRunnable, ComposeChildrenSetter.buildKey(this.playWindow, new StringBuilder(), "PlayWindow"), 1, 0);
	}

	public void playRtspReal(LCOpenSDK_ParamReal real) {
		InterfaceStatisticsData.getInstance().setCalls(new Call("playRtspReal_V3.10.0"));

		// getBateMode supplies the stream id; ahError starts false.
		videoParameter = new VideoPlayParameter().setPlayType(1)
				.setToken(real.getAccessToken()).setDeviceId(real.getDeviceID()).setPsk(real.getPsk())
				.setChannelId(real.getChannelId()).setStreamId(real.getBateMode()).setOptFlag(real.isOpt())
				.setPlayToken(real.getPlayToken()).setAhError(false).setOpenAudio(real.isOpenAudio())
				.setImageSize(real.getImageSize()).setProductId(real.getProductId());

		customContext = String.valueOf(System.currentTimeMillis());

		playWindow.showPlayRander();
		Logger.d(TAG, "playRtspReal ==== params:" + videoParameter.toString());
		PlayRealRunnableEx playRealRunnableEx = new PlayRealRunnableEx(this, real.getAccessToken(), real.getDeviceID(), real.getPsk(),
				real.getChannelId(), real.getBateMode(), real.isOpt(), real.getPlayToken(), real.isOpenAudio(),
				real.getImageSize(), real.getProductId());
		RunnableRest.addTask(playRealRunnableEx, ComposeChildrenSetter.buildKey(this.playWindow, new StringBuilder(), "PlayWindow"), 1, 0);
	}

	/**
	 * Queues a stop with 2 and then a new play task for the stored play type: 3 by time, 2 by
	 * file, 1 real-time. Other play types are only stopped. For both playback kinds urlFlag
	 * becomes forceMts.
	 */
	public void rePlayByMts(final boolean urlFlag) {
		Log.i(TAG,"============================================rePlayByMts===========================================");
		StopRunnable stopRunnable = new StopRunnable(this.playWindow, false);
		RunnableRest.addTask(stopRunnable, ComposeChildrenSetter.buildKey(this.playWindow, new StringBuilder(), "PlayWindow"), 2, 0);

		if (this.videoParameter.getPlayType() == 3){
			replayByTime(urlFlag);
		} else if (this.videoParameter.getPlayType() == 2){
			replayByFile(urlFlag);
		} else if (this.videoParameter.getPlayType() == 1){
			replayRealStream(urlFlag);
		}
	}

	private void replayRealStream(final boolean urlFlag) {
		// Without urlFlag the stored parameters are reset before the replay; PlayRealRunnableEx
		// has no forceMts argument.
		if (!urlFlag) {
			this.videoParameter.reset();
		}

		PlayRealRunnableEx playRealRunnableEx = new PlayRealRunnableEx(this, this.videoParameter
				.getToken(), this.videoParameter.getDeviceId(), this.videoParameter
				.getPsk(), this.videoParameter.getChannelId(),
				this.videoParameter.getStreamId(), this.videoParameter
				.isOptFlag(), this.videoParameter.getPlayToken(), this.videoParameter.isOpenAudio(),
				this.videoParameter.getImageSize(),this.videoParameter.getProductId());
		RunnableRest.addTask(playRealRunnableEx, ComposeChildrenSetter.buildKey(this.playWindow, new StringBuilder(), "PlayWindow"), 1, 0);
	}

	private void replayByTime(final boolean urlFlag) {

		PlayBackByTimeRunnable playBackByTimeRunnable = new PlayBackByTimeRunnable(this, this.videoParameter
				.getToken(), this.videoParameter.getDeviceId(), this.videoParameter
				.getPsk(), this.videoParameter.getChannelId(),
				this.videoParameter.getStartTime(), this.videoParameter
				.getEndTime(), this.videoParameter.getDefinitionMode(), this.videoParameter
				.isOptFlag(),
				urlFlag, this.videoParameter.getPlayToken());
		RunnableRest.addTask(playBackByTimeRunnable, ComposeChildrenSetter.buildKey(this.playWindow, new StringBuilder(), "PlayWindow"), 1, 0);

	}

	private void replayByFile(boolean urlFlag) {

		PlayBackByFileRunnable playBackByFileRunnable = new PlayBackByFileRunnable(this, this.videoParameter
				.getToken(), this.videoParameter.getDeviceId(), this.videoParameter
				.getPsk(), this.videoParameter.getChannelId(),
				this.videoParameter.getRecordId(), this.videoParameter
				.getOffsetTime(), this.videoParameter
				.isOptFlag(), urlFlag, this.videoParameter.getPlayToken());
		RunnableRest.addTask(playBackByFileRunnable, ComposeChildrenSetter.buildKey(this.playWindow, new StringBuilder(), "PlayWindow"), 1, 0);

	}

	/**
	 * 解析流入口地址，支持 host、host:port、proto://host 和 proto://host:port 格式
	 */
	private ServerParam createServerParam(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		String[] parts = url.split(":");
		ServerParam serverParam = new ServerParam();
		if (parts.length == 1) {
			serverParam.setHost(parts[0]);
			serverParam.setPort(80);
			serverParam.setProtocol("http");
			Logger.d(TAG, "createServerParam length == 1, parameter: " + serverParam.toString());
		} else if (parts.length == 2) {
			// After an http-prefixed first part, a non-numeric second part is read as the host; a
			// prefix such as "httpx" returns null. If the first part does not start with "http",
			// the second is parsed as a port and a non-number throws NumberFormatException.
			if (parts[0].startsWith("http") && !TextUtils.isDigitsOnly(parts[1])) {
				if (parts[1].startsWith("//")) {
					parts[1] = parts[1].substring(2);
				}
				serverParam.setHost(parts[1]);
				serverParam.setProtocol(parts[0]);
				if (parts[0].equalsIgnoreCase("http")) {
					serverParam.setPort(80);
				} else {
					if (!parts[0].equalsIgnoreCase("https")) {
						Logger.e(TAG, "invalid proto type");
						return null;
					}
					serverParam.setPort(443);
				}
			} else {
				serverParam.setHost(parts[0]);
				serverParam.setPort(Integer.valueOf(parts[1]).intValue());
				serverParam.setProtocol(url.endsWith("443") ? "https" : "http");
			}
			Logger.d(TAG, "createServerParam length == 2, parameter: " + serverParam.toString());
		} else {
			if (parts.length != 3) {
				Logger.e(TAG, "the format of streamEntryAddr returned by pass-server is invalid");
				return null;
			}
			// Three parts are scheme, "//host" and port; the port goes through Integer.valueOf and
			// throws on non-digits.
			if (parts[1].startsWith("//")) {
				parts[1] = parts[1].substring(2);
			}
			serverParam.setHost(parts[1]);
			serverParam.setPort(Integer.valueOf(parts[2]).intValue());
			serverParam.setProtocol(parts[0]);
			Logger.d(TAG, "createServerParam length == 3, parameter: " + serverParam.toString());
		}
		return serverParam;
	}

	public void resume() {
		InterfaceStatisticsData.getInstance().setCalls(new Call("resume"));

		// Raised before the task is queued, so the success that follows the resume skips the
		// playback reports.
		resuming = true;

		RunnableRest resumeRunnable = new RunnableRest() {
			public void run(long breakPoint) {
				LCOpenSDK_PlayWindow.playWindowOf(LCOpenSDK_PlayWindow.this).resume();
			}
		};
		// Resume tasks are queued with 4.
		RunnableRest.addTask(resumeRunnable, ComposeChildrenSetter.buildKey(this.playWindow, new StringBuilder(), "PlayWindow"), 4, 0);
	}

	/**
	 * 异步恢复视频
	 */
	public void resumeAsync() {

		InterfaceStatisticsData.getInstance().setCalls(new Call("resumeAsync"));

		resuming = true;

		RunnableRest resumeRunnable = new RunnableRest() {
			public void run(long breakPoint) {
				LCOpenSDK_PlayWindow.playWindowOf(LCOpenSDK_PlayWindow.this).resumeAsync();
			}
		};
		RunnableRest.addTask(resumeRunnable, ComposeChildrenSetter.buildKey(this.playWindow, new StringBuilder(), "PlayWindow"), 4, 0);
	}

	public void seek(final long rate) {

		InterfaceStatisticsData.getInstance().setCalls(new Call("seek"));

		// Raised before queuing for the same reason as resuming; seek tasks are queued with 3.
		seeking = true;

		RunnableRest seekRunnable = new RunnableRest() {
			public void run(long breakPoint) {
				LCOpenSDK_PlayWindow.playWindowOf(LCOpenSDK_PlayWindow.this).seek(rate);
			}
		};
		RunnableRest.addTask(seekRunnable, ComposeChildrenSetter.buildKey(this.playWindow, new StringBuilder(), "PlayWindow"), 3, 0);
	}

	public void seekAsync(final long progress) {
		InterfaceStatisticsData.getInstance().setCalls(new Call("seekAsync"));

		seeking = true;

		RunnableRest seekAsyncRunnable = new RunnableRest() {
			public void run(long breakPoint) {
				LCOpenSDK_PlayWindow.playWindowOf(LCOpenSDK_PlayWindow.this).seekAsync(progress);
			}
		};
		RunnableRest.addTask(seekAsyncRunnable, ComposeChildrenSetter.buildKey(this.playWindow, new StringBuilder(), "PlayWindow"), 3, 0);
	}

	/**
	 * 设置播放停止后，清屏时的颜色
	 *
	 * @param red   红色
	 * @param green 绿色
	 * @param blue  蓝色
	 * @param alpha alpha通道
	 */
	public void setCleanScreenColor(int red, int green, int blue, int alpha) {
		// Shows the renderer right after setting the color.
		if (this.playWindow != null) {
			this.playWindow.setCleanScreenColor(red, green, blue, alpha, this.playWindow.getHandle());
			this.playWindow.showPlayRander();
		} else {
			Logger.e(TAG, "PlayWindow 对象为null");
		}
	}

	/**
	 * 设置播放速度
	 *
	 * @param speed 播放速度
	 */
	public void setPlaySpeed(int speed) {
		InterfaceStatisticsData.getInstance().setCalls(new Call("setPlaySpeed"));

		if (this.playWindow != null)
			this.playWindow.setPlaySpeed(speed);
		else {
			Logger.e(TAG, "PlayWindow 对象为null");
		}
	}

	/**
	 * 视频增强模式
	 *
	 * @param round
	 * 取值范围为[-1, 4]
	 */
	public boolean setSEnhanceMode(int round) {
		// Out-of-range rounds return false without reaching the player; 5 is rejected and -1
		// accepted.
		if (this.playWindow != null) {
			if ((round < -1) || (round > 4))
				return false;
			this.enhanceMode = round;
			return this.playWindow.setSEnhanceMode(round);
		}
		Logger.e(TAG, "PlayManager is null!");
		return false;
	}

	public void setStreamCallback(int callback) {
		this.playWindow.setStreamCallback(callback);
	}

	/**
	 * 设置窗口事件监听
	 *
	 * @param listener 窗口事件监听
	 */
	public void setWindowListener(LCOpenSDK_EventListener listener) {
		// Keeps the raw listener for direct calls such as MyHandler's and wraps it in a proxy for
		// the adapter, which exists only after initPlayWindow.
		this.eventListener = listener;
		this.playerListener.setEventListener(new LCOpenSDK_EventListenerProxy(this, listener));
	}

	/**
	 * 显示播放窗口
	 */
	public void showPlayRander() {
		if (this.playWindow != null) {
			this.playWindow.showPlayRander();
		} else {
			Logger.e(TAG, "PlayWindow 对象为null");
		}
	}

	/**
	 * 截屏
	 *
	 * @param imagePath 图片保存路径
	 * @return 截屏结果
	 */
	public int snapShot(String imagePath) {
		InterfaceStatisticsData.getInstance().setCalls(new Call("snapShot"));

		// A null path returns -1 without calling the player.
		if (null == imagePath) {
			Logger.d(TAG, "filePath param is null!");
			return -1;
		}
		return this.playWindow.snapPic(imagePath);
	}

	/**
	 * 开始录像
	 *
	 * @param filePath   录像文件保存路径
	 * @param recordType 录像类型
	 * @return 录像结果
	 */
	public int startRecord(String filePath, int recordType, long duration) {

		InterfaceStatisticsData.getInstance().setCalls(new Call("startRecord"));

		return this.playWindow.startRecord(filePath, recordType, duration);
	}

	public void stopAudioEx() {
		StopAudioRunnable stopAudioExRunnable = new StopAudioRunnable(this.playWindow);
		// Unlike stopAudio, this stop is queued with 1 instead of running on the caller's thread.
		RunnableRest.addTask(stopAudioExRunnable, ComposeChildrenSetter.buildKey(this.playWindow, new StringBuilder(), "PlayWindow"), 1, 0);
	}

	public void stopCloud(boolean asyncFlag) {
		// The context is renewed first, so results reported afterwards no longer carry the stopped
		// play's context. The stop is queued with 2; when asyncFlag is false the renderer is
		// hidden at once on the caller's thread.
		this.customContext = String.valueOf(System.currentTimeMillis());

		StopRunnable stopCloudRunnable = new StopRunnable(this.playWindow, asyncFlag);
		RunnableRest.addTask(stopCloudRunnable, ComposeChildrenSetter.buildKey(this.playWindow, new StringBuilder(), "PlayWindow"), 2, 0);

		if (!asyncFlag)
			this.playWindow.hidePlayRander();
	}

	/**
	 * Runs directly on the caller's thread: true calls stopAsyncEx, false stops and hides the
	 * renderer.
	 */
	public void stopFilePlay(boolean flag) {
		if (flag)
			this.playWindow.stopAsyncEx(flag);
		else {
			this.playWindow.stop();
			this.playWindow.hidePlayRander();
		}
	}

	public void stopRtspPlayback(boolean immediately) {
		this.customContext = String.valueOf(System.currentTimeMillis());

		// Any login observer is unregistered before the stop is queued.
		if (this.loginObserver != null) {
			LoginListener.getInstance().removeObserver(this.loginObserver);
			this.loginObserver = null;
		}

		StopRunnable stopInfoTcpRunnable = new StopRunnable(this.playWindow, immediately);
		RunnableRest.addTask(stopInfoTcpRunnable, ComposeChildrenSetter.buildKey(this.playWindow, new StringBuilder(), "PlayWindow"), 2, 0);

		if (!immediately)
			this.playWindow.hidePlayRander();
	}

	public void stopRtspReal(boolean asyncFlag) {
		this.customContext = String.valueOf(System.currentTimeMillis());

		if (this.loginObserver != null) {
			LoginListener.getInstance().removeObserver(this.loginObserver);
			this.loginObserver = null;
		}
		StopRunnable stopInfoTcpRunnable = new StopRunnable(this.playWindow, asyncFlag);
		RunnableRest.addTask(stopInfoTcpRunnable, ComposeChildrenSetter.buildKey(this.playWindow, new StringBuilder(), "PlayWindow"), 2, 0);
		if (!asyncFlag)
			this.playWindow.hidePlayRander();
	}

	public void uninitPlayWindow() {
		// The release is queued with 0; the statistics end time is stamped and the interface
		// statistics are saved only if some call was recorded.
		ReleaseRunnable releaseRunnable = new ReleaseRunnable(this.playWindow);
		RunnableRest.addTask(releaseRunnable, ComposeChildrenSetter.buildKey(this.playWindow, new StringBuilder(), "PlayWindow"), 0, 0);

		InterfaceStatisticsData.getInstance().setEndTime(String.valueOf(System.currentTimeMillis()));
		if (!InterfaceStatisticsData.getInstance().getMap().isEmpty()) {
			RunnableRest.ReportDataList.getInstance().saveData(InterfaceStatisticsData.getInstance());
		}
	}
	/**
	 * 开启touch事件监听
	 */
	public void openTouchListener() {
		// GestureListener receives the event listener and index as they are now; a listener set
		// later through setWindowListener is not handed to it.
		playWindow.setOnTouchListener(new GestureListener(this.eventListener, getIndex()));
	}

	public String getCustomContext() {
		return this.customContext;
	}

	public int getIndex() {
		return this.index;
	}

	public LoginListener.ILoginObserver getLoginObserver() {
		return this.loginObserver;
	}

	/**
	 * getPlayHandle
	 *
	 * @return PlayWindow
	 */
	public PlayWindow getPlayWindow() {
		return this.playWindow;
	}

	/**
	 * 获取窗口缩放比例
	 */
	public float getScale() {
		return playWindow.getScale();
	}

	public VideoPlayParameter getVideoParameter() {
		return this.videoParameter;
	}

	public LCOpenSDK_EventListener getWindowListener() {
		return this.eventListener;
	}

	/**
	 * Set true by the Easy4ip P2P lookups in the real-time and by-time tasks.
	 */
	public boolean hasGetP2pPortSuccess() {
		return hasGetP2pPortSuccess;
	}

	/**
	 * Mirrors whether the last real-time or record task chose mode 4.
	 */
	public boolean isAH() {
		return ahMode;
	}

	public boolean isP2pTag() {
		return p2pTag;
	}

	public boolean isPlaying() {
		return playing;
	}

	public boolean isTcm() {
		return this.tcmMode;
	}

	/**
	 * 播放音频
	 */
	public int playAudio() {
		return this.playWindow.playAudio();
	}

	/**
	 * 释放子画面
	 */
	public void releaseSubView() {
		playWindow.releaseSubView();
	}

	public void setAH(boolean ahMode) {
		this.ahMode = ahMode;
	}
	public void setHasGetP2PPortSuccess(boolean hasGetP2pPortSuccess) {
		this.hasGetP2pPortSuccess = hasGetP2pPortSuccess;
	}
	public void setLoginObserver(LoginListener.ILoginObserver loginObserver) {
		this.loginObserver = loginObserver;
	}

	public void setP2pTag(boolean p2pTag) {
		this.p2pTag = p2pTag;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}

	public void setTcm(boolean tcmMode) {
		this.tcmMode = tcmMode;
	}

	public void setVideoParameter(VideoPlayParameter videoParameter) {
		this.videoParameter = videoParameter;
	}

	/**
	 * 停止音频
	 */
	public int stopAudio() {
		// Runs on the caller's thread, unlike the queued stopAudioEx.
		return this.playWindow.stopAudio();
	}

	/**
	 * 停止录像
	 */
	public int stopRecord() {
		return this.playWindow.stopRecord();
	}
}
