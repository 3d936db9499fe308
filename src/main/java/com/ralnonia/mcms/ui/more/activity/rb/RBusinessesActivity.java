/*
 * Lists the merchants linked to the logged-in account and lets the user add one, switch to one, or
 * unbind one after entering a verification code. The list is reloaded on start, after returning
 * from the add screen, after a switch and after an unbind that needs no relogin. Unbinding opens a
 * dialog whose code button asks the presenter to send a code. On success, a Timer ticks once a
 * second and timeHandler turns each tick into the button's countdown text. mTimer and btn_code are
 * shared by the dialog, the timer task and the handler, so only the latest dialog's button is
 * updated.
 */
package com.ralnonia.mcms.ui.more.activity.rb;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.rey.material.widget.Button;
import com.ralnonia.common.quickadapter.inter.RecyclerViewHelper;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.common.utils.MapUtil;
import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.common.utils.StringUnit;
import com.ralnonia.common.view.OnListItemClickListener;
import com.ralnonia.common.widget.CommonDialog;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseActivity;
import com.ralnonia.mcms.entity.ChgMerInfoBean;
import com.ralnonia.mcms.entity.MerBean;
import com.ralnonia.mcms.ui.login.LoginActivity;
import com.ralnonia.mcms.ui.more.activity.rb.adapter.BusinessesAdapter;
import com.ralnonia.mcms.ui.more.activity.rb.add.AddBusinessesActivity;
import com.ralnonia.mcms.util.Constants;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class RBusinessesActivity extends BaseActivity<BusinessesPresenter, BusinessesModel> implements BusinessesContract.View {


    private BusinessesAdapter adapter;
    /**
     * Given to the adapter at construction; getMerListSuccess clears and refills this same object
     * rather than replacing it.
     */
    ArrayList<MerBean.DataBean> list = new ArrayList<>();
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private int totalPageNum, page = 1, rows = 10;
    /**
     * Holds the code button of the most recently opened unbind dialog; timeHandler writes to
     * whichever button is stored here.
     */
    private Button btn_code;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rbusinesses;
    }

    @Override
    public void initView() {
        setTitleLayout("关联商户", true, true);
        setRightBtn(R.drawable.add_bussiness);
        rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(RBusinessesActivity.this, AddBusinessesActivity.class);
                startActivityForResult(intent, Constants.GLSH_REQUEST_CODE);
            }
        });



        RecyclerViewHelper.init().setRVLinearLayout(mBaseContext,mRecyclerView);
        initList();
        mPresenter.getMerList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for every request and result code, so cancelling the add screen also refreshes
        // the list.
        mPresenter.getMerList();
    }

    private void initList() {
        adapter = new BusinessesAdapter(list, RBusinessesActivity.this, R.layout.business_list_item);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnUnbindClickListener(new OnListItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                MerBean.DataBean item = (MerBean.DataBean) data;
                unBind(item);
            }
        });
        adapter.setOnItemClickListener(new OnListItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                // Marks the tapped row first, then asks the server to switch the current merchant
                // to that row's merInId.
                adapter.setSelected_postion(position);
                MerBean.DataBean item = (MerBean.DataBean) data;
                HashMap<String, String> map = new HashMap<>();
                map.put("merInId", item.getMerInId());
                mPresenter.chgMerInfo(map);
            }
        });

    }

    /**
     * startCountdown schedules on whatever instance is stored here, and timeHandler cancels it
     * when the count reaches zero.
     */
    private Timer mTimer = new Timer();
    /**
     * Created during activity construction, so it handles messages on the thread that built the
     * activity; ticks posted from the Timer thread are applied to btn_code there.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the seconds left: values 60 down to 1 show the greyed, unclickable
            // resend text with the count, and 0 ends the countdown.
            if (msg.what > 0) {
                btn_code.setTextColor(ContextCompat.getColor(RBusinessesActivity.this, R.color.text_a));
                btn_code.setText(getResources().getString(R.string.resend) + "(" + msg.what + ")");
                btn_code.setClickable(false);
            } else {
                // Stops the Timer so no further ticks are scheduled, then restores the clickable
                // button.
                mTimer.cancel();
                btn_code.setText(getResources().getString(R.string.resend_verification_code));
                btn_code.setClickable(true);
                btn_code.setTextColor(ContextCompat.getColor(RBusinessesActivity.this, R.color.colorPrimary));
            }
        }
    };

    private void unBind(MerBean.DataBean item) {


        final String merInId = item.getMerInId();
        // The dialog body is inflated fresh for each unbind, so its code field and button belong
        // to this dialog only.
        View view = LayoutInflater.from(this).inflate(R.layout.unbind_dialog_layout, null);
        final String loginName = PreferenceUtil.getInstance(this).getString("loginname", "");
        final EditText edt_code = view.findViewById(R.id.edt_code);
        EditText edt_phone = view.findViewById(R.id.edt_phone);
        // Shows the login name passed through StringUnit.phoneJiaMi rather than the raw value.
        edt_phone.setText(StringUnit.phoneJiaMi(loginName));

        btn_code = view.findViewById(R.id.btn_code);
        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no saved login name, the click does nothing: no code request and no
                // countdown.
                if (!TextUtils.isEmpty(loginName)) {
                    mTimer.cancel();
                    // Stops the countdown of an earlier dialog. A cancelled java.util.Timer cannot
                    // schedule again, so each request gets a new one.
                    mTimer = new Timer();
                    /**
                     * 获取手机验证码
                     */
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("mobile", loginName);
                    // mobile is the saved login name, and type is the fixed string 04.
                    map.put("type", "04");
                    // The countdown is not started here; it starts only when the presenter reports
                    // success, through sendValidCodeSuccess.
                    mPresenter.sendValidCode(map);
                }
            }
        });

        CommonDialog.showViewDialog(this, "温馨提示", "您将解绑\"" + item.getMerCode() + "\"" + "商户", view, "确定", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String code = edt_code.getText().toString();
                        // An empty code shows a prompt and keeps the dialog open. A non-empty code
                        // sends the unbind request with this row's merInId and closes the dialog
                        // without waiting for the reply.
                        if (!TextUtils.isEmpty(code)) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("merInId", merInId);
                            map.put("validCode", code);
                            mPresenter.unbindMerInfo(map);
                            closeDialog(dialog);
                        } else {
                            LogUtil.showToast(RBusinessesActivity.this, "请输入验证码");
                            nCloseDialog(dialog);
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        closeDialog(dialog);
                    }
                }, true);
    }

    /**
     * 未输入验证码时保持弹窗不关闭
     */
    private void nCloseDialog(DialogInterface now_dialog) {
        // Setting the dialog's mShowing field to false before dismiss makes Dialog.dismiss treat
        // the dialog as already hidden, so it stays on screen. The field is looked up one class
        // above the dialog's runtime class. If it is not declared there, the exception is printed
        // and dismiss is not reached.
        try {
            Field field = now_dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(now_dialog, false);
            now_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeDialog(DialogInterface now_dialog) {
        try {
            // Sets mShowing back to true so dismiss really hides the dialog, even one that
            // nCloseDialog kept open after an empty code.
            Field field = now_dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(now_dialog, true);
            now_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules a task on the current mTimer that first fires after 1000 ms and then every 1000
     * ms, posting 60, 59 and so on down to 0 to timeHandler. For example, 31 s after scheduling
     * the button shows the count 30. A cancelled java.util.Timer throws on schedule, so this
     * relies on the fresh Timer made by the code button.
     */
    public void startCountdown() {
        TimerTask task;
        task = new TimerTask() {
            int secondsRremaining = 60;

            @Override
            public void run() {
                Message msg = Message.obtain();
                // Post-decrement sends the current value, then lowers it for the next tick.
                msg.what = secondsRremaining--;
                timeHandler.sendMessage(msg);
            }
        };
        mTimer.schedule(task, 1000, 1000);
    }

    @Override
    public void getMerListSuccess(MerBean bean) {
        if (bean != null) {
            list.clear();
            list.addAll(bean.getData());
            adapter.notifyDataSetChanged();
        } else {
            // A null bean empties the adapter and shows the no-data toast instead of touching
            // list.
            adapter.clear();
            LogUtil.showToast(this, "暂无数据");
        }
    }

    @Override
    public void chgMerInfoSuccess(ChgMerInfoBean bean) {
        //保存当前商户信息
        PreferenceUtil.getInstance(this).saveString("username", bean.getLoginname());
        // Both username and loginname are set from bean.getLoginname(), so later code requests in
        // unBind use the new merchant's login name.
        PreferenceUtil.getInstance(this).saveString("merchCode", bean.getMerchCode());
        PreferenceUtil.getInstance(this).saveString("loginname",bean.getLoginname());
        PreferenceUtil.getInstance(this).saveString("name", bean.getName());
        // Reloads so the list reflects the newly selected merchant.
        mPresenter.getMerList();
    }

    @Override
    public void getListFail(String msg) {
        LogUtil.showToast(this, msg);
    }

    @Override
    public void unbindMerInfoSuccess(HashMap map) {
        if (map != null) {
            String relogin = MapUtil.getString(map, "relogin");
            // Only a relogin value of exactly "0" keeps the session; a missing, empty or any other
            // value logs the user out.
            if (!TextUtils.isEmpty(relogin) && relogin.equals("0")) {
                mPresenter.getMerList();
                LogUtil.showToast(this, "解绑成功");
            } else {
                LogUtil.showToast(this, "解绑成功,您需要重新登录");
                doExit();
            }
        } else {
            LogUtil.showToast(this, "服务器返回信息为空");
        }
    }

    private void doExit() {
        // Saves an empty token, then starts LoginActivity with NEW_TASK and CLEAR_TASK. This
        // removes this activity and every other activity of the task from the back stack.
        PreferenceUtil.getInstance(this).saveString("meraccess_token", "");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void unbindMerInfoFail(String msg) {
    }

    @Override
    public void sendValidCodeSuccess(Object result) {
        LogUtil.showToast(RBusinessesActivity.this, "验证码已发送");
        // The countdown runs on the Timer created by the latest code-button click.
        startCountdown();
    }

    @Override
    public void sendValidCodeFail(String msg) {
        LogUtil.showToast(RBusinessesActivity.this, msg);
    }
}
