/*
 * Dispatches broadcasts received by the push service, choosing a branch by comparing the intent
 * action against a table of 47 strings decoded once in the static initializer. Depending on the
 * action, it restarts the push service, reports package install and removal, opens a downloaded
 * file, turns an incoming message into a notification, shows toasts or forwards message extras to
 * the app's own receiver, or tracks connectivity. Connectivity changes update the shared
 * NetworkStatus.connected flag. On connect they also resume pending downloads, schedule a delayed
 * service start and show pendingMessage. Every branch runs only after ServiceGate.isValid accepts
 * the application context and the action is non-null.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.ServiceGate;
import cn.jpush.android.api.PushApi;
import cn.jpush.android.data.LocalMessage;
import cn.jpush.android.data.MessageFactory;
import cn.jpush.android.data.MessageStore;
import cn.jpush.android.data.NotificationEntity;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.util.CoreUtil;
import cn.jpush.android.util.LogUtil;
import cn.jpush.android.util.PushUtil;
import cn.jpush.android.util.ReportUtil;
import cn.jpush.android.util.StringUtils2;

import java.io.File;

public class PushReceiver extends BroadcastReceiver {
	/**
	 * Decoded action names, extra keys and text fragments, filled once by the static initializer
	 * and read by index throughout onReceive; indices run from 0 to 46.
	 */
	private static final String[] strings;

	static {
		// Decodes each source string in turn into the next slot: i is the slot being filled and j
		// selects the switch case that stores it and advances to the next one.
		String[] arrayOfString = new String[47];
		int i = 0;
		String s = "";
		int j = -1;
		outer:
		while (true) {
			char[] arrayOfChar1 = s.toCharArray();
			int k = arrayOfChar1.length;
			int m = 0;
			// true while the current string still has to be decoded
			boolean bool = k <= 1;
			while (true) {
				if (bool) {
					int n = m;
					char[] arrayOfChar2 = arrayOfChar1;
					while (true) {
						char c = arrayOfChar2[m];
						int key;
						// The XOR key depends only on the character's position modulo 5, so
						// positions 0, 5, 10 and so on share one key and the pattern repeats every
						// five characters.
						switch (n % 5) {
						case 0:
							key = 'u';
							break;
						case 1:
							key = '*';
							break;
						case 2:
							key = '\005';
							break;
						case 3:
							key = '-';
							break;
						default:
							key = '7';
							break;
						}
						arrayOfChar2[m] = ((char) (key ^ c));
						// Advances to the next character position; with a non-empty array the
						// inner loop exits after each character and the outer loop re-checks the
						// length.
						m = n + 1;
						if (k != 0) {
							break;
						}
						arrayOfChar2 = arrayOfChar1;
						n = m;
						m = k;
					}
					bool = false;
					continue;
				}
				// Once the position reaches the array length the string is complete, so it is
				// interned and stored before the next source string is loaded.
				if (k <= m) {
					String str2 = new String(arrayOfChar1).intern();
					// j starts at -1, so the default case fills slot 0 and sets j to 0; each later
					// case stores the current slot and moves i and j forward by one.
					switch (j) {
					default:
						arrayOfString[i] = str2;
						s = "";
						j = 0;
						i = 1;
						continue outer;
					case 0:
						arrayOfString[i] = str2;
						s = "";
						j = 1;
						i = 2;
						continue outer;
					case 1:
						arrayOfString[i] = str2;
						s = "";
						j = 2;
						i = 3;
						continue outer;
					case 2:
						arrayOfString[i] = str2;
						s = "";
						j = 3;
						i = 4;
						continue outer;
					case 3:
						arrayOfString[i] = str2;
						s = "";
						j = 4;
						i = 5;
						continue outer;
					case 4:
						arrayOfString[i] = str2;
						s = "";
						j = 5;
						i = 6;
						continue outer;
					case 5:
						arrayOfString[i] = str2;
						s = "";
						j = 6;
						i = 7;
						continue outer;
					case 6:
						arrayOfString[i] = str2;
						s = "";
						j = 7;
						i = 8;
						continue outer;
					case 7:
						arrayOfString[i] = str2;
						s = "";
						j = 8;
						i = 9;
						continue outer;
					case 8:
						arrayOfString[i] = str2;
						s = "";
						j = 9;
						i = 10;
						continue outer;
					case 9:
						arrayOfString[i] = str2;
						s = "";
						j = 10;
						i = 11;
						continue outer;
					case 10:
						arrayOfString[i] = str2;
						s = "";
						j = 11;
						i = 12;
						continue outer;
					case 11:
						arrayOfString[i] = str2;
						s = "";
						j = 12;
						i = 13;
						continue outer;
					case 12:
						arrayOfString[i] = str2;
						s = "";
						j = 13;
						i = 14;
						continue outer;
					case 13:
						arrayOfString[i] = str2;
						s = "";
						j = 14;
						i = 15;
						continue outer;
					case 14:
						arrayOfString[i] = str2;
						s = "";
						j = 15;
						i = 16;
						continue outer;
					case 15:
						arrayOfString[i] = str2;
						s = "";
						j = 16;
						i = 17;
						continue outer;
					case 16:
						arrayOfString[i] = str2;
						s = "";
						j = 17;
						i = 18;
						continue outer;
					case 17:
						arrayOfString[i] = str2;
						s = "";
						j = 18;
						i = 19;
						continue outer;
					case 18:
						arrayOfString[i] = str2;
						s = "";
						j = 19;
						i = 20;
						continue outer;
					case 19:
						arrayOfString[i] = str2;
						s = "";
						j = 20;
						i = 21;
						continue outer;
					case 20:
						arrayOfString[i] = str2;
						s = "";
						j = 21;
						i = 22;
						continue outer;
					case 21:
						arrayOfString[i] = str2;
						s = "";
						j = 22;
						i = 23;
						continue outer;
					case 22:
						arrayOfString[i] = str2;
						s = "";
						j = 23;
						i = 24;
						continue outer;
					case 23:
						arrayOfString[i] = str2;
						s = "";
						j = 24;
						i = 25;
						continue outer;
					case 24:
						arrayOfString[i] = str2;
						s = "";
						j = 25;
						i = 26;
						continue outer;
					case 25:
						arrayOfString[i] = str2;
						s = "";
						j = 26;
						i = 27;
						continue outer;
					case 26:
						arrayOfString[i] = str2;
						s = "";
						j = 27;
						i = 28;
						continue outer;
					case 27:
						arrayOfString[i] = str2;
						s = "";
						j = 28;
						i = 29;
						continue outer;
					case 28:
						arrayOfString[i] = str2;
						s = "";
						j = 29;
						i = 30;
						continue outer;
					case 29:
						arrayOfString[i] = str2;
						s = "";
						j = 30;
						i = 31;
						continue outer;
					case 30:
						arrayOfString[i] = str2;
						s = "";
						j = 31;
						i = 32;
						continue outer;
					case 31:
						arrayOfString[i] = str2;
						s = "";
						j = 32;
						i = 33;
						continue outer;
					case 32:
						arrayOfString[i] = str2;
						s = "";
						j = 33;
						i = 34;
						continue outer;
					case 33:
						arrayOfString[i] = str2;
						s = "";
						j = 34;
						i = 35;
						continue outer;
					case 34:
						arrayOfString[i] = str2;
						s = "";
						j = 35;
						i = 36;
						continue outer;
					case 35:
						arrayOfString[i] = str2;
						s = "";
						j = 36;
						i = 37;
						continue outer;
					case 36:
						arrayOfString[i] = str2;
						s = "";
						j = 37;
						i = 38;
						continue outer;
					case 37:
						arrayOfString[i] = str2;
						s = "";
						j = 38;
						i = 39;
						continue outer;
					case 38:
						arrayOfString[i] = str2;
						s = "";
						j = 39;
						i = 40;
						continue outer;
					case 39:
						arrayOfString[i] = str2;
						s = "";
						j = 40;
						i = 41;
						continue outer;
					case 40:
						arrayOfString[i] = str2;
						s = "";
						j = 41;
						i = 42;
						continue outer;
					case 41:
						arrayOfString[i] = str2;
						s = "";
						j = 42;
						i = 43;
						continue outer;
					case 42:
						arrayOfString[i] = str2;
						s = "";
						j = 43;
						i = 44;
						continue outer;
					case 43:
						arrayOfString[i] = str2;
						s = "";
						j = 44;
						i = 45;
						continue outer;
					case 44:
						arrayOfString[i] = str2;
						s = "";
						j = 45;
						i = 46;
						continue outer;
					// The last case fills slot 46 and leaves the decoding loop, so exactly 47
					// slots are written.
					case 45:
						arrayOfString[i] = str2;
						break outer;
					}
				}
				bool = true;
			}
		}
		strings = arrayOfString;
		// No message is waiting for display until other code assigns one; the connect branch only
		// shows it when this is non-null.
		pendingMessage = null;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null intent is ignored entirely; a NullPointerException while reading the action also
		// ends handling without further work.
		if (intent != null) {
			String action;
			try {
				action = intent.getAction();
				new StringBuilder(cn.jpush.android.service.PushReceiver.strings[36])
						.append(action).toString();
				LogUtil.verbose();
			} catch (NullPointerException e) {
				LogUtil.verbose();
				return;
			}
			// Both the service gate and a non-null action are required before any branch runs;
			// otherwise the broadcast is dropped silently.
			if ((ServiceGate.isValid(context.getApplicationContext()))
					&& (action != null)) {
				if (action.equals(cn.jpush.android.service.PushReceiver.strings[1])) {
					// Reports and refreshes state first, then starts the service after 500 ms only
					// when PushService is enabled; otherwise it just logs.
					ReportUtil.report(context);
					CoreUtil.refresh(context);
					if (PushService.isEnabled()) {
						ServiceInterface.startDelayed(context, 500);
					} else
						LogUtil.debug();
				} else if (action
						.equals(cn.jpush.android.service.PushReceiver.strings[0])) {

					// Strips the strings[44] prefix from the data string to get the bare
					// identifier used for both the stored-message lookup and the added-data
					// report.
					String strDataString = intent
							.getDataString().replace(
							cn.jpush.android.service.PushReceiver.strings[44],
							"");
					String key = MessageStore.lookup(context,
							strDataString);

					ServiceInterface.reportData(context,
							DataParser.parseAdded(strDataString));

					// Any exception from splitting, status reports or opening is caught and only
					// logged, so the receiver still returns normally.
					try {
						if (!TextUtils.isEmpty(key)) {
							// Fields are taken by position; the second and third are optional and
							// default to empty when the split yields fewer parts.
							String[] arg = key.split("");
							if (arg.length > 0) {
								String msgId = arg[0];

								ServiceInterface
										.reportStatus(msgId, 1002, context);

								String packageName = "";
								if (arg.length >= 2)
									packageName = arg[1];

								String appkey = "";
								if (arg.length >= 3)
									appkey = arg[2];

								LogUtil.error();

								// Reports status 1100 only when the stored package differs from
								// strings[46] and PushUtil.checkPackage rejects the data string
								// for that package.
								if ((!packageName
										.equals(cn.jpush.android.service.PushReceiver.strings[46]))
										&& (!PushUtil.checkPackage(context,
												strDataString, packageName))) {
									LogUtil.verbose();
									ServiceInterface
											.reportStatus(msgId, 1100,
													context);
								}

								// A non-empty appkey replaces the message id as the value passed
								// to PushApi.open.
								if (!StringUtils2.isEmpty(appkey))
									msgId = appkey;
								PushApi.open(
										context, msgId);
							}
						}
					} catch (Exception e) {
						String str = e.getMessage();
						LogUtil.error();
					}
				} else if (action
						.equals(cn.jpush.android.service.PushReceiver.strings[3])) {
					// Unlike the add branch, the prefix is stripped inside the call, and no stored
					// lookup or status report follows.
					String strDataString = intent
							.getDataString();

					ServiceInterface.reportData(context, DataParser.parseRemoved(strDataString.replace(
							cn.jpush.android.service.PushReceiver.strings[44],
							"")));
				} else if (action
						.equals(cn.jpush.android.service.PushReceiver.strings[6])) {
					// Starts the service only if it was started before and is still enabled; both
					// flags are static on PushService.
					if (PushService.started
							&& PushService.isEnabled())
						ServiceInterface.start(context);
				} else if (action
						.equals(cn.jpush.android.service.PushReceiver.strings[7])) {
					PushMessage pushMessage = (PushMessage) intent
							.getSerializableExtra(cn.jpush.android.service.PushReceiver.strings[35]);
					// Requires a ready message, and the cast below requires it to be a
					// LocalMessage, since its filePath is opened.
					if ((pushMessage != null) && (pushMessage.isReady())) {
						ServiceInterface
								.reportStatus(pushMessage.messageId, 1015,
										context);
						LocalMessage localMessage = (LocalMessage) pushMessage;
						Intent view = new Intent();
						// 268435456 is FLAG_ACTIVITY_NEW_TASK, required when starting an activity
						// from a receiver context rather than an activity.
						view.addFlags(268435456);
						view.setAction(cn.jpush.android.service.PushReceiver.strings[20]);
						view.setDataAndType(
								Uri.fromFile(new File(
										localMessage.filePath)),
								cn.jpush.android.service.PushReceiver.strings[9]);
						context.startActivity(view);
					}
				} else if (action.startsWith(cn.jpush.android.service.PushReceiver.strings[37])) {
					// An id of 0 is the default when the extra is absent; only then are the
					// stopped and enabled checks applied, so a non-zero id bypasses them.
					int id = intent.getIntExtra(
							cn.jpush.android.service.PushReceiver.strings[30], 0);
					new StringBuilder(cn.jpush.android.service.PushReceiver.strings[14])
							.append(id).toString();
					LogUtil.verbose();

					if (id == 0) {
						if (ServiceInterface.isStopped(context)) {
							LogUtil.debug();
							return;
						}
						if (!PushUtil.isEnabled(context)) {
							LogUtil.debug();
							return;
						}
					}

					String message = intent
							.getStringExtra(cn.jpush.android.service.PushReceiver.strings[11]);
					// Without message text nothing is built and the broadcast is not aborted.
					if (StringUtils2.isEmpty(message)) {
						return;
					}
					String extras = intent
							.getStringExtra(cn.jpush.android.service.PushReceiver.strings[43]);
					String from = intent
							.getStringExtra(cn.jpush.android.service.PushReceiver.strings[41]);
					String msgId = intent
							.getStringExtra(cn.jpush.android.service.PushReceiver.strings[42]);
					NotificationEntity notificationEntity = MessageFactory
							.create(context, message, from, extras,
									msgId);
					if (notificationEntity == null) {
						LogUtil.warn();
						return;
					}
					// Only entities marked pending are dispatched, and they are flagged processed
					// first.
					if (notificationEntity.pending) {
						notificationEntity.processed = true;
						MessageFactory.dispatch(context, notificationEntity);
					}

					// Reached whenever an entity was created, pending or not, so lower-priority
					// receivers of this ordered broadcast never see it.
					abortBroadcast();
				} else if (action
						.startsWith(cn.jpush.android.service.PushReceiver.strings[34])) {
					// The boolean extra selects between showing a toast here and forwarding the
					// message to the app's receiver.
					if (intent.getBooleanExtra(
							cn.jpush.android.service.PushReceiver.strings[2],
							false)) {
						String message = intent
								.getStringExtra(cn.jpush.android.service.PushReceiver.strings[25]);
						int type = intent.getIntExtra(
								cn.jpush.android.service.PushReceiver.strings[24], -1);
						// A type of -1, the default when the extra is missing, shows a plain long
						// toast whose text view is replaced by the package-name extra when it is
						// non-empty.
						if (type == -1) {
							String packageName = intent
									.getStringExtra(cn.jpush.android.service.PushReceiver.strings[13]);
							android.widget.Toast toast = android.widget.Toast
									.makeText(context,
											(CharSequence) message, 1);
							View view = toast.getView();
							if ((view instanceof LinearLayout)) {
								View temp = ((LinearLayout) view)
										.getChildAt(0);
								if ((temp instanceof TextView)) {
									TextView tv = (TextView) temp;
									// The view is only customised when the toast layout is a
									// LinearLayout whose first child is a TextView; otherwise the
									// toast shows unstyled.
									if (!StringUtils2.isEmpty(packageName))
										tv.setText(packageName);
									tv.setTextSize(13);
								}
							}
							toast.show();
						} else if (!StringUtils2.isEmpty(message)) {
							String prefix = cn.jpush.android.service.PushReceiver.strings[21];
							String middle = cn.jpush.android.service.PushReceiver.strings[23];
							String endEx = cn.jpush.android.service.PushReceiver.strings[5];
							String end = cn.jpush.android.service.PushReceiver.strings[19];
							// Types 1 and 2 swap in their own middle and end fragments; any other
							// type keeps the defaults from strings[23] and strings[19].
							switch (type) {
							case 1:
								middle = cn.jpush.android.service.PushReceiver.strings[38];
								end = cn.jpush.android.service.PushReceiver.strings[22];
								break;
							case 2:
								middle = cn.jpush.android.service.PushReceiver.strings[32];
								end = cn.jpush.android.service.PushReceiver.strings[26];
							}

							StringBuilder stringBuilder = new StringBuilder();
							stringBuilder.append(prefix);
							stringBuilder.append(message);
							stringBuilder.append(middle);
							stringBuilder.append(endEx);
							stringBuilder.append(end);
							stringBuilder
									.append(cn.jpush.android.service.PushReceiver.strings[10]);
							SpannableStringBuilder spannableString = new SpannableStringBuilder(
									stringBuilder);

							// Colours the message text, for example with a 3-character prefix and
							// a 4-character message, the span covers positions 3 to 7.
							int boldLength = prefix.length();
							int moveCount = boldLength + message.length();
							// 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge
							// later does not take the colour.
							spannableString.setSpan(
									new ForegroundColorSpan(-13527041),
									boldLength, moveCount, 33);
							// The middle span skips the first two characters of the middle
							// fragment: with the message ending at 7 and a 6-character middle
							// spanning 7 to 13, colour covers 9 to 13.
							int middleStart = moveCount + 2;
							int middleEnd = middle.length() + middleStart - 2;
							spannableString.setSpan(
									new ForegroundColorSpan(-13527041),
									middleStart, middleEnd, 33);
							// middleEnd equals the end of the middle fragment, so adding endEx's
							// length lands on the start of end: a 2-character endEx and
							// 5-character end give a span from 15 to 20.
							int endStart = endEx.length() + middleEnd;
							int endStop = end.length() + endStart;
							spannableString.setSpan(
									new ForegroundColorSpan(-13527041),
									endStart, endStop, 33);

							// Duration 1 is Toast.LENGTH_LONG; the coloured text replaces the
							// plain message only if the default layout exposes its TextView.
							android.widget.Toast toast = android.widget.Toast
									.makeText(context,
											(CharSequence) message, 1);
							View view = toast.getView();
							if ((view instanceof LinearLayout)) {
								View temp = ((LinearLayout) view)
										.getChildAt(0);
								if ((temp instanceof TextView)) {
									TextView tv = (TextView) temp;
									if (spannableString != null)
										tv.setText(spannableString);
									tv.setTextSize(13);
								}
							}
							toast.show();
						}
					} else {
						String type = intent
								.getStringExtra(cn.jpush.android.service.PushReceiver.strings[39]);
						if (!StringUtils2.isEmpty(type)) {
							String from = intent
									.getStringExtra(cn.jpush.android.service.PushReceiver.strings[15]);
							new StringBuilder(cn.jpush.android.service.PushReceiver.strings[8])
									.append(from).toString();
							LogUtil.verbose();
							boolean condition;
							// Status 1000 is reported for the message id unless the from extra is
							// exactly an empty string; a null from still reports.
							if (from != null && "".equals(from)) {
								condition = true;
							} else {
								condition = false;
							}
							if (!condition) {
								ServiceInterface
										.reportStatus(type, 1000, context);
							}
						}
						// If nothing is registered for the strings[28] action, the message is not
						// forwarded; instead a forced log entry is written and
						// PushUtil.onMissingReceiver is called.
						if (!PushUtil
								.hasReceiver(context,
										cn.jpush.android.service.PushReceiver.strings[28],
										true)) {
							LogUtil.forceLog(
									cn.jpush.android.service.PushReceiver.strings[40],
									cn.jpush.android.service.PushReceiver.strings[29]);
							PushUtil.onMissingReceiver(context);
						} else {
							Intent msgIntent = new Intent(
									cn.jpush.android.service.PushReceiver.strings[28]);
							// Forwards every extra unchanged, adding a category from the extra or,
							// if that is empty, the app's own package name.
							msgIntent.putExtras(intent.getExtras());
							String receiverCategory = intent
									.getStringExtra(cn.jpush.android.service.PushReceiver.strings[31]);
							if (StringUtils2.isEmpty(receiverCategory))
								receiverCategory = context.getPackageName();
							msgIntent.addCategory(receiverCategory);
							new StringBuilder(cn.jpush.android.service.PushReceiver.strings[18])
									.append(receiverCategory).toString();
							LogUtil.debug();
							// Restricts delivery to receivers holding the permission formed from
							// the category plus the strings[45] suffix.
							context.sendBroadcast(
									msgIntent,
									receiverCategory
											+ cn.jpush.android.service.PushReceiver.strings[45]);

						}
					}

				} else if (action
						.equalsIgnoreCase(cn.jpush.android.service.PushReceiver.strings[17])) {

					// A missing network-info extra means the broadcast is ignored without changing
					// NetworkStatus.
					NetworkInfo info = (NetworkInfo) intent
							.getParcelableExtra(cn.jpush.android.service.PushReceiver.strings[4]);
					if (info != null) {
						new StringBuilder(cn.jpush.android.service.PushReceiver.strings[16])
								.append(info.toString()).toString();
						LogUtil.verbose();

						// Types 2 and 3 are the platform's mobile MMS and SUPL types; changes on
						// them are only logged and never alter the connection state.
						if (2 != info.getType() && 3 != info.getType()) {
							// The boolean extra forces the disconnected path regardless of the
							// reported state.
							if (intent
									.getBooleanExtra(
											cn.jpush.android.service.PushReceiver.strings[12],
											false)) {
								LogUtil.info();
								NetworkStatus.connected = false;
								ServiceInterface.onDisconnected(context);
							} else {
								boolean connected = NetworkInfo.State.CONNECTED == info
										.getState();
								// On connect the order is: notify the interface, set the flag,
								// resume pending downloads, optionally schedule a start after 3000
								// ms, then show any pending message.
								if (connected) {

									ServiceInterface.onConnected(context);
									LogUtil.info();

									NetworkStatus.connected = true;

									if (DownloadService.hasPendingDownloads()) {
										DownloadService.resumePending(context);

									}
									if (PushService.restartOnConnect) {
										ServiceInterface
												.startDelayed(context,
														3000);
									}
									if (pendingMessage != null)
										PushApi.showPending(context, pendingMessage);
								} else {
									// States other than CONNECTED or DISCONNECTED, such as
									// connecting, are logged and leave the connection flag
									// unchanged.
									boolean disconnected = NetworkInfo.State.DISCONNECTED == info
											.getState();
									if (disconnected) {
										LogUtil.info();
										NetworkStatus.connected = false;
										ServiceInterface.onDisconnected(context);
									} else {
										new StringBuilder(cn.jpush.android.service.PushReceiver.strings[27])
												.append(info.getState())
												.append(cn.jpush.android.service.PushReceiver.strings[33])
												.toString();
										LogUtil.info();
									}
								}
							}
						} else {
							LogUtil.verbose();
						}
					}

				}

			}
		}

	}

	/**
	 * Shared across receiver instances; shown through PushApi.showPending when connectivity
	 * returns, and left unchanged by this class after its initial null.
	 */
	public static PushMessage pendingMessage;
}
