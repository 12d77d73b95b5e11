/*
 * Builds the settings screen as a list of sections, each holding SettingData rows. Each row
 * carries a callback, and onItemClick runs the callback of the tapped row. Local choices (refresh
 * interval, notification type, last seen notice) are stored in the "setting" preferences file;
 * values such as the cheer team count, the notice and the version are read from the "global" file.
 * onCreate builds the rows and keeps references to those that change later, and onResume uses them
 * to refresh descriptions, badges and the push checkboxes from the server. Push toggles flip
 * immediately, and setPushSetting undoes the flip if the server rejects the change or the call
 * fails.
 */
package com.gardaro.EuroSoccer.tab.setting;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gardaro.EuroSoccer.EuroSoccerApplication;
import com.gardaro.basesoccer.MainActivity;
import com.gardaro.basesoccer.R;
import com.gardaro.basesoccer.adapter.SeparatedListAdapter;
import com.gardaro.basesoccer.adapter.SettingAdapter;
import com.gardaro.basesoccer.adv.AdvManager;
import com.gardaro.basesoccer.api.SoccerCallback;
import com.gardaro.basesoccer.fcm.BaseFirebaseMessagingService;
import com.gardaro.basesoccer.model.SettingData;
import com.gardaro.basesoccer.model.SettingPushData;
import com.gardaro.basesoccer.tab.TabAbstractActivity;
import com.gardaro.basesoccer.tab.setting.SettingCompanyActivity;
import com.gardaro.basesoccer.tab.setting.SettingInitializedActivity;
import com.gardaro.basesoccer.tab.setting.SettingMyTeamActivity;
import com.gardaro.basesoccer.tab.setting.SettingNoticeActivity;
import com.gardaro.basesoccer.tab.setting.SettingVersionActivity;
import com.gardaro.basesoccer.util.LinkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own list click listener, so every row action goes through onItemClick and the row's
 * callback.
 */
public class SettingActivity extends TabAbstractActivity implements AdapterView.OnItemClickListener {
	// views
	private ListView settingList;

	// data
	private SeparatedListAdapter adapter;

	// shared preferences
	private SharedPreferences sharedPref;
	/**
	 * One editor is created in onCreate and reused for every write to the "setting" file. Each
	 * write is followed by commit, so the value is saved synchronously before it is read back.
	 */
	private SharedPreferences.Editor sharedEditor;

	/**
	 * Kept as fields because both push toggle callbacks, setPushSetting and the onResume server
	 * fetch all update the same two rows.
	 */
	private SettingData gameAlertSetting, teamAlertSetting;

	// value
	private final String[] REFRESH_INTERVAL_LIST = { "사용 안함", "30초", "45초", "1분", };

	/**
	 * Kept as fields so onResume can change their description and type in place when the user
	 * returns from a sub-screen.
	 */
	private SettingData cheerSetting, noticeSetting;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		// load view
		settingList = findViewById(R.id.settingList);
		// The "setting" file holds the choices made on this screen. The "global" file opened below
		// is only read here.
		sharedPref = getSharedPreferences("setting", MODE_PRIVATE);
		sharedEditor = sharedPref.edit();

		adapter = new SeparatedListAdapter(this, R.layout.setting_section);

		SettingAdapter adapterGeneral = new SettingAdapter(this);
		final SharedPreferences preference = getSharedPreferences("global",
				MODE_PRIVATE);
		// 내 응원팀
		int cheerCount = preference.getInt("cheerCount_v2", 0);
		String countText;
		int type;
		// A positive count shows the number with the love-link row type, so 3 shows "3". Zero or
		// no stored value shows "없음" with a plain value link. onResume repeats the same rule so
		// the row stays current after the team screen closes.
		if (cheerCount > 0) {
			countText = Integer.toString(cheerCount);
			type = SettingData.KEY_VALUE_LOVE_LINK;
		} else {
			countText = "없음";
			type = SettingData.KEY_VALUE_LINK;
		}
		SettingData.Callback callback = new SettingData.Callback() {

			@Override
			public void execute(SettingData data) {
				Intent intent = new Intent(SettingActivity.this,
						SettingMyTeamActivity.class);
				startActivity(intent);
			}
		};
		cheerSetting = new SettingData("내 응원팀",
				countText, type, callback);
		adapterGeneral.addItem(cheerSetting);

		callback = new SettingData.Callback() {

			@Override
			public void execute(SettingData data) {
				Intent intent = new Intent(SettingActivity.this,
						SettingOrderLeagueActivity.class);
				startActivity(intent);
			}
		};
		type = SettingData.KEY_LINK;
		SettingData data = new SettingData("리그 우선순위",
				null, type, callback);
		adapterGeneral.addItem(data);

		// 자동 새로고침
		String refreshIntervalDescription = REFRESH_INTERVAL_LIST[sharedPref
				.getInt("refreshInterval",  2)];
		// The description above uses the stored refreshInterval (default 2, which shows "45초")
		// directly as an index into the four-entry REFRESH_INTERVAL_LIST, so only the values 0 to
		// 3 can be displayed.
		type = SettingData.KEY_VALUE_LINK;
		callback = new SettingData.Callback() {

			@Override
			public void execute(final SettingData data) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						SettingActivity.this);
				builder.setTitle("자동 새로고침 주기");
				// The dialog preselects the currently stored index, using the same default of 2 as
				// the row description.
				builder.setSingleChoiceItems(
						REFRESH_INTERVAL_LIST,
						sharedPref.getInt("refreshInterval",  2),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Toast.makeText(
										getApplicationContext(),
										"새로고침 주기를 " + REFRESH_INTERVAL_LIST[which]
												+ "(으)로 설정했습니다.", Toast.LENGTH_LONG)
										.show();
								dialog.dismiss();
								// Storing the chosen index keeps the saved value inside the array
								// bounds. commit finishes before the read-back below, so the row
								// shows the new choice.
								sharedEditor.putInt("refreshInterval", which);
								sharedEditor.commit();

								data.setDescription(REFRESH_INTERVAL_LIST[sharedPref
										.getInt(
												"refreshInterval",
												 2)]);
								// The SettingData was changed in place, so the list has to be told
								// to redraw.
								adapter.notifyDataSetChanged();
							}
						});
				builder.create().show();
			}
		};
		data = new SettingData(
				"자동 새로고침 주기", refreshIntervalDescription, type,
				callback);
		adapterGeneral.addItem(data);

		// 설정 초기화
		callback = new SettingData.Callback() {

			@Override
			public void execute(SettingData data) {
				Intent intent = new Intent(SettingActivity.this,
						SettingInitializedActivity.class);
				startActivity(intent);
			}
		};
		data = new SettingData("설정 초기화", null, SettingData.KEY_LINK,
				callback);
		adapterGeneral.addItem(data);
		adapter.addSection("일반", "", "", adapterGeneral);

		// 알림
		SettingAdapter adapterPush = new SettingAdapter(this);

		// Both check rows are created without callbacks first, because each callback refers to
		// both fields, which must already be assigned.
		gameAlertSetting = new SettingData("관심경기 알림", null, SettingData.KEY_CHECK,
				null);
		teamAlertSetting = new SettingData("내 응원팀 경기 알림", null, SettingData.KEY_CHECK,
				null);

		gameAlertSetting.setCallback(new SettingData.Callback() {

			@Override
			public void execute(SettingData data) {
				// The checkbox flips locally first. setPushSetting then sends both states, and the
				// true/false flags tell it which row to flip back if the change is rejected.
				data.setIschecked(!data.getIschecked());

				setPushSetting(gameAlertSetting, teamAlertSetting, true, false);
			}
		});

		teamAlertSetting.setCallback(new SettingData.Callback() {

			@Override
			public void execute(SettingData data) {
				data.setIschecked(!data.getIschecked());

				setPushSetting(gameAlertSetting, teamAlertSetting, false, true);
			}
		});

		adapterPush.addItem(gameAlertSetting);
		adapterPush.addItem(teamAlertSetting);

		// The notification type follows the same index-and-default-2 pattern as the refresh
		// interval, but it indexes BaseFirebaseMessagingService.NOTIFICATION_TYPE_LIST.
		String notificationTypeDescription = BaseFirebaseMessagingService.NOTIFICATION_TYPE_LIST[sharedPref
				.getInt("notificationType",  2)];
		callback = new SettingData.Callback() {
			@Override
			public void execute(final SettingData data) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						SettingActivity.this);
				builder.setTitle("알림 방법 설정");
				builder.setSingleChoiceItems(BaseFirebaseMessagingService.NOTIFICATION_TYPE_LIST,
						sharedPref.getInt("notificationType",  2),
						(dialog, which) -> {
							Toast.makeText(
									getApplicationContext(),
									"알림 방법을 " + BaseFirebaseMessagingService.NOTIFICATION_TYPE_LIST[which]
											+ "(으)로 설정했습니다.", Toast.LENGTH_LONG)
									.show();
							dialog.dismiss();
							sharedEditor.putInt("notificationType", which);
							sharedEditor.commit();

							data.setDescription(BaseFirebaseMessagingService.NOTIFICATION_TYPE_LIST[sharedPref
									.getInt(
											"notificationType",
											 2)]);
							// After the new type is stored, the application re-applies its push
							// setup. Any exception is ignored, so the row still refreshes below.
							try {
								EuroSoccerApplication.getInstance().setupPushSetting();
							} catch (Exception e) {
							}
							adapter.notifyDataSetChanged();
						});
				builder.create().show();
			}
		};
		adapterPush.addItem(new SettingData("알림 방법",
				notificationTypeDescription, SettingData.KEY_VALUE_LINK,
				callback));

		// The explanatory text row has no callback, so onItemClick does nothing when it is tapped.
		adapterPush.addItem(new SettingData(
				"관심경기와 내 응원팀 경기에 대해 경기 시작 30분 전\n알려드립니다.", null, SettingData.DESCRIPTION,
				null));

		adapter.addSection("알림", "", "", adapterPush);

		// 채널 구독
		SettingAdapter adapterReady = new SettingAdapter(this);
		// Most channel rows first try to open the link in the channel's own app by setting its
		// package. If no activity can handle it, startActivity throws and the catch opens the same
		// channel in a browser through LinkUtil.openWeb.
		callback = new SettingData.Callback() {

			@Override
			public void execute(SettingData data) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setPackage("com.google.android.youtube");
					intent.setData(Uri
							.parse("https://www.youtube.com/@examplechannel"));
					startActivity(intent);
				} catch (ActivityNotFoundException anfe) {
					LinkUtil.openWeb(SettingActivity.this,
							"https://www.youtube.com/@examplechannel");
				}
			}
		};
		adapterReady.addItem(new SettingData("유튜브", null,
				SettingData.KEY_LINK, callback));

		callback = new SettingData.Callback() {

			@Override
			public void execute(SettingData data) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://www.instagram.com/examplechannel"));
					intent.setPackage("com.instagram.android");
					startActivity(intent);
				} catch (Exception e) {
					LinkUtil.openWeb(SettingActivity.this,
							"https://www.instagram.com/examplechannel");
				}
			}
		};
		adapterReady.addItem(new SettingData("인스타그램", null,
				SettingData.KEY_LINK, callback));
		callback = new SettingData.Callback() {

			@Override
			public void execute(SettingData data) {
				try {
					// Open Facebook app:
					Uri uri = Uri.parse("fb://page/100000000000001");
					Intent intentF = new Intent(Intent.ACTION_VIEW, uri);
					intentF.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					intentF.setPackage("com.facebook.katana");
					startActivity(intentF);
				} catch (ActivityNotFoundException anfe) {
					LinkUtil.openWeb(SettingActivity.this,
							"https://www.facebook.com/examplechannel");
				}
			}
		};
		adapterReady.addItem(new SettingData("페이스북", null,
				SettingData.KEY_LINK, callback));

		// This row and some others have no app attempt and always open the browser.
		callback = new SettingData.Callback() {

			@Override
			public void execute(SettingData data) {
				LinkUtil.openWeb(SettingActivity.this,
						"https://pf.kakao.com/_Example");
			}
		};
		adapterReady.addItem(new SettingData("카카오톡", null,
				SettingData.KEY_LINK, callback));

		callback = new SettingData.Callback() {

			@Override
			public void execute(SettingData data) {
				LinkUtil.openWeb(SettingActivity.this,
						"https://blog.naver.com/examplechannel");
			}
		};
		adapterReady.addItem(new SettingData("네이버 블로그", null,
				SettingData.KEY_LINK, callback));

		callback = new SettingData.Callback() {

			@Override
			public void execute(SettingData data) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://tv.naver.com/examplechannel"));
					intent.setPackage("com.nhn.android.naverplayer");
					startActivity(intent);
				} catch (Exception e) {
					LinkUtil.openWeb(SettingActivity.this,
							"https://tv.naver.com/examplechannel");
				}
			}
		};
		adapterReady.addItem(new SettingData("네이버TV", null,
				SettingData.KEY_LINK, callback));

		callback = new SettingData.Callback() {

			@Override
			public void execute(SettingData data) {
				LinkUtil.openWeb(SettingActivity.this,
						"https://v.daum.net/channel/1000");
			}
		};
		adapterReady.addItem(new SettingData("다음 채널", null,
				SettingData.KEY_LINK, callback));

		callback = new SettingData.Callback() {

			@Override
			public void execute(SettingData data) {
				try {
					Intent intent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("brunchapp://open?flag=profile&userId=example"));
					intent.setPackage("com.daumkakao.android.brunchapp");
					startActivity(intent);
				} catch (Exception e) {
					LinkUtil.openWeb(SettingActivity.this,
							"http://brunch.co.kr/@examplechannel");
				}
			}
		};
		adapterReady.addItem(new SettingData("브런치", null, SettingData.KEY_LINK,
				callback));
		callback = new SettingData.Callback() {

			@Override
			public void execute(SettingData data) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://x.com/examplechannel"));
					intent.setPackage("com.twitter.android");
					startActivity(intent);
				} catch (Exception e) {
					LinkUtil.openWeb(SettingActivity.this,
							"https://x.com/examplechannel");
				}
			}
		};
		adapterReady.addItem(new SettingData("X", null, SettingData.KEY_LINK,
				callback));
		adapter.addSection("채널 구독", "", "", adapterReady);

		// 서비스 정보
		PackageInfo pInfo = null;
		// pInfo supplies the installed versionName used by the version row.
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		SettingAdapter adapterService = new SettingAdapter(this);
		//공지사항
		type = preference.getString("notice", "").equalsIgnoreCase(
				sharedPref.getString("lastUpdateNotice", "")) ? SettingData.KEY_LINK
				: SettingData.KEY_NEW_LINK;
		// The notice row is marked new unless the "global" notice equals, ignoring case, the
		// lastUpdateNotice saved here. Tapping it copies the current notice into lastUpdateNotice
		// before opening the notice screen, so the mark clears on the next onResume.
		callback = new SettingData.Callback() {

			@Override
			public void execute(SettingData data) {
				SharedPreferences sharedPreferences = getSharedPreferences(
						"global", MODE_PRIVATE);
				sharedEditor
						.putString("lastUpdateNotice", sharedPreferences
								.getString("notice", ""));
				sharedEditor.commit();
				Intent intent = new Intent(SettingActivity.this,
						SettingNoticeActivity.class);
				startActivity(intent);
			}
		};
		noticeSetting = new SettingData("공지사항", null,
				type, callback);
		adapterService.addItem(noticeSetting);
		//버전
		String version = preference.getString("version", pInfo.versionName);
		// The stored version defaults to the installed versionName, so with nothing stored the row
		// is a plain value link. Any other stored string makes it KEY_VALUE_NEW_LINK. The
		// description always shows the installed version with a "v" prefix.
		String versionName = "v" + pInfo.versionName;
		type = version.equalsIgnoreCase(pInfo.versionName) ? SettingData.KEY_VALUE_LINK
				: SettingData.KEY_VALUE_NEW_LINK;
		callback = new SettingData.Callback() {

			@Override
			public void execute(SettingData data) {
				Intent intent = new Intent(SettingActivity.this,
						SettingVersionActivity.class);
				startActivity(intent);
			}
		};
		adapterService.addItem(new SettingData("버전", versionName, type, callback));
		adapter.addSection("서비스 정보", "", "", adapterService);

		// 제작사
		SettingAdapter adapterCopyright = new SettingAdapter(this);
		data = new SettingData("© EXAMPLE CO", null,
				SettingData.KEY_LINK, new SettingData.Callback() {

					@Override
					public void execute(SettingData data) {
						Intent intent = new Intent(SettingActivity.this,
								SettingCompanyActivity.class);
						startActivity(intent);
					}
				});
		adapterCopyright.addItem(data);
		adapter.addSection("", "", "", adapterCopyright);

		settingList.setAdapter(adapter);
		settingList.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		// Re-reads the "global" values on every resume, because the team, notice and version
		// screens opened from here can change them while this screen is in the background.
		super.onResume();
		final SharedPreferences preference = getSharedPreferences("global",
				MODE_PRIVATE);
		//응원팀
		int cheerCount = preference.getInt("cheerCount_v2", 0);
		if (cheerCount > 0) {
			cheerSetting.setDescription(Integer.toString(cheerCount));
			cheerSetting.setType(SettingData.KEY_VALUE_LOVE_LINK);
		} else {
			cheerSetting.setDescription("없음");
			cheerSetting.setType(SettingData.KEY_VALUE_LINK);
		}

		//공지사항
		if (sharedPref.getString("lastUpdateNotice", "").equalsIgnoreCase(
				preference.getString("notice", ""))) {
			noticeSetting.setType(SettingData.KEY_LINK);
			PackageInfo pInfo = null;
			try {
				pInfo =getPackageManager().getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// Unlike onCreate, the stored version defaults to an empty string here. The parent is
			// asked to update only when both the notice has been seen and the stored version
			// equals the installed one. Exceptions from setNewVisible are ignored.
			String version = preference.getString("version", "");
			if(version.equalsIgnoreCase(pInfo.versionName)) {
				MainActivity mainActivity = (MainActivity) getParent();
				try {
					mainActivity.setNewVisible();
				} catch (Exception e) {
				}
			}
		} else {
			noticeSetting.setType(SettingData.KEY_NEW_LINK);
		}

		// 알림
		adapter.notifyDataSetChanged();

		// Fetches the server's push flags on every resume and overwrites both checkboxes. Gson
		// maps the JSON onto SettingPushData. A failed fetch leaves the checkboxes as they were.
		EuroSoccerApplication
				.getInstance()
				.getNetwork()
				.getPushSetting(new SoccerCallback<JSONObject>() {

					@Override
					public void onSuccess(JSONObject result) {
						SettingPushData settingPushData = new Gson().fromJson(
								result.toString(), SettingPushData.class);
						gameAlertSetting
								.setIschecked(settingPushData.isGameAlarm());
						teamAlertSetting
								.setIschecked(settingPushData.isTeamAlarm());

						adapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(Throwable t, String content) {
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows with no callback, such as the explanatory text row, are ignored.
		SettingData item = (SettingData) adapter.getItem(position);
		if (item.getCallback() != null) {
			item.getCallback().execute(item);
		}
	}

	/**
	 * Sends both current checkbox states together, even though only one was tapped. If the status
	 * is anything but "SUCCESS", or the call fails, only the row named by the flags is flipped
	 * back. For example, game alerts off, tap turns them on, and a non-success status turns them
	 * off again. A missing status field throws JSONException, which is caught, so the local flip
	 * is kept. A failure also shows an error toast.
	 */
	private void setPushSetting(final SettingData gameAlarm,
			final SettingData teamAlarm, final boolean isGameAlarmClick,
			final boolean isTeamAlarmClick) {
		EuroSoccerApplication
				.getInstance()
				.getNetwork()
				.setPushSetting(gameAlarm.getIschecked(),
						teamAlarm.getIschecked(),
						new SoccerCallback<JSONObject>() {

							@Override
							public void onSuccess(JSONObject result) {
								try {
									String status = result.getString("status");
									if (!"SUCCESS".equalsIgnoreCase(status)) {
										if (isGameAlarmClick) {
											gameAlarm
													.setIschecked(!gameAlarm
															.getIschecked());
										}
										if (isTeamAlarmClick) {
											teamAlarm
													.setIschecked(!teamAlarm
															.getIschecked());
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								adapter.notifyDataSetChanged();
							}

							@Override
							public void onFailure(Throwable t, String content) {
								if (isGameAlarmClick) {
									gameAlarm.setIschecked(!gameAlarm
											.getIschecked());
								}
								if (isTeamAlarmClick) {
									teamAlarm.setIschecked(!teamAlarm
											.getIschecked());
								}
								adapter.notifyDataSetChanged();
								Toast.makeText(SettingActivity.this,
										R.string.error_push_setting,
										Toast.LENGTH_LONG).show();
							}
						});
	}

	/**
	 * Both ad hooks from TabAbstractActivity return null for this screen.
	 */
	@Override
	protected String getAdamClientId() {
		return null;
	}

	@Override
	protected AdvManager.AdType getAdType() {
		return null;
	}
}
