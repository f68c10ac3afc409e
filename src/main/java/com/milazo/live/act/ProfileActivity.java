/*
 * Edits the signed-in user's avatar, nickname and birthday on two panels that panelToggler flips
 * between. Picking a gallery image shows it, records its file URI and starts AvatarUploadTask;
 * uploadAvatar posts the locally stored img0 file with the session token. The date picker reports
 * every change to onDateChanged, which rebuilds the birthday string, age and zodiac, and
 * birthday_commit copies that string into the profile panel. Saving checks the nickname width and
 * the birthday, skips the request when neither displayed value differs from the session, and
 * otherwise posts both through profileSaveHandler.
 */
package com.milazo.live.act;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.milazo.live.R;
import com.milazo.live.util.FlipAnimator;
import com.milazo.live.util.JsonUtils;
import com.milazo.live.util.StorageUtils;
import com.milazo.live.util.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import im.apollox.image.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class ProfileActivity extends AbsActivity
    implements android.view.View.OnClickListener, android.widget.DatePicker.OnDateChangedListener
{

    AsyncHttpResponseHandler avatarUploadHandler;
    private boolean avatarChanged;
    private ImageView avatarView;
    /**
     * Indexed by the request code passed to startActivityForResult, so only codes 0 to 4 can be
     * stored; the avatar pick uses 0.
     */
    String avatarPaths[];
    /**
     * Birthday in year-month-day form with unpadded month and day. It is seeded from the session
     * in onCreate and overwritten on every picker change, even before the choice is committed.
     */
    String birthday;
    private TextView birthdayView;
    private DatePicker birthdayPicker;
    private Calendar calendar;
    /**
     * True while the birthday panel is taken to be showing; back press and birthday_commit flip
     * the panels back and clear it.
     */
    private boolean editing;
    private TextView ageText;
    private TextView zodiacText;
    boolean fromLogin;
    private EditText nicknameInput;
    String nickname;
    private FlipAnimator panelToggler;
    private View personalPanel;
    private AsyncHttpResponseHandler profileSaveHandler;
    private View settingsPanel;
    private String userId;

	/**
	 * 构造函数，初始化头像上传和资料保存的回调，以及存放图片路径的数组
	 */
    public ProfileActivity()
    {
        avatarUploadHandler = new AvatarUploadHandler(this);
        profileSaveHandler = new ProfileSaveHandler(this);
        avatarPaths = new String[5];
    }

    /**
     * 上传本地保存的头像图片
     */
    static void uploadAvatar(ProfileActivity activity)
    {
        activity.showProgress(R.string.wait1);
        RequestParams params = new RequestParams();
        params.put("token", UserSession.getToken(activity));
        try
        {
            // Only an existing file is attached; if the file is missing or StorageUtils throws
            // IOException, the post still goes out, just without the avatar field.
            File file = StorageUtils.getFile("img0");
            if(file.exists())
                params.put("avatar", file);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        // avatarUploadHandler is package-visible, so this static method reaches it through the
        // activity passed in.
        activity.httpClient.post("https://xapp.liveapp.example/iumobile/apis/update_avatar.php?", params, activity.avatarUploadHandler);
    }

	/**
     * 从相册选择图片后的回调
     * @param requestCode 请求码，同时作为图片路径数组的下标
     * @param resultCode	结果码，只处理成功的结果
     * @param data 其 getData 为所选图片的 uri
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // -1 is Activity.RESULT_OK, so a cancelled pick changes nothing.
        if(resultCode == -1)
        {
            // The media store's _data column holds the image's file-system path; it is read from
            // the first row and prefixed to form a file URI.
            String proj[] = {
                "_data"
            };
            Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
            cursor.moveToFirst();
            String uriString = "file://" + cursor.getString(cursor.getColumnIndex(proj[0]));
            cursor.close();
            switch(requestCode)
            {
            case 0:
                // Request code 0 is the avatar pick, so only that code updates the on-screen
                // image, scaled with the value 200.
                ImageLoader.getInstance().displayImageScaled(uriString, avatarView, 200);
                break;

            default:
                break;
            }
            // The request code doubles as the array index, so a code above 4 would throw here.
            avatarPaths[requestCode] = uriString;
            avatarChanged = true;
            (new AvatarUploadTask(this)).execute(new Void[0]);
        }
    }

	/**
	 * 重写返回方法，如果 在编辑中则回退，可以反复点击 编辑--》回退--》编辑   
	 * 否则直接返回
	 */
    @Override
    public void onBackPressed()
    {
        // Back first leaves the birthday panel if it is open, undoing the flip made by tapping the
        // birthday; only a second press leaves the screen.
        if(editing)
        {
            panelToggler.flip();
            editing = false;
        } else
        {
            super.onBackPressed();
        }
    }

    @Override
    /**
     * 对点击事件的监听
     */
    public void onClick(View v)
    {
        int id = v.getId();
        switch(id)
        {
        case R.id.profile_submit: 
        	//保存的具体动作
        	nickname = nicknameInput.getText().toString();
            //昵称输入框
            if(!TextUtils.isEmpty(nickname))
            {
                // Width counts codes 1 to 126 and the 0xFF60 to 0xFF9F range as 1 and everything
                // else as 2. For example, ab plus one CJK character gives 1 + 1 + 2 = 4 and
                // passes, while abc gives 3 and is rejected.
                int length = 0;
                String text = nickname;
                int i = 0;
                do
                {
                    if(i >= text.length())
                        break;
                    int temp = text.codePointAt(i);
                    // 半角字符计 1，其余计 2
                    if(temp > 0 && temp <= 126 || 0xff60 <= temp && temp <= 0xff9f)
                        length++;
                    else
                        length += 2;
                    i++;
                } while(true);
                if(length < 4)
                {
                    showToast(getString(R.string.nick_length_hint));
                    return;
                }
                if(TextUtils.isEmpty(birthday))
                {
                    showToast(R.string.birthday_hint);
                    return;
                }
                // If the displayed birthday and the typed nickname both equal the session values,
                // save returns silently with no toast and no request; the comparison uses the
                // birthday label, not the birthday field.
                if(birthdayView.getText().toString().equals(UserSession.getBirthday(this)) && nicknameInput.getText().toString().equals(UserSession.getNickname(this)))
                {
                    return;
                } else
                {
                    showProgress(R.string.wait1);
                    RequestParams params = new RequestParams();
                    params.put("action", "full");
                    params.put("nickname", nickname);
                    params.put("birthday", birthday);
                    params.put("token", UserSession.getToken(this));
                    httpClient.post("https://xapp.liveapp.example/iumobile/apis/index.php?", params, profileSaveHandler);
                    return;
                }
            } else
            {
                showToast(R.string.nick_name_hint);
                return;
            }
            
        case R.id.btn_back:
        	//点击返回按钮，关闭页面
        	finish();
            return;

        case R.id.profile_avatar:
        	//点击头像后打开系统相册选择图片
        	Intent pickPhotoIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickPhotoIntent.setType("image/*");
            // Request code 0 ties the result to the avatar branch in onActivityResult.
            startActivityForResult(pickPhotoIntent, 0);
            return;
        	
        case R.id.profile_birthday: 
        	//点击出生日期后，滑动开换界面
            panelToggler.flip();
            editing = true;
            return;
            
            
        case R.id.birthday_commit: 
        	//确认生日后写回并切回资料面板
        	birthdayView.setText(birthday);
            panelToggler.flip();
            editing = false;
            return;

            
        }
        
    }

    
    /**
     * 加载布局并填充当前用户的头像、昵称和生日
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.id_avatar);
        personalPanel = findViewById(R.id.profile_ok);
        settingsPanel = findViewById(R.id.profile_edit);
        panelToggler = new FlipAnimator(personalPanel, settingsPanel);
        avatarView = (ImageView)findViewById(R.id.profile_avatar);
        nicknameInput = (EditText)findViewById(R.id.profile_nick);
        birthdayView = (TextView)findViewById(R.id.profile_birthday);
        avatarView.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
        findViewById(R.id.profile_submit).setOnClickListener(this);
        ageText = (TextView)findViewById(R.id.age_text);
        zodiacText = (TextView)findViewById(R.id.zodiac_text);
        birthdayPicker = (DatePicker)findViewById(R.id.birthday_picker);
        findViewById(R.id.birthday_commit).setOnClickListener(this);
        View backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        // When launched with request_edit, the back button is hidden, so hardware back is the only
        // way out.
        if(getIntent().getBooleanExtra("request_edit", false))
            backButton.setVisibility(View.GONE);
        fromLogin = getIntent().getBooleanExtra("fromLogin", false);
        // The storage root is initialised here, before any avatar result can lead to
        // StorageUtils.getFile.
        StorageUtils.initRootDir(this);
        calendar = Calendar.getInstance();
        // The picker starts at the year, month index and day given here and reports changes to
        // onDateChanged; calendar was captured just above, so ages are measured against the moment
        // the screen opened.
        birthdayPicker.init(2010, 0, 1, this);
        userId = UserSession.getUserId(this);
        nickname = UserSession.getNickname(this);
        birthday = UserSession.getBirthday(this);
        ImageLoader.getInstance().displayImage(JsonUtils.getAvatarUrl(userId), avatarView);
        if(!TextUtils.isEmpty(nickname))
        {
            nicknameInput.setText(nickname);
            nicknameInput.setSelection(nickname.length());
        }
        // Without a stored birthday the label shows the hint text, while the birthday field stays
        // empty, so save is blocked until a date is picked.
        if(!TextUtils.isEmpty(birthday))
        {
            birthdayView.setText(birthday);
        } else
        {
            birthdayView.setText(R.string.birthday_hint);
        }
    }
    
    
    

    /**
     * 对日期选择器改变的监听，
     * 根据选择的日期更新生日字符串、年龄和星座
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH is zero-based like
        // monthOfYear, so the two compare directly.
        int currentYear = calendar.get(1);
        int currentMonth = calendar.get(2);
        int currentDay = calendar.get(5);
        int age = currentYear - year;
        //今年的生日还没到则减一岁
        if(monthOfYear > currentMonth || monthOfYear == currentMonth && dayOfMonth > currentDay)
            age--;
        // monthOfYear is shifted by one for display and no padding is added, so month index 0 with
        // day 5 gives a string ending in -1-5.
        birthday = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        ageText.setText(String.valueOf(age));
        zodiacText.setText(StringUtils.getZodiac(monthOfYear, dayOfMonth));
    }
}
